/*
 * Draws a keyboard-style grid of boxes on the HUD: a W row, an A/S/D row, then optional
 * mouse-button and space rows. Each box is filled with one of two configured colors, chosen by the
 * boolean its binding's method_1434 returns. Position and box size live in the shared config
 * section. setPosition and setSize write straight into it, and getWidth, getHeight and render read
 * the same values back, so the size math in the getters must match the row stacking in render.
 * Scale is fixed at 1 and setScale ignores its argument, so resizing works only through box size.
 */
package com.draveto.hud;

import com.draveto.config.ModConfig;
import com.draveto.keystrokes.CpsTracker;
import com.draveto.ui.Theme;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class KeystrokesHudElement implements HudElement {
    private final ModConfig config;
    private final ModConfig.Keystrokes keystrokes;

    public KeystrokesHudElement(ModConfig config) {
        this.config = config;
        this.keystrokes = config.hud.keystrokes;
    }

    @Override
    public String getId() {
        return "keystrokes";
    }

    @Override
    public boolean isEnabled() {
        return config.features.keystrokes;
    }

    @Override
    public int getX() {
        return keystrokes.x;
    }

    @Override
    public int getY() {
        return keystrokes.y;
    }

    @Override
    public void setPosition(int x, int y) {
        keystrokes.x = x;
        keystrokes.y = y;
    }

    @Override
    public float getScale() {
        return 1.0f;
    }

    @Override
    public void setScale(float scale) {
    }

    @Override
    public void setSize(int width, int height) {
        // The requested box becomes a square key size: the smaller side divided by three, floored
        // at 12. For example, width 90 and height 60 give 20. Gap is left unchanged, so the
        // resulting width is 60 plus two gaps rather than the requested 90.
        keystrokes.boxSize = Math.max(12, Math.min(width, height) / 3);
    }

    @Override
    public int getWidth(class_327 textRenderer, boolean editor) {
        // These are the same floors render uses (12 for size, 0 for gap), so the reported bounds
        // match what is drawn. With size 20 and gap 2 the width is 3*20 + 2*2 = 64.
        int size = Math.max(12, keystrokes.boxSize);
        int gap = Math.max(0, keystrokes.gap);
        return size * 3 + gap * 2;
    }

    @Override
    public int getHeight(class_327 textRenderer, boolean editor) {
        int size = Math.max(12, keystrokes.boxSize);
        int gap = Math.max(0, keystrokes.gap);
        // The W row and the A/S/D row are always present, and each optional row adds one size plus
        // one gap. With every row on, size 20 and gap 2, the height is 4*20 + 3*2 = 86.
        int rows = 2;
        if (keystrokes.showMouseButtons) {
            rows += 1;
        }
        if (keystrokes.showSpace) {
            rows += 1;
        }
        return rows * size + (rows - 1) * gap;
    }

    @Override
    public void render(class_332 context, boolean editor) {
        class_310 client = class_310.method_1551();
        if (client == null) {
            return;
        }
        class_327 textRenderer = client.field_1772;
        int size = Math.max(12, keystrokes.boxSize);
        int gap = Math.max(0, keystrokes.gap);
        int baseX = keystrokes.x;
        int baseY = keystrokes.y;

        int textColor = HudStyleUtil.resolveTextColor(keystrokes.style, new Theme(config).text());
        // Only the RGB bits of the configured colors are kept and alpha is forced to 0xFF, so key
        // fills are always drawn opaque whatever alpha the config holds.
        int idleColor = 0xFF000000 | (keystrokes.idleColor & 0x00FFFFFF);
        int pressedColor = 0xFF000000 | (keystrokes.pressedColor & 0x00FFFFFF);

        class_304 forward = client.field_1690.field_1894;
        class_304 left = client.field_1690.field_1913;
        class_304 back = client.field_1690.field_1881;
        class_304 right = client.field_1690.field_1849;
        class_304 jump = client.field_1690.field_1903;
        class_304 attack = client.field_1690.field_1886;
        class_304 use = client.field_1690.field_1904;

        // row counts down the stack, and each key's top edge is baseY + row*(size+gap). W sits in
        // the middle column at baseX+size+gap, above S.
        int row = 0;
        drawKey(context, textRenderer, baseX + size + gap, baseY + row * (size + gap), size, "W",
            forward.method_1434(), textColor, idleColor, pressedColor);
        row++;

        drawKey(context, textRenderer, baseX, baseY + row * (size + gap), size, "A",
            left.method_1434(), textColor, idleColor, pressedColor);
        drawKey(context, textRenderer, baseX + size + gap, baseY + row * (size + gap), size, "S",
            back.method_1434(), textColor, idleColor, pressedColor);
        drawKey(context, textRenderer, baseX + (size + gap) * 2, baseY + row * (size + gap), size, "D",
            right.method_1434(), textColor, idleColor, pressedColor);
        row++;

        if (keystrokes.showMouseButtons) {
            // wide spans all three columns. Each mouse box gets half of what remains after one
            // gap: with size 20 and gap 2, wide is 64 and half is 31, so the right box starts at
            // baseX+33 and ends at baseX+64.
            int wide = size * 3 + gap * 2;
            int half = (wide - gap) / 2;
            // CPS counts are read from CpsTracker on every frame, and buildMouseLabel shortens
            // each label to fit the half-width box.
            String leftLabel = buildMouseLabel(textRenderer, half, "LMB", CpsTracker.getLeftCps(), keystrokes.showCps);
            String rightLabel = buildMouseLabel(textRenderer, half, "RMB", CpsTracker.getRightCps(), keystrokes.showCps);
            drawWideKey(context, textRenderer, baseX, baseY + row * (size + gap), half, size, leftLabel,
                attack.method_1434(), textColor, idleColor, pressedColor);
            drawWideKey(context, textRenderer, baseX + half + gap, baseY + row * (size + gap), half, size, rightLabel,
                use.method_1434(), textColor, idleColor, pressedColor);
            row++;
        }

        if (keystrokes.showSpace) {
            int wide = size * 3 + gap * 2;
            drawWideKey(context, textRenderer, baseX, baseY + row * (size + gap), wide, size, "SPACE",
                jump.method_1434(), textColor, idleColor, pressedColor);
        }
    }

    private void drawKey(class_332 context, class_327 textRenderer, int x, int y, int size, String label,
                         boolean pressed, int textColor, int idleColor, int pressedColor) {
        // drawKey is the square case of drawWideKey: the pressed flag picks the fill, then the
        // label is centered on top.
        int color = pressed ? pressedColor : idleColor;
        drawBox(context, x, y, size, size, color);
        drawKeyText(context, textRenderer, x, y, size, size, label, textColor);
    }

    private void drawWideKey(class_332 context, class_327 textRenderer, int x, int y, int width, int height,
                             String label, boolean pressed, int textColor, int idleColor, int pressedColor) {
        int color = pressed ? pressedColor : idleColor;
        drawBox(context, x, y, width, height, color);
        drawKeyText(context, textRenderer, x, y, width, height, label, textColor);
    }

    private void drawBox(class_332 context, int x, int y, int width, int height, int color) {
        context.method_25294(x, y, x + width, y + height, color);
        // The outline is four one-pixel strips drawn inside the box edges over the fill, so
        // turning it on never changes the element's bounds.
        if (keystrokes.style.outline) {
            int outlineColor = HudStyleUtil.resolveOutlineColor(keystrokes.style);
            context.method_25294(x, y, x + width, y + 1, outlineColor);
            context.method_25294(x, y + height - 1, x + width, y + height, outlineColor);
            context.method_25294(x, y, x + 1, y + height, outlineColor);
            context.method_25294(x + width - 1, y, x + width, y + height, outlineColor);
        }
    }

    private void drawKeyText(class_332 context, class_327 textRenderer, int x, int y, int width, int height,
                             String label, int color) {
        int textWidth = textRenderer.method_1727(label);
        // Centering uses integer division. A label wider than its box gets a negative offset and
        // extends past both edges equally.
        int textX = x + (width - textWidth) / 2;
        // 9 is the font's line height
        int textY = y + (height - 9) / 2;
        context.method_25303(textRenderer, label, textX, textY, color);
    }

    /**
     * With showCps off the plain base label is returned. Otherwise three forms are tried, longest
     * first, each needing to fit the box width minus a 4-pixel margin: "LMB 12", then "L 12", and
     * finally the bare count "12", which is returned without a width check.
     */
    private String buildMouseLabel(class_327 textRenderer, int width, String base, int cps, boolean showCps) {
        if (!showCps) {
            return base;
        }
        String full = base + " " + cps;
        if (textRenderer.method_1727(full) <= width - 4) {
            return full;
        }
        String compact = base.charAt(0) + " " + cps;
        if (textRenderer.method_1727(compact) <= width - 4) {
            return compact;
        }
        return Integer.toString(cps);
    }
}
