/*
 * Draws a toggle row, a bracket marker followed by a label, whose state lives outside the widget
 * behind a getter and a setter. Each click inside the row flips the value through the setter and
 * then runs persist. layout must run before render and mouseClicked, as it records the position
 * and width they use.
 */
package com.draveto.ui.settings;

import com.draveto.ui.Theme;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_327;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class CheckboxWidget implements CustomWidget {
    private static final int HEIGHT = 14;
    /**
     * Pixel offset from x at which the label starts, leaving room for the bracket text.
     */
    private static final int BRACKET_WIDTH = 26;

    private final String label;
    private final Supplier<Boolean> get;
    private final Consumer<Boolean> set;
    private final Runnable persist;

    private int x;
    private int y;
    private int width;

    public CheckboxWidget(String label, Supplier<Boolean> get, Consumer<Boolean> set, Runnable persist) {
        this.label = label;
        this.get = get;
        this.set = set;
        this.persist = persist;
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
        // Read each frame, so changes made elsewhere show up without the widget being told.
        boolean checked = get.get();
        int color = checked ? theme.accent() : theme.textMuted();
        context.method_51433(font, checked ? "[x]" : "[ ]", x, y, color, false);
        context.method_51433(font, label, x + BRACKET_WIDTH, y, theme.text(), false);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The whole laid-out row, label included, takes the click, not just the brackets.
        if (mouseX < x || mouseX > x + width || mouseY < y || mouseY > y + HEIGHT) {
            return false;
        }
        // persist runs after set, so whatever it saves already holds the flipped value.
        set.accept(!get.get());
        persist.run();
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
