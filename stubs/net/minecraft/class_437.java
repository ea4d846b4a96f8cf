// Stand-in for Minecraft's Screen (net.minecraft.client.gui.screen.Screen): size, client and font set on
// init, child widgets that take clicks, typed keys and characters (the focused one), and a render that
// draws the background and then the children.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364 {
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    protected final class_2561 title;
    private final List<class_339> children = new ArrayList<>();
    private class_339 focused;

    protected class_437(class_2561 title) { this.title = title; }

    /** What setScreen (and a resize) does: size, client and font, then init() on fresh children. */
    final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() {}
    public boolean method_25421() { return true; }
    public void method_25432() {}

    public boolean method_25404(class_11908 input) {
        // Escape closes without asking method_25421, which the game checks first.
        if (input.method_74231()) {
            method_25419();
            return true;
        }
        return focused != null && focused.keyPressed(input);
    }

    public boolean method_25400(class_11905 input) { return focused != null && focused.charTyped(input); }

    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_339 child : children) {
            if (child.clicked(click.comp_4798(), click.comp_4799())) {
                focused = child;
                child.onClick();
                return true;
            }
        }
        focused = null;
        return false;
    }

    public boolean method_25406(class_11909 click) { return false; }
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) { return false; }
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return class_364.super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount); }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_339 child : children) child.render(context, field_22793);
    }

    /** Draws the in-world dimming, as the game does when a screen is open over the world. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) { method_52752(context); }
    public void method_25419() { field_22787.method_1507(null); }

    protected <T extends class_364> T method_37063(T child) {
        // Children must be class_339 here or this throws ClassCastException; the game takes any
        // element.
        children.add((class_339) child);
        return child;
    }

    public class_327 method_64506() { return field_22793; }
    public void method_52752(class_332 context) { context.method_25296(0, 0, field_22789, field_22790, 0xC0101010, 0xD0101010); }
}
