// Stand-in for Minecraft's NativeImage (net.minecraft.client.texture.NativeImage): only the members DraveTo calls.
package net.minecraft;

public class class_1011 {
    public final int width, height;
    /**
     * Pixels live in a Java array here; Minecraft's image uses native memory.
     */
    public final int[] pixels;
    public class_1011(int width, int height) { this.width = width; this.height = height; this.pixels = new int[width * height]; }
    public void method_61941(int x, int y, int argb) { pixels[index(x, y)] = argb; }
    public int getColorArgb(int x, int y) { return pixels[index(x, y)]; }
    private int index(int x, int y) { if (x < 0 || y < 0 || x >= width || y >= height) throw new IllegalArgumentException("(" + x + ", " + y + ") outside " + width + "x" + height); return y * width + x; }
}
