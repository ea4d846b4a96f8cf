// Stand-in for Minecraft's Formatting (net.minecraft.util.Formatting): the colours the mod uses.
package net.minecraft;

public enum class_124 {
    field_1060(0x55FF55), // GREEN
    field_1061(0xFF5555), // RED
    field_1080(0xAAAAAA); // GRAY

    public final int rgb;

    class_124(int rgb) { this.rgb = rgb; }
}
