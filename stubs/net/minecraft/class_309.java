// Stand-in for Minecraft's Keyboard (net.minecraft.client.Keyboard): only the members DraveTo calls.
package net.minecraft;

public class class_309 {
    public void method_1455(String text) {}
    public String method_1460() { return null; }
    public class_309() {}
}
