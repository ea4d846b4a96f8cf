// Stand-in for Minecraft's CharInput (net.minecraft.client.input.CharInput (1.21.9+)): only the members DraveTo calls.
package net.minecraft;

public class class_11905 {
    public boolean method_74227() { return false; }
    public String method_74226() { return null; }
    public class_11905() {}
}
