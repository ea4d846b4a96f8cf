// Stand-in for Minecraft's RegistryKey (net.minecraft.registry.RegistryKey): only the members DraveTo calls.
package net.minecraft;

public class class_5321<T> {
    public class_2960 method_29177() { return null; }
    public class_5321() {}
}
