// Stand-in for Minecraft's RegistryKey (net.minecraft.registry.RegistryKey): only the members DraveTo calls.
package net.minecraft;

/** registry: the id of the registry the key belongs to (e.g. minecraft:item); value: the id within it. */
public record class_5321<T>(class_2960 registry, class_2960 value) {
    public class_2960 method_29177() { return value; }
}
