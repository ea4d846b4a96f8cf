// Stand-in for Minecraft's TooltipBackgroundRenderer (net.minecraft.client.gui.tooltip.TooltipBackgroundRenderer): only the members DraveTo calls.
package net.minecraft;

public class class_8002 {
    public static void method_47946(class_332 context, int x, int y, int width, int height, class_2960 texture) {}
    public class_8002() {}
}
