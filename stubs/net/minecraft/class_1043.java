// Stand-in for Minecraft's NativeImageBackedTexture (net.minecraft.client.texture.NativeImageBackedTexture): only the members DraveTo calls.
package net.minecraft;

public class class_1043 extends class_1044 {
    private final class_1011 image;
    public int uploads;
    public class_1043(String name, int width, int height, boolean useStb) { image = new class_1011(width, height); }
    public class_1011 method_4525() { return image; }
    /**
     * This only counts calls, whereas the game uploads the image to the GPU.
     */
    public void method_4524() { uploads++; }
}
