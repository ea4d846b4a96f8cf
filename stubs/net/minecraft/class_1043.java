// Stand-in for Minecraft's NativeImageBackedTexture (net.minecraft.client.texture.NativeImageBackedTexture): only the members DraveTo calls.
package net.minecraft;

public class class_1043 extends class_1044 {
    public class_1043(String name, int width, int height, boolean useStb) {}
    public class_1011 method_4525() { return null; }
    public void method_4524() {}
    public class_1043() {}
}
