/*
 * Shows one fixed line of text in the theme's muted color at the position layout() gives it. It
 * keeps no state beyond the text and that position, and it never handles input.
 */
package com.draveto.ui.settings;

import com.draveto.ui.Theme;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * A muted, left-aligned line of informational text, used for notes inside settings tabs. Purely informational;
 * it never captures or consumes any input.
 */
@Environment(EnvType.CLIENT)
public final class NoteWidget implements CustomWidget {
    private static final int HEIGHT = 12;

    private final String text;
    private int x;
    private int y;

    public NoteWidget(String text) {
        this.text = text;
    }

    @Override
    public int layout(int x, int y, int width) {
        this.x = x;
        this.y = y;
        // Always reports a fixed height of 12 pixels and ignores the width, so long text is not
        // wrapped and can run past the column.
        return HEIGHT;
    }

    @Override
    public void render(class_332 context, Theme theme, class_327 font, int mouseX, int mouseY) {
        context.method_51433(font, text, x, y, theme.textMuted(), false);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, double deltaX, double deltaY) {
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        return false;
    }
}
