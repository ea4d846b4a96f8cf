/*
 * Shows a popup HSV colour picker: a saturation and value square, a vertical hue bar and a grid of
 * sixteen preset swatches, on a rounded panel with a drop shadow. open stores the callback,
 * converts the starting colour to hue, saturation and value, and places the panel beside the
 * anchor within the screen. The hit rectangles of the square, bar and presets are only recorded
 * while drawing, so render has to run after open before clicks land where things are drawn. A
 * press on the square or bar starts a drag that mouseDragged continues until mouseReleased, and
 * every change goes to the callback. A click outside the panel closes it and drops the callback.
 */
package com.draveto.ui.settings;

import com.draveto.ui.ColorMath;
import com.draveto.ui.Theme;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;

@Environment(EnvType.CLIENT)
public final class ColorPickerWidget {
    private static final int SV_WIDTH = 120;
    private static final int SV_HEIGHT = 90;
    private static final int HUE_WIDTH = 10;
    private static final int GAP = 8;
    private static final int PRESET_SIZE = 12;
    private static final int PRESET_GAP = 4;
    private static final int PRESET_COLS = 8;
    private static final int PRESET_ROWS = 2;
    private static final int RADIUS = 8;
    private static final int SHADOW_OFFSET = 2;
    private static final int SHADOW_COLOR = 0x30000000;
    /**
     * Sixteen colours for the eight-by-two grid; lookups take the index modulo the array length.
     */
    private static final int[] PRESET_COLORS = {
            0xFFFFFFFF, 0xFFB0B0B0, 0xFF606060, 0xFF202020,
            0xFFFF5555, 0xFFFFAA00, 0xFFFFEE55, 0xFF55FF55,
            0xFF55FFFF, 0xFF5555FF, 0xFFAA55FF, 0xFFFF55FF,
            0xFF4A9EFF, 0xFF3AC26B, 0xFFB04242, 0xFF2A2A2A
    };

    private boolean open;
    private int x;
    private int y;
    private int width;
    private int height;
    /**
     * These hit rectangles are filled in by the draw methods during render, not by open.
     */
    private int svX;
    private int svY;
    private int svW;
    private int svH;
    private int hueX;
    private int hueY;
    private int hueW;
    private int hueH;
    private int presetsX;
    private int presetsY;
    private int presetsW;
    private int presetsH;
    /**
     * The current colour as hue, saturation and value; drags keep each in 0 to 1.
     */
    private float hue;
    private float saturation;
    private float value;
    private boolean draggingSv;
    private boolean draggingHue;
    private Consumer<Integer> onChange;

    public boolean isOpen() {
        return open;
    }

    /**
     * The panel is 154 by 140 pixels: an 8 margin, the 120 square, an 8 gap, the 10 hue bar and 8
     * more. It is placed with its right edge 8 pixels left of the anchor, kept at least 6 pixels
     * from both the left and right screen edges; an anchor at x 100 gives px -62, which is raised
     * to 6.
     */
    public void open(int initialColor, int anchorX, int anchorY, int screenWidth, int screenHeight, Consumer<Integer> onChange) {
        this.onChange = onChange;
        setHsv(initialColor);
        this.width = SV_WIDTH + GAP + HUE_WIDTH + GAP * 2;
        this.height = 140;
        int px = anchorX - this.width - GAP;
        int py = anchorY;
        px = class_3532.method_15340(px, 6, Math.max(6, screenWidth - this.width - 6));
        // If the panel would come within 6 pixels of the bottom, it moves above the anchor, with
        // its bottom edge 28 pixels over anchorY.
        if (py + this.height > screenHeight - 6) {
            py = anchorY - this.height - 28;
        }
        // Flipping upwards can go negative near the top, so both coordinates are raised to at
        // least 6.
        this.x = Math.max(6, px);
        this.y = Math.max(6, py);
        // Clears any drag left from a previous session, so the first drag event does not move a
        // control.
        this.draggingSv = false;
        this.draggingHue = false;
        this.open = true;
    }

    /**
     * Dropping the callback makes later apply calls do nothing; the drag flags stay set, but
     * mouseDragged checks open first.
     */
    public void close() {
        open = false;
        onChange = null;
    }

    public void render(class_332 context, Theme theme, class_327 font) {
        if (!open) {
            return;
        }
        // Handles come last so they draw over the square and bar; each draw call also records its
        // hit rectangle.
        drawPanel(context, x, y, width, height, theme.panel(), theme.border());
        drawSaturationValue(context, x + GAP, y + GAP, hue);
        drawHueBar(context, x + GAP + SV_WIDTH + GAP, y + GAP);
        drawPresetColors(context, x + GAP, y + GAP + SV_HEIGHT + 10);
        drawHandles(context, x + GAP, y + GAP);
    }

