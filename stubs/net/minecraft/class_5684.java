// Stand-in for Minecraft's TooltipComponent (net.minecraft.client.gui.tooltip.TooltipComponent): a text line
// component, and data components found through Fabric's TooltipComponentCallback.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.TooltipComponentCallback;

public interface class_5684 {
    static class_5684 method_32662(class_5481 text) {
        return new class_5684() {
            public int method_32661(class_327 textRenderer) { return 10; }
            public int method_32664(class_327 textRenderer) { return textRenderer.method_27525(text.text()); }
            public void method_32665(class_332 context, class_327 textRenderer, int x, int y) { context.method_27535(textRenderer, text.text(), x, y, -1); }
        };
    }

    static class_5684 method_32663(class_5632 data) {
        // Only Fabric's callback can supply a component here; the game also maps its own data,
        // such as bundle contents, to built-in components.
        class_5684 component = TooltipComponentCallback.EVENT.invoker().getComponent(data);
        if (component == null) throw new IllegalArgumentException("Unknown TooltipComponent");
        return component;
    }

    int method_32661(class_327 textRenderer);
    int method_32664(class_327 textRenderer);
    default void method_32665(class_332 context, class_327 textRenderer, int x, int y) {}
    default void method_32666(class_327 textRenderer, int x, int y, int width, int height, class_332 context) {}
}
