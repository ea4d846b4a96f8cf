/*
 * Edits one colour through a hex text field beside a swatch that opens a picker. Typed text goes
 * through the field's responder, which parses it and, when it yields a colour, sets and persists
 * it. Clicking the swatch drops focus from the field and hands the current colour and the swatch
 * position to the Opener. Each colour the Opener reports is set, persisted and written back into
 * the text by refreshDisplay, and the syncing flag keeps that write-back from being parsed as
 * typing. Key, character and drag input is forwarded to the field.
 */
package com.draveto.ui.settings;

import com.draveto.ui.ColorMath;
import com.draveto.ui.Theme;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_327;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class ColorFieldWidget implements CustomWidget {
    private static final int HEIGHT = 18;
    private static final int SWATCH_SIZE = 16;
    private static final int GAP = 8;

    /**
     * Shows a picker anchored at the swatch; onChange receives each colour chosen there.
     */
    @Environment(EnvType.CLIENT)
    public interface Opener {
        void open(int current, int swatchX, int swatchY, Consumer<Integer> onChange);
    }

    private final Supplier<Integer> get;
    private final Consumer<Integer> set;
    private final Runnable persist;
    private final Opener opener;
    private final CustomTextField field;

    private int swatchX;
    private int swatchY;
    /**
     * True only while refreshDisplay rewrites the field text.
     */
    private boolean syncing;

    public ColorFieldWidget(class_327 font, Supplier<Integer> get, Consumer<Integer> set, boolean allowAlpha,
                            Runnable persist, Opener opener) {
        this.field = new CustomTextField();
        this.get = get;
        this.set = set;
        this.persist = persist;
        this.opener = opener;
        field.setMaxLength(9);
        field.setValue(ColorMath.toHex(get.get()));
        field.setResponder(value -> {
            if (syncing) {
                return;
            }
            // With alpha allowed, text that does not parse gives null, so half-typed input leaves
            // the stored colour and saved config unchanged; the RGB-only parser gets the current
            // colour as its second argument.
            Integer parsed = allowAlpha ? ColorMath.parseRgbOrArgbHexOrNull(value) : (Integer) ColorMath.parseRgbHex(value, get.get());
            if (parsed != null) {
                set.accept(parsed);
                persist.run();
            }
        });
    }

    /**
     * Rewrites the text from the current colour with syncing set. If setValue reports the change
     * to the responder, the responder ignores it instead of parsing and persisting the colour
     * again.
     */
    public void refreshDisplay() {
        syncing = true;
        field.setValue(ColorMath.toHex(get.get()));
        syncing = false;
    }

    @Override
    public int layout(int x, int y, int width) {
        // The field takes the width left after the swatch and gap, at least 60: width 200 gives a
        // 176-pixel field and a swatch at x + 184, while width 50 still gives 60, pushing the
        // swatch past the laid-out width.
        int fieldWidth = Math.max(60, width - SWATCH_SIZE - GAP);
        this.field.setX(x);
        this.field.setY(y);
        this.field.setWidth(fieldWidth);
        this.field.setHeight(HEIGHT);
        this.swatchX = x + fieldWidth + GAP;
        this.swatchY = y;
        return HEIGHT;
    }

    @Override
    public void render(class_332 context, Theme theme, class_327 font, int mouseX, int mouseY) {
        field.render(context, font, theme.text(), theme.textMuted(), theme.panelAlt(), theme.border(), theme.accent());

        // A border-coloured 16-pixel square, with the current colour filling the inner 14 pixels,
        // drawn as stored, alpha included.
        context.method_25294(swatchX, swatchY, swatchX + SWATCH_SIZE, swatchY + SWATCH_SIZE, theme.border());
        context.method_25294(swatchX + 1, swatchY + 1, swatchX + SWATCH_SIZE - 1, swatchY + SWATCH_SIZE - 1, get.get());
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The swatch is tested first, so a click on it never reaches the field.
        if (mouseX >= swatchX && mouseX <= swatchX + SWATCH_SIZE && mouseY >= swatchY && mouseY <= swatchY + SWATCH_SIZE) {
            field.setFocused(false);
            opener.open(get.get(), swatchX, swatchY, color -> {
                set.accept(color);
                persist.run();
                refreshDisplay();
            });
            return true;
        }
        // Outside the swatch, the field decides whether the click was used.
        return field.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, double dragX, double dragY) {
        return field.mouseDragged(mouseX, mouseY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double amount) {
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
        field.setFocused(false);
    }
}
