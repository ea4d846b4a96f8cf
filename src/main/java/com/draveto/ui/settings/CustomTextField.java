/*
 * A single-line text input drawn and edited entirely by hand. The text, a caret and a fixed
 * selection anchor are its state, and every editing path keeps cursor and anchor within
 * 0..value.length(). Key presses, typed characters and mouse clicks or drags change that state,
 * and each change made by editing is reported to the responder with the new text. setValue() is
 * the exception and does not notify it. render() calls visibleText(), which scrolls viewOffset so
 * the caret stays visible; clicks then map pixels back to indices through that same offset.
 * Position and size must be set before clicks or rendering give sensible results.
 */
package com.draveto.ui.settings;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Lightweight single-line text field for the Settings screen.
 *
 * Input handling, the selection model (anchor and caret tracked independently), the clipboard shortcuts
 * (Ctrl-A/-C/-X/-V), the caret and the selection highlight are all implemented and drawn by hand here.
 */
@Environment(EnvType.CLIENT)
public final class CustomTextField {
    private static final int TEXT_PADDING = 4;
    private static final int BLINK_PERIOD_MS = 1000;

    /**
     * Current text, never longer than maxLength once set through setValue, setMaxLength or
     * editing.
     */
    private String value = "";
    private String hint = "";
    private int cursor;        // caret position (also the selection "focus" end)
    private int selectionAnchor; // fixed endpoint of the selection (== cursor when nothing is selected)
    private int maxLength = 256;

    private int x;
    private int y;
    private int width;
    private int height = 18;

    private boolean focused;
    private boolean bordered = true;
    private boolean centered;

    /**
     * Defaults to a no-op so edits before setResponder() is called are simply not reported.
     */
    private Consumer<String> responder = s -> { };

    /** First visible character index; scrolls so the caret stays in view as the string grows. */
    private int viewOffset;

    /** Caret blink phase resets on any activity. */
    private long lastActivityMs;

    public String getValue() {
        return value;
    }

    public void setValue(String newValue) {
        // Cuts the incoming text to maxLength and clamps caret, anchor and scroll offset to the
        // new length; newValue must not be null, since its length is read directly.
        this.value = newValue.length() > maxLength ? newValue.substring(0, maxLength) : newValue;
        this.cursor = Math.min(this.cursor, this.value.length());
        this.selectionAnchor = Math.min(this.selectionAnchor, this.value.length());
        this.viewOffset = Math.min(this.viewOffset, this.cursor);
    }

