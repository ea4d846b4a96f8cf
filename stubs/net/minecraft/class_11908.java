// Stand-in for Minecraft's KeyInput (net.minecraft.client.input.KeyInput (1.21.9+)): only the members DraveTo calls.
package net.minecraft;

public class class_11908 {
    public int method_74228() { return 0; }
    public boolean method_74231() { return false; }
    public boolean method_74230() { return false; }
    public class_11908() {}
}
