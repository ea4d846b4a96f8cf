/*
 * Draws a user-sized box showing the player's block coordinates, chunk, facing and rotation, each
 * part switched on or off in the shared coords config. render asks buildParts for labelled
 * strings, which are live values from the player or sample values in the editor. It then greedily
 * wraps them into lines that fit the box width and drops lines past the box height. Last, it
 * shrinks the kept text uniformly so it fits, never enlarging it. Position and box size are read
 * from and written straight into config.hud.coords, so whatever setPosition and setSize store is
 * what the next render uses.
 */
package com.draveto.hud;

import com.draveto.config.ModConfig;
import com.draveto.ui.Theme;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;

@Environment(EnvType.CLIENT)
public class CoordsHudElement implements HudElement {
    /**
     * Floor for the stored box size on both axes, so a zero or negative width or height becomes 4.
     */
    private static final int MIN_WIDTH = 4;
    private static final int MIN_HEIGHT = 4;
    private static final int PADDING = 2;
    /**
     * Pixels taken off the inner width before wrapping; wrapParts also keeps a 20px floor.
     */
    private static final int WRAP_SLACK_PX = 16;
    private static final float MIN_SCALE = 0.1f;
    private static final float MAX_SCALE = 1.0f;
    private final ModConfig config;
    /**
     * Shared config section; every getter and setter reads or writes it directly, so this element
     * keeps no state of its own.
     */
    private final ModConfig.Coords coords;

    public CoordsHudElement(ModConfig config) {
        this.config = config;
        this.coords = config.hud.coords;
    }

    @Override
    public String getId() {
        return "coords";
    }

    @Override
    public boolean isEnabled() {
        return config.features.coords;
    }

    @Override
    public int getX() {
        return coords.x;
    }

    @Override
    public int getY() {
        return coords.y;
    }

    @Override
    public void setPosition(int x, int y) {
        coords.x = x;
        coords.y = y;
    }

    @Override
    public float getScale() {
        return coords.scale;
    }

    @Override
    public void setScale(float scale) {
        // Stored scale is clamped to 0.5–3.0, e.g. 5.0 becomes 3.0 and 0.2 becomes 0.5.
        coords.scale = class_3532.method_15363(scale, 0.5f, 3.0f);
    }

    @Override
    public void setSize(int width, int height) {
        coords.boxWidth = Math.max(MIN_WIDTH, width);
        coords.boxHeight = Math.max(MIN_HEIGHT, height);
    }

    @Override
    public int getWidth(class_327 textRenderer, boolean editor) {
        // Width comes from the stored box, not from the text, so neither the renderer nor the
        // editor flag changes it.
        return Math.max(MIN_WIDTH, coords.boxWidth);
    }

    @Override
    public int getHeight(class_327 textRenderer, boolean editor) {
        return Math.max(MIN_HEIGHT, coords.boxHeight);
    }

    @Override
    public void render(class_332 context, boolean editor) {
        class_310 client = class_310.method_1551();
        if (client == null) {
            return;
        }
        List<String> parts = buildParts(editor);
        // Empty parts mean there is nothing to show; returning here also skips the background, so
        // no empty box is drawn.
        if (parts.isEmpty()) {
            return;
        }
        class_327 textRenderer = client.field_1772;

        int boxWidth = Math.max(MIN_WIDTH, coords.boxWidth);
        int boxHeight = Math.max(MIN_HEIGHT, coords.boxHeight);
        HudStyleUtil.drawBackground(context, coords.x, coords.y, boxWidth, boxHeight, coords.style);

        // Inner area after padding on both sides; the 4px minimum box leaves 0 here, so only the
        // background gets drawn.
        int maxWidth = boxWidth - PADDING * 2;
        int maxHeight = boxHeight - PADDING * 2;
        if (maxWidth <= 0 || maxHeight <= 0) {
            return;
        }

        List<String> lines = wrapParts(textRenderer, parts, maxWidth);
        if (lines.isEmpty()) {
            return;
        }

        // Lines beyond what fits at full font height are dropped rather than shrunk in: a 30px box
        // gives 26px inner height and, if the font is 9px tall, 2 lines; at least one line is
        // always kept.
        int maxLines = Math.max(1, maxHeight / textRenderer.field_2000);
        int renderLines = Math.min(maxLines, lines.size());
        int maxLineWidth = 0;
        for (int i = 0; i < renderLines; i++) {
            maxLineWidth = Math.max(maxLineWidth, textRenderer.method_1727(lines.get(i)));
        }
        int totalHeight = renderLines * textRenderer.field_2000;
        // computeScale sees only the kept lines, so their widest width and stacked height decide
        // the shrink factor.
        float scale = computeScale(maxWidth, maxHeight, maxLineWidth, totalHeight);

        var matrices = context.method_51448();
        // The push/pop pair confines the translate and scale to this element's text, so later HUD
        // drawing is not affected.
        matrices.pushMatrix();
        matrices.translate(coords.x + PADDING, coords.y + PADDING);
        matrices.scale(scale, scale);

        int textColor = HudStyleUtil.resolveTextColor(coords.style, new Theme(config).text());
        for (int i = 0; i < renderLines; i++) {
            String line = lines.get(i);
            // Lines are placed at unscaled y = i × font height; the scale set above shrinks line
            // spacing and glyphs together.
            context.method_25303(textRenderer, line, 0, i * textRenderer.field_2000, textColor);
        }

        matrices.popMatrix();
    }

