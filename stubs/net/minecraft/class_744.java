// Stand-in for Minecraft's Input (net.minecraft.client.input.Input): only the members DraveTo calls.
package net.minecraft;

public class class_744 {
    public class_10185 field_54155;
    public boolean method_20622() { return false; }
    public class_744() {}
}
