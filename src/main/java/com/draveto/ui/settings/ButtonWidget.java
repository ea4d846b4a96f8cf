/*
 * Draws a fixed 20-pixel-high button that fills the width it is laid out with, and runs a callback
 * when clicked. layout stores the position and width that render and mouseClicked use, so it has
 * to run first; before it they are all zero. The label supplier is read on every frame, so
 * changing text shows without rebuilding the widget.
 */
package com.draveto.ui.settings;

import com.draveto.ui.Theme;

import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_327;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class ButtonWidget implements CustomWidget {
    private static final int HEIGHT = 20;

    private final Supplier<String> label;
    private final Runnable onClick;

    private int x;
    private int y;
    private int width;

    /**
     * Fixed-text form; wraps the string in a supplier that always returns it.
     */
    public ButtonWidget(String label, Runnable onClick) {
        this(() -> label, onClick);
    }

    public ButtonWidget(Supplier<String> label, Runnable onClick) {
        this.label = label;
        this.onClick = onClick;
    }

    @Override
    public int layout(int x, int y, int width) {
        this.x = x;
        this.y = y;
        this.width = width;
        return HEIGHT;
    }

    @Override
    public void render(class_332 context, Theme theme, class_327 font, int mouseX, int mouseY) {
        // Edges are inclusive, so a pointer exactly on x + width or y + HEIGHT still counts,
        // matching the click test below.
        boolean hover = mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + HEIGHT;
        context.method_25294(x, y, x + width, y + HEIGHT, hover ? theme.accent() : theme.panelAlt());
        String text = label.get();
        int textWidth = font.method_1727(text);
        // Centres the text: with width 100 and a 40-pixel label it starts at x + 30, while text
        // wider than the button starts left of x.
        context.method_51433(font, text, x + (width - textWidth) / 2, y + 6, theme.text(), false);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Any mouse button runs the callback; true reports the click as used.
        if (mouseX < x || mouseX > x + width || mouseY < y || mouseY > y + HEIGHT) {
            return false;
        }
        onClick.run();
        return true;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, double dragX, double dragY) {
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double amount) {
        return false;
    }
}