    public boolean mouseClicked(double mouseX, double mouseY) {
        if (!open) {
            return false;
        }
        // A click outside closes the picker and returns false, reporting the click as unused.
        if (mouseX < x || mouseX > x + width || mouseY < y || mouseY > y + height) {
            close();
            return false;
        }
        // The square and bar are separated by the 8-pixel gap, so at most one of them starts a
        // drag.
        if (hitSv(mouseX, mouseY)) {
            draggingSv = true;
            updateDrag(mouseX, mouseY);
            return true;
        }
        if (hitHue(mouseX, mouseY)) {
            draggingHue = true;
            updateDrag(mouseX, mouseY);
            return true;
        }
        int preset = hitPreset(mouseX, mouseY);
        // The preset colour is sent unchanged, while setHsv moves the handles onto it; clicks in
        // the panel that hit nothing still return true.
        if (preset >= 0) {
            int color = PRESET_COLORS[preset % PRESET_COLORS.length];
            setHsv(color);
            apply(color);
        }
        return true;
    }

    /** Moves the hue, saturation and value, and so the drawn handles, to the colour. */
    private void setHsv(int color) {
        float[] hsv = ColorMath.rgbToHsv(color);
        this.hue = hsv[0];
        this.saturation = hsv[1];
        this.value = hsv[2];
    }

    public boolean mouseDragged(double mouseX, double mouseY) {
        if (!open || !(draggingSv || draggingHue)) {
            return false;
        }
        updateDrag(mouseX, mouseY);
        return true;
    }

    public void mouseReleased() {
        draggingSv = false;
        draggingHue = false;
    }

    private void updateDrag(double mouseX, double mouseY) {
        // Only the control the press started on follows the pointer, wherever it moves.
        if (draggingSv) {
            // The pointer offset maps across the 120 by 90 square: 60 pixels right of svX gives
            // saturation 60/119, about 0.5. Value is 1 at the top row and 0 at the bottom, and
            // positions past the edges are clamped.
            float s = (float) (mouseX - svX) / (svW - 1);
            float v = 1f - (float) (mouseY - svY) / (svH - 1);
            saturation = class_3532.method_15363(s, 0f, 1f);
            value = class_3532.method_15363(v, 0f, 1f);
            // OR-ing in 0xFF000000 makes every dragged colour fully opaque.
            apply(0xFF000000 | ColorMath.hsvToRgb(hue, saturation, value));
        }
        if (draggingHue) {
            // Hue runs from 0 at the top of the bar to 1 at the bottom; saturation and value stay
            // as they are.
            float h = (float) (mouseY - hueY) / (hueH - 1);
            hue = class_3532.method_15363(h, 0f, 1f);
            apply(0xFF000000 | ColorMath.hsvToRgb(hue, saturation, value));
        }
    }

    /**
     * Does nothing once close has cleared the callback.
     */
    private void apply(int color) {
        if (onChange != null) {
            onChange.accept(color);
        }
    }

    /**
     * Edges are inclusive, so the pixel just right of or below the square still hits, and it
     * clamps to the edge value.
     */
    private boolean hitSv(double mouseX, double mouseY) {
        return mouseX >= svX && mouseX <= svX + svW && mouseY >= svY && mouseY <= svY + svH;
    }

    private boolean hitHue(double mouseX, double mouseY) {
        return mouseX >= hueX && mouseX <= hueX + hueW && mouseY >= hueY && mouseY <= hueY + hueH;
    }

    /**
     * Each cell owns the gap after it: a click 14 pixels right of presetsX falls in the gap but
     * still maps to column 0. Row 1, column 3 gives index 11.
     */
    private int hitPreset(double mouseX, double mouseY) {
        if (mouseX < presetsX || mouseX > presetsX + presetsW || mouseY < presetsY || mouseY > presetsY + presetsH) {
            return -1;
        }
        int col = (int) (mouseX - presetsX) / (PRESET_SIZE + PRESET_GAP);
        int row = (int) (mouseY - presetsY) / (PRESET_SIZE + PRESET_GAP);
        if (col < 0 || col >= PRESET_COLS || row < 0 || row >= PRESET_ROWS) {
            return -1;
        }
        return row * PRESET_COLS + col;
    }

    private void drawSaturationValue(class_332 context, int drawX, int drawY, float h) {
        // Painted in 4-pixel cells, 30 columns by 23 rows, each coloured from its top-left sample
        // rather than per pixel.
        int step = 4;
        for (int yy = 0; yy < SV_HEIGHT; yy += step) {
            for (int xx = 0; xx < SV_WIDTH; xx += step) {
                float s = xx / (float) (SV_WIDTH - 1);
                float v = 1f - yy / (float) (SV_HEIGHT - 1);
                int rgb = ColorMath.hsvToRgb(h, s, v);
                context.method_25294(drawX + xx, drawY + yy, drawX + xx + step, drawY + yy + step, 0xFF000000 | rgb);
            }
        }
        // Recorded here, so clicks follow wherever the square was last drawn.
        svX = drawX;
        svY = drawY;
        svW = SV_WIDTH;
        svH = SV_HEIGHT;
    }