    public void setHint(String hint) {
        this.hint = hint == null ? "" : hint;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public void setMaxLength(int maxLength) {
        // Lowering the limit below the current length truncates the text through setValue, which
        // does not notify the responder.
        this.maxLength = maxLength;
        if (this.value.length() > maxLength) {
            setValue(this.value.substring(0, maxLength));
        }
    }

    public void setBordered(boolean bordered) {
        this.bordered = bordered;
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        // Gaining focus restarts the blink cycle so the caret shows at once. Losing focus
        // collapses the selection onto the caret.
        if (focused && !this.focused) {
            this.lastActivityMs = System.currentTimeMillis();
        }
        this.focused = focused;
        if (!focused) {
            this.selectionAnchor = this.cursor;
        }
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }

    public void setX(int x) { this.x = x; }
    public void setY(int y) { this.y = y; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }

    private boolean hasSelection() {
        return cursor != selectionAnchor;
    }

    private int selectionStart() {
        return Math.min(cursor, selectionAnchor);
    }

    private int selectionEnd() {
        return Math.max(cursor, selectionAnchor);
    }

    /**
     * Removes the selected range and puts caret and anchor at its start; it does not notify the
     * responder, so every caller does that itself.
     */
    private void deleteSelection() {
        value = value.substring(0, selectionStart()) + value.substring(selectionEnd());
        cursor = selectionAnchor = selectionStart();
    }

    private void insertText(String text) {
        if (hasSelection()) {
            deleteSelection();
        }
        // Room is measured after any selection is removed, so replacing a selection can use the
        // freed space: with maxLength 10, length 8 and no selection, pasting 5 characters inserts
        // only the first 2.
        int room = maxLength - value.length();
        if (room <= 0) return;
        if (text.length() > room) {
            text = text.substring(0, room);
        }
        value = value.substring(0, cursor) + text + value.substring(cursor);
        cursor += text.length();
        selectionAnchor = cursor;
        responder.accept(value);
    }

    private void backspace() {
        if (hasSelection()) {
            deleteSelection();
            responder.accept(value);
            return;
        }
        // With no selection and the caret at 0 there is nothing before it to delete, so the
        // responder is not called.
        if (cursor <= 0) return;
        value = value.substring(0, cursor - 1) + value.substring(cursor);
        cursor--;
        selectionAnchor = cursor;
        responder.accept(value);
    }

    private void deleteForward() {
        if (hasSelection()) {
            deleteSelection();
            responder.accept(value);
            return;
        }
        if (cursor >= value.length()) return;
        // Forward delete leaves the caret in place; with no selection the anchor already equals
        // the caret.
        value = value.substring(0, cursor) + value.substring(cursor + 1);
        responder.accept(value);
    }

    private void moveCursor(int delta, boolean extendSelection) {
        // Clamps the moved caret to 0..length. Without shift the anchor follows, so any selection
        // collapses at the new caret.
        cursor = Math.max(0, Math.min(value.length(), cursor + delta));
        if (!extendSelection) {
            selectionAnchor = cursor;
        }
    }

    private void moveTo(int index, boolean extendSelection) {
        cursor = Math.max(0, Math.min(value.length(), index));
        if (!extendSelection) {
            selectionAnchor = cursor;
        }
    }

    private void selectAll() {
        selectionAnchor = 0;
        cursor = value.length();
    }

    private static class_327 font() {
        // Returns null when no client instance is available; every caller treats a null font as
        // "do nothing" and returns false.
        class_310 minecraft = class_310.method_1551();
        return minecraft == null ? null : minecraft.field_1772;
    }

    /** Handles a mouse click anywhere on screen (not necessarily on this field), to toggle focus. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Focus follows any click: a click outside the field's rectangle unfocuses it and returns
        // false.
        boolean over = mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
        setFocused(over);
        class_327 font = font();
        if (!over || font == null) return false;

        lastActivityMs = System.currentTimeMillis();
        // Measures the click from where the text starts, converts it to an index within the
        // visible substring, then adds viewOffset to get an index in the full value.
        moveTo(viewOffset + pixelToIndex(font, visibleText(font), (int) Math.round(mouseX - textStartX(font))), false);
        return true;
    }

    public boolean mouseDragged(double mouseX, double mouseY) {
        class_327 font = font();
        if (!focused || font == null) return false;

        // Keeps the anchor from the click and moves only the caret, so dragging extends the
        // selection. The pointer need not stay inside the field.
        moveTo(viewOffset + pixelToIndex(font, visibleText(font), (int) Math.round(mouseX - textStartX(font))), true);
        return true;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!focused) return false;
        // GLFW modifier bits: Ctrl (2) or Super (8), Shift (1).
        boolean ctrl = (modifiers & 0xA) != 0;
        boolean shift = (modifiers & 1) != 0;
        lastActivityMs = System.currentTimeMillis();

        // GLFW key codes.
        switch (keyCode) {
            case 259 -> { backspace(); return true; }               // Backspace
            case 261 -> { deleteForward(); return true; }           // Delete
            case 263 -> { moveCursor(-1, shift); return true; }     // Left
            case 262 -> { moveCursor(1, shift); return true; }      // Right
            case 268 -> { moveTo(0, shift); return true; }          // Home
            case 269 -> { moveTo(value.length(), shift); return true; } // End
            // Arrow-form cases do not fall through, so a letter without the modifier ends the
            // switch and returns false, leaving the character to charTyped.
            case 65 -> { // A
                if (ctrl) { selectAll(); return true; }
            }
            case 67 -> { // C
                if (ctrl) {
                    if (hasSelection()) {
                        // Copy leaves the text unchanged, so there is no responder call. The key
                        // is still consumed when nothing is selected.
                        class_310.method_1551().field_1774.method_1455(value.substring(selectionStart(), selectionEnd()));
                    }
                    return true;
                }
            }
            case 88 -> { // X
                if (ctrl) {
                    if (hasSelection()) {
                        class_310.method_1551().field_1774.method_1455(value.substring(selectionStart(), selectionEnd()));
                        deleteSelection();
                        responder.accept(value);
                    }
                    return true;
                }
            }
            case 86 -> { // V
                if (ctrl) {
                    String clipboard = class_310.method_1551().field_1774.method_1460();
                    if (clipboard != null && !clipboard.isEmpty()) {
                        // Pasted text is flattened to one line: each newline becomes a space and
                        // carriage returns are dropped, so a CRLF pair becomes one space.
                        insertText(clipboard.replace("\n", " ").replace("\r", ""));
                    }
                    return true;
                }
            }
            default -> { }
        }
        return false;
    }

    public boolean charTyped(char character, int modifiers) {
        if (!focused) return false;
        // Rejects control characters below 32 and DEL, so keys such as Enter or Backspace that may
        // also come through here never insert text.
        if (character < 32 || character == 127) return false;
        lastActivityMs = System.currentTimeMillis();
        insertText(String.valueOf(character));
        return true;
    }

    // -- Rendering --

    private int textStartX(class_327 font) {
        if (!centered) return x + TEXT_PADDING;
        // When centered, the width is taken from whatever will be drawn: the hint while empty and
        // unfocused, otherwise the visible text.
        String shown = value.isEmpty() && !focused ? hint : visibleText(font);
        // The Math.max keeps at least the padding when the text is wider than the field, so wide
        // text stays left-aligned.
        return x + Math.max(TEXT_PADDING, (width - font.method_1727(shown)) / 2);
    }

    /**
     * Returns the visible substring starting at {@link #viewOffset}, trimmed from the end if needed so it fits the
     * inner width, keeping the caret's neighborhood in view as the string grows.
     */
    private String visibleText(class_327 font) {
        int innerWidth = Math.max(0, width - TEXT_PADDING * 2);
        // This method also changes viewOffset, so the scroll position is updated whenever render
        // or a mouse handler calls it.
        if (viewOffset > cursor) {
            viewOffset = cursor;
        }
        // Advances the start one character at a time until the text between start and caret fits:
        // if that span measures 120 pixels in a 100-pixel interior, characters drop off the left
        // until it is at most 100.
        while (viewOffset < cursor && font.method_1727(value.substring(viewOffset, cursor)) > innerWidth) {
            viewOffset++;
        }
        String remainder = value.substring(Math.min(viewOffset, value.length()));
        // Then trims characters from the tail so the part after the caret fits too. The caret
        // region itself already fits after the loop above.
        while (!remainder.isEmpty() && font.method_1727(remainder) > innerWidth) {
            remainder = remainder.substring(0, remainder.length() - 1);
        }
        return remainder;
    }

    /**
     * Maps a pixel offset to the nearest character boundary by checking each character's midpoint:
     * with 6-pixel characters, offset 8 gives index 1, since 6 + 3 >= 8, and offset 10 gives index
     * 2.
     */
    private int pixelToIndex(class_327 font, String text, int pixelX) {
        if (pixelX <= 0) return 0;
        int textWidth = 0;
        for (int i = 0; i < text.length(); i++) {
            int charWidth = font.method_1727(String.valueOf(text.charAt(i)));
            if (textWidth + charWidth / 2 >= pixelX) return i;
            textWidth += charWidth;
        }
        return text.length();
    }

    public void render(class_332 context, class_327 font, int textColor, int mutedColor, int backgroundColor, int borderColor, int accentColor) {
        if (bordered) {
            context.method_25294(x - 1, y - 1, x + width + 1, y + height + 1, borderColor);
            context.method_25294(x, y, x + width, y + height, backgroundColor);
        }

        String shown = visibleText(font);
        boolean showingHint = value.isEmpty() && !focused;
        int textY = y + (height - font.field_2000) / 2;
        int textX = textStartX(font);

        // Selection highlight, measured with the same pixel math as the caret.
        if (focused && hasSelection()) {
            // Clips the selection to the visible substring by shifting it by viewOffset, so parts
            // scrolled out of view are not highlighted.
            int selStartInView = Math.max(0, selectionStart() - viewOffset);
            int selEndInView = Math.min(shown.length(), selectionEnd() - viewOffset);
            if (selEndInView > selStartInView) {
                int selX1 = textX + font.method_1727(shown.substring(0, selStartInView));
                int selX2 = textX + font.method_1727(shown.substring(0, selEndInView));
                // Keeps the accent's RGB and applies an alpha of 0x66, so the highlight is
                // translucent over the background.
                context.method_25294(selX1, y + 1, selX2, y + height - 1, accentColor & 0x00FFFFFF | 0x66000000);
            }
        }

        context.method_51433(font, showingHint ? hint : shown, textX, textY, showingHint ? mutedColor : textColor, false);

        // Caret: a vertical bar blinking with BLINK_PERIOD_MS, phase restarted on activity; hidden while selecting.
        if (focused && !hasSelection() && (System.currentTimeMillis() - lastActivityMs) % BLINK_PERIOD_MS < BLINK_PERIOD_MS / 2) {
            // Clamped to the visible text so the caret is never measured past the end of the shown
            // substring.
            int cursorInView = Math.max(0, Math.min(shown.length(), cursor - viewOffset));
            int cursorX = textX + font.method_1727(shown.substring(0, cursorInView));
            context.method_25294(cursorX, y + 2, cursorX + 1, y + height - 2, textColor);
        }
    }
}
