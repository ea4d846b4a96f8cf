// Stand-in for Minecraft's TooltipBackgroundRenderer (net.minecraft.client.gui.tooltip.TooltipBackgroundRenderer).
package net.minecraft;

/**
 * Fills a flat rectangle and ignores the texture, which Minecraft draws as sprites.
 */
public class class_8002 {
    public static void method_47946(class_332 context, int x, int y, int width, int height, class_2960 texture) {
        context.method_25294(x - 3, y - 3, x + width + 3, y + height + 3, 0xF0100010);
    }
}
