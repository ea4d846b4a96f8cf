/*
 * Wraps one CustomTextField as a settings row, tying its edits to a getter, a setter, an optional
 * check and a save callback. The current value is read once when built; after that each edit the
 * field reports goes through validate and, if accepted, to set and then persist. The rest forwards
 * input and focus to the field, laid out at the fixed HEIGHT.
 */
package com.draveto.ui.settings;

import com.draveto.ui.Theme;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Single-line text setting. Every edit that passes validate (a null validate accepts everything)
 * is set and persisted at once; rejected text stays in the field but is not saved.
 */
@Environment(EnvType.CLIENT)
public final class TextFieldWidget implements CustomWidget {
    private static final int HEIGHT = 18;

    private final CustomTextField field;

    public TextFieldWidget(class_327 font, String hint, Supplier<String> get, Consumer<String> set,
                           Function<String, Boolean> validate, Runnable persist) {
        this.field = new CustomTextField();
        field.setHint(hint);
        // setValue does not call the responder, so loading the current value saves nothing.
        field.setValue(get.get());
        // Rejected text is neither set nor persisted, and nothing retries it later, so the stored
        // value stays at the last accepted text.
        field.setResponder(value -> {
            if (validate == null || validate.apply(value)) {
                set.accept(value);
                persist.run();
            }
        });
    }

    @Override
    public int layout(int x, int y, int width) {
        this.field.setX(x);
        this.field.setY(y);
        this.field.setWidth(width);
        this.field.setHeight(HEIGHT);
        return HEIGHT;
    }

    @Override
    public void render(class_332 context, Theme theme, class_327 font, int mouseX, int mouseY) {
        field.render(context, font, theme.text(), theme.textMuted(), theme.panelAlt(), theme.border(), theme.accent());
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return field.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, double dragX, double dragY) {
        // The drag offsets are dropped; the field works from the pointer position alone.
        return field.mouseDragged(mouseX, mouseY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double amount) {
        // Scrolling is never consumed here.
        return false;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return field.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char character, int modifiers) {
        return field.charTyped(character, modifiers);
    }

    @Override
    public boolean isFocused() {
        return field.isFocused();
    }

    @Override
    public void unfocus() {
        // Only focus is cleared; the text, accepted or not, stays in the field.
        field.setFocused(false);
    }
}
