package com.draveto.ui.settings;

import com.draveto.ui.Theme;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * A self-contained settings widget: it stores the position given by layout, draws itself there
 * and handles its own input. Input methods return true when they consume the event.
 */
@Environment(EnvType.CLIENT)
public interface CustomWidget {
    /** Places the widget's top-left corner at x, y within the given width and returns its height. */
    int layout(int x, int y, int width);

    /**
     * Draws at the position stored by the last layout call.
     */
    void render(class_332 context, Theme theme, class_327 font, int mouseX, int mouseY);

    boolean mouseClicked(double mouseX, double mouseY, int button);

    boolean mouseDragged(double mouseX, double mouseY, double dragX, double dragY);

    boolean mouseScrolled(double mouseX, double mouseY, double amount);

    /**
     * Release, key and character input are ignored by default. Returning false lets the event pass
     * on to the next receiver.
     */
    default boolean mouseReleased(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    default boolean charTyped(char character, int modifiers) {
        return false;
    }

    /** Whether one of the widget's text fields has the keyboard. */
    default boolean isFocused() {
        // By default a widget has no text field, so it never holds the keyboard.
        return false;
    }

    /** Takes the keyboard from the widget's text fields, after a click outside its window. */
    default void unfocus() {
    }
}
