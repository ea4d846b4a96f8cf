// Stand-in for Minecraft's MapColor (net.minecraft.block.MapColor): only the members DraveTo calls.
package net.minecraft;

public class class_3620 {
    public final int color;
    public class_3620(int rgb) { this.color = rgb; }
    /** Opaque ARGB: each channel scaled by brightness/255; colour 0 (clear) gives 0. */
    public int method_15820(class_3620.class_6594 brightness) {
        if (color == 0) return 0;
        int b = brightness.brightness;
        return 0xFF000000 | ((color >> 16 & 255) * b / 255) << 16 | ((color >> 8 & 255) * b / 255) << 8 | (color & 255) * b / 255;
    }

    public enum class_6594 {
        field_34760(220);
        final int brightness;
        class_6594(int brightness) { this.brightness = brightness; }
    }
}
