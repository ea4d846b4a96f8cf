/*
 * Draws a user-sized box naming the compass direction the player faces, optionally with the
 * bearing in degrees. buildText turns the player's yaw into a 0–360 bearing and picks one of eight
 * 45° labels, or returns a fixed sample in the editor. render draws the background, fits the
 * single line into the padded interior with a uniform shrink factor and centres it. Position and
 * box size are stored in config.hud.direction; the scale setter ignores its argument and the
 * reported scale is always 1.
 */
package com.draveto.hud;

import com.draveto.config.ModConfig;
import com.draveto.ui.Theme;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;

@Environment(EnvType.CLIENT)
public class DirectionHudElement implements HudElement {
    private static final int MIN_WIDTH = 4;
    private static final int MIN_HEIGHT = 4;
    private static final int PADDING = 2;
    private static final float MIN_SCALE = 0.1f;
    private static final float MAX_SCALE = 1.0f;
    /**
     * Eight labels clockwise from north, one per 45° sector; buildText indexes them by bearing.
     */
    private static final String[] CARDINALS = { "N", "NE", "E", "SE", "S", "SW", "W", "NW" };

    private final ModConfig config;
    private final ModConfig.Direction direction;

    public DirectionHudElement(ModConfig config) {
        this.config = config;
        this.direction = config.hud.direction;
    }

    @Override
    public String getId() {
        return "direction_hud";
    }

    @Override
    public boolean isEnabled() {
        return config.features.directionHud;
    }

    @Override
    public int getX() {
        return direction.x;
    }

    @Override
    public int getY() {
        return direction.y;
    }

    @Override
    public void setPosition(int x, int y) {
        direction.x = x;
        direction.y = y;
    }

    @Override
    public float getScale() {
        return 1.0f;
    }

    @Override
    public void setScale(float scale) {}

    @Override
    public void setSize(int w, int h) {
        direction.boxWidth = Math.max(MIN_WIDTH, w);
        direction.boxHeight = Math.max(MIN_HEIGHT, h);
    }

    @Override
    public int getWidth(class_327 tr, boolean editor) {
        return Math.max(MIN_WIDTH, direction.boxWidth);
    }

    @Override
    public int getHeight(class_327 tr, boolean editor) {
        return Math.max(MIN_HEIGHT, direction.boxHeight);
    }

    @Override
    public void render(class_332 context, boolean editor) {
        class_310 client = class_310.method_1551();
        String text = buildText(client, editor);
        // Empty text, when there is no player outside the editor, returns before the background,
        // so nothing is drawn.
        if (text.isEmpty()) {
            return;
        }
        class_327 tr = client.field_1772;
        int w = getWidth(tr, editor);
        int h = getHeight(tr, editor);
        HudStyleUtil.drawBackground(context, direction.x, direction.y, w, h, direction.style);

        int maxW = w - PADDING * 2;
        int maxH = h - PADDING * 2;
        // The 4px minimum box leaves no inner space, so only the background is drawn.
        if (maxW <= 0 || maxH <= 0) {
            return;
        }
        int textW = tr.method_1727(text);
        int textH = tr.field_2000;
        // Uniform fit factor for the single line, clamped to 0.1–1.0; the offsets below split the
        // leftover space to centre the scaled text.
        float scaleX = (float) maxW / textW;
        float scaleY = (float) maxH / textH;
        float scale = class_3532.method_15363(Math.min(scaleX, scaleY), MIN_SCALE, MAX_SCALE);
        float offsetX = (maxW - textW * scale) / 2f;
        float offsetY = (maxH - textH * scale) / 2f;

        var matrices = context.method_51448();
        matrices.pushMatrix();
        matrices.translate(direction.x + PADDING + offsetX, direction.y + PADDING + offsetY);
        matrices.scale(scale, scale);
        context.method_25303(tr, text, 0, 0,
                HudStyleUtil.resolveTextColor(direction.style, new Theme(config).text()));
        matrices.popMatrix();
    }

    private String buildText(class_310 client, boolean editor) {
        if (editor) {
            // The editor sample follows the live format and includes degrees only when that toggle
            // is on.
            return direction.showDegrees ? "Facing: NE (45°)" : "Facing: NE";
        }
        if (client == null || client.field_1724 == null) {
            return "";
        }
        float yaw = client.field_1724.method_36454();
        // Yaw 0 faces south, so the compass bearing is yaw + 180; the double modulo maps it into
        // [0, 360). Example: yaw 0 gives 180 (S), yaw -90 gives 90 (E).
        float compassYaw = (((yaw + 180.0f) % 360.0f) + 360.0f) % 360.0f;
        // 45° sectors centred on each cardinal direction
        int idx = (int) ((compassYaw + 22.5f) / 45.0f) % 8;
        // Adding 22.5 before dividing puts the sector borders halfway between labels: 350 gives
        // 372.5/45 ≈ 8.3, truncated to 8, and % 8 wraps it to 0 (N); 22.4 gives 0 and 22.5 gives 1
        // (NE).
        String cardinal = CARDINALS[idx];
        if (direction.showDegrees) {
            // The bearing is rounded to whole degrees with Locale.ROOT; yaw -135 gives bearing 45
            // and prints "Facing: NE (45°)".
            return String.format(Locale.ROOT, "Facing: %s (%.0f°)", cardinal, compassYaw);
        }
        return "Facing: " + cardinal;
    }
}
