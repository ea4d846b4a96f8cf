// Stand-in for Minecraft's TooltipComponent (net.minecraft.client.gui.tooltip.TooltipComponent): only the members DraveTo calls.
package net.minecraft;

public interface class_5684 {
    static class_5684 method_32662(class_5481 text) { return null; }
    static class_5684 method_32663(class_5632 data) { return null; }
    int method_32661(class_327 textRenderer);
    int method_32664(class_327 textRenderer);
    default void method_32665(class_332 context, class_327 textRenderer, int x, int y) {}
    default void method_32666(class_327 textRenderer, int x, int y, int width, int height, class_332 context) {}
}