    private void drawHueBar(class_332 context, int drawX, int drawY) {
        int step = 4;
        for (int yy = 0; yy < SV_HEIGHT; yy += step) {
            // Uses the same top-to-bottom mapping as updateDrag, so pressing a row selects the hue
            // shown there.
            float h = yy / (float) (SV_HEIGHT - 1);
            int rgb = ColorMath.hsvToRgb(h, 1f, 1f);
            context.method_25294(drawX, drawY + yy, drawX + HUE_WIDTH, drawY + yy + step, 0xFF000000 | rgb);
        }
        hueX = drawX;
        hueY = drawY;
        hueW = HUE_WIDTH;
        hueH = SV_HEIGHT;
    }

    private void drawPresetColors(class_332 context, int drawX, int drawY) {
        int index = 0;
        for (int row = 0; row < PRESET_ROWS; row++) {
            for (int col = 0; col < PRESET_COLS; col++) {
                int color = PRESET_COLORS[index % PRESET_COLORS.length];
                int px = drawX + col * (PRESET_SIZE + PRESET_GAP);
                int py = drawY + row * (PRESET_SIZE + PRESET_GAP);
                context.method_25294(px, py, px + PRESET_SIZE, py + PRESET_SIZE, color);
                index++;
            }
        }
        presetsX = drawX;
        presetsY = drawY;
        // With 12-pixel cells and 4-pixel gaps this comes to 124 by 28; no trailing gap is
        // included.
        presetsW = PRESET_SIZE * PRESET_COLS + PRESET_GAP * (PRESET_COLS - 1);
        presetsH = PRESET_SIZE * PRESET_ROWS + PRESET_GAP * (PRESET_ROWS - 1);
    }

    private void drawHandles(class_332 context, int baseX, int baseY) {
        // The inverse of the drag mapping: saturation 0.5 puts the handle round(59.5) = 60 pixels
        // in, drawn as a 5-pixel white square with a 3-pixel black centre.
        int handleX = baseX + Math.round(saturation * (SV_WIDTH - 1));
        int handleY = baseY + Math.round((1f - value) * (SV_HEIGHT - 1));
        context.method_25294(handleX - 2, handleY - 2, handleX + 3, handleY + 3, 0xFFFFFFFF);
        context.method_25294(handleX - 1, handleY - 1, handleX + 2, handleY + 2, 0xFF000000);
        // The hue marker is a 3-pixel white band reaching 2 pixels past each side of the bar, with
        // a 1-pixel black line inside.
        int hy = hueY + Math.round(hue * (SV_HEIGHT - 1));
        context.method_25294(hueX - 2, hy - 1, hueX + hueW + 2, hy + 2, 0xFFFFFFFF);
        context.method_25294(hueX - 1, hy, hueX + hueW + 1, hy + 1, 0xFF000000);
    }

    /**
     * Draws the shadow first, then the border colour as a rounded rectangle, then the fill inset
     * by 1 pixel with radius 7, leaving a 1-pixel border ring.
     */
    private static void drawPanel(class_332 context, int x, int y, int width, int height, int fill, int border) {
        drawShadow(context, x, y, width, height);
        drawRoundedRect(context, x, y, width, height, RADIUS, border);
        drawRoundedRect(context, x + 1, y + 1, width - 2, height - 2, Math.max(0, RADIUS - 1), fill);
    }

    private static void drawShadow(class_332 context, int x, int y, int width, int height) {
        context.method_25294(x + SHADOW_OFFSET, y + SHADOW_OFFSET, x + width + SHADOW_OFFSET, y + height + SHADOW_OFFSET, SHADOW_COLOR);
    }

    private static void drawRoundedRect(class_332 context, int x, int y, int width, int height, int radius, int color) {
        if (width <= 0 || height <= 0) {
            return;
        }
        // The radius is capped at half the shorter side; for the 154 by 140 panel it stays 8. The
        // three rectangles below cover everything except the four r-by-r corners: a full-height
        // middle column, plus side strips without their top and bottom r rows.
        int r = Math.min(radius, Math.min(width / 2, height / 2));
        if (r <= 0) {
            context.method_25294(x, y, x + width, y + height, color);
            return;
        }
        context.method_25294(x + r, y, x + width - r, y + height, color);
        context.method_25294(x, y + r, x + r, y + height - r, color);
        context.method_25294(x + width - r, y + r, x + width, y + height - r, color);
        for (int i = 0; i < r; i++) {
            // Distance from the corner circle's centre (r pixels in from the edge) to this row's
            // pixel centre; the half-width is floored, so corner pixels only partly inside the
            // circle stay empty.
            double dy = r - i - 0.5;
            // For r = 8, row 0 has dy 7.5 and dx = floor(sqrt(7.75)) = 2, so only the 2 pixels
            // nearest the middle are filled; row 7 has dy 0.5 and dx 7, leaving the outermost
            // pixel empty.
            int dx = (int) Math.floor(Math.sqrt(r * (double) r - dy * dy));
            int left = x + r - dx;
            int right = x + width - r + dx;
            // Row i is filled in both top corners and mirrored to row height - 1 - i in both
            // bottom corners.
            context.method_25294(left, y + i, x + r, y + i + 1, color);
            context.method_25294(x + width - r, y + i, right, y + i + 1, color);
            context.method_25294(left, y + height - i - 1, x + r, y + height - i, color);
            context.method_25294(x + width - r, y + height - i - 1, right, y + height - i, color);
        }
    }
}
