// Stand-in for Minecraft's NativeImage (net.minecraft.client.texture.NativeImage): only the members DraveTo calls.
package net.minecraft;

public class class_1011 {
    public void method_61941(int x, int y, int argb) {}
    public class_1011() {}
}