    private List<String> buildParts(boolean editor) {
        boolean any = coords.showX || coords.showY || coords.showZ ||
                coords.showC || coords.showFacing || coords.showRotX || coords.showRotY;
        // With every toggle off the editor still gets a placeholder label so the box has visible
        // content, while in game nothing is drawn.
        if (!any) {
            return editor ? List.of("Coords") : List.of();
        }

        class_1657 player = class_310.method_1551().field_1724;
        // Without a player the editor shows fixed sample values in the same order and format as
        // the live output.
        if (player == null) {
            return editor ? sampleParts() : List.of();
        }

        class_2338 pos = player.method_24515();
        int x = pos.method_10263();
        int y = pos.method_10264();
        int z = pos.method_10260();
        // The arithmetic shift floors toward negative infinity, so block -1 is chunk -1 and block
        // -17 is chunk -2, unlike truncating division by 16.
        int chunkX = x >> 4;
        int chunkZ = z >> 4;

        List<String> parts = new ArrayList<>();
        appendPart(parts, coords.showX, "X", Integer.toString(x));
        appendPart(parts, coords.showY, "Y", Integer.toString(y));
        appendPart(parts, coords.showZ, "Z", Integer.toString(z));
        if (coords.showC) {
            parts.add("Chunk: " + chunkX + ", " + chunkZ);
        }
        if (coords.showFacing) {
            String facing = player.method_5735().method_10151();
            // capitalize upper-cases only the first character of the facing name.
            parts.add("Facing: " + capitalize(facing));
        }
        if (coords.showRotX) {
            // Rot X uses the yaw and Rot Y the pitch; each is wrapped into [0, 360) and printed
            // with one decimal, so a pitch of -30 shows as 330.0.
            parts.add("Rot X: " + formatAngle(normalizeAngle(player.method_36454())));
        }
        if (coords.showRotY) {
            parts.add("Rot Y: " + formatAngle(normalizeAngle(player.method_36455())));
        }
        return parts;
    }

    /**
     * Shared by the live and sample paths, so both produce the same "label: value" form and skip
     * disabled parts.
     */
    private void appendPart(List<String> parts, boolean enabled, String label, String value) {
        if (!enabled) {
            return;
        }
        parts.add(label + ": " + value);
    }

    private List<String> sampleParts() {
        List<String> parts = new ArrayList<>();
        appendPart(parts, coords.showX, "X", "128");
        appendPart(parts, coords.showY, "Y", "64");
        appendPart(parts, coords.showZ, "Z", "-256");
        if (coords.showC) {
            parts.add("Chunk: 8, -16");
        }
        if (coords.showFacing) {
            parts.add("Facing: North");
        }
        if (coords.showRotX) {
            parts.add("Rot X: 12.5");
        }
        if (coords.showRotY) {
            parts.add("Rot Y: 345.0");
        }
        return parts;
    }

    /**
     * Greedy packing: each part joins the current line after a space while the joined text fits
     * the limit, otherwise the line is closed and the part starts a new one. A part wider than the
     * limit is never split; it takes its own line and is left to the scale step. Example: inner
     * width 96 gives an 80px limit.
     */
    private List<String> wrapParts(class_327 textRenderer, List<String> parts, int maxWidth) {
        if (parts.isEmpty()) {
            return List.of();
        }
        // Wrap a bit before the box edge, but never narrower than 20px
        int effectiveWidth = Math.max(20, maxWidth - WRAP_SLACK_PX);
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String part : parts) {
            if (line.isEmpty()) {
                line.append(part);
                continue;
            }
            String candidate = line + " " + part;
            if (textRenderer.method_1727(candidate) <= effectiveWidth) {
                line.append(" ").append(part);
            } else {
                lines.add(line.toString());
                line = new StringBuilder(part);
            }
        }
        if (!line.isEmpty()) {
            lines.add(line.toString());
        }
        return lines;
    }

    /**
     * Returns the largest uniform factor that fits both axes, clamped to 0.1–1.0 so text only
     * shrinks: a 96×26 area with 120×18 content gives min(0.8, 1.44) = 0.8. Non-positive content
     * returns 1.0, which also avoids dividing by zero.
     */
    private float computeScale(int maxWidth, int maxHeight, int contentWidth, int contentHeight) {
        if (contentWidth <= 0 || contentHeight <= 0) {
            return 1.0f;
        }
        float scaleX = (float) maxWidth / contentWidth;
        float scaleY = (float) maxHeight / contentHeight;
        float scale = Math.min(scaleX, scaleY);
        return class_3532.method_15363(scale, MIN_SCALE, MAX_SCALE);
    }

    private String formatAngle(float angle) {
        // Locale.ROOT keeps the decimal separator a dot whatever the user's locale.
        return String.format(Locale.ROOT, "%.1f", angle);
    }

    private float normalizeAngle(float angle) {
        // Java's % keeps the sign of the dividend, so negatives are shifted up: -90 gives -90,
        // then 270; 725 gives 5.
        float wrapped = angle % 360.0f;
        if (wrapped < 0.0f) {
            wrapped += 360.0f;
        }
        return wrapped;
    }

    private String capitalize(String value) {
        // Null or empty input yields an empty string instead of failing on charAt.
        if (value == null || value.isEmpty()) {
            return "";
        }
        return Character.toUpperCase(value.charAt(0)) + value.substring(1);
    }
}
