// Stand-in for Minecraft's KeyInput (net.minecraft.client.input.KeyInput, 1.21.9+): a GLFW key press.
package net.minecraft;

public record class_11908(int key, int scancode, int modifiers) {
    public int method_74228() { return key; }
    public boolean method_74231() { return key == 256; }
    public boolean method_74230() { return key == 257 || key == 335; }
}
