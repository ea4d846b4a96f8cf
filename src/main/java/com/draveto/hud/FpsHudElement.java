/*
 * Draws the client's current frame rate as "FPS: n" in a user-sized box. render builds the text
 * and computes a uniform shrink factor so the single line fits inside the padded box. It then
 * draws the background and the text anchored at the top-left padding corner. Position and box size
 * are read from and written to config.hud.fps; the scale setter ignores its argument and the
 * reported scale is always 1.
 */
package com.draveto.hud;

import com.draveto.config.ModConfig;
import com.draveto.ui.Theme;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;

@Environment(EnvType.CLIENT)
public class FpsHudElement implements HudElement {
    private static final int MIN_WIDTH = 4;
    private static final int MIN_HEIGHT = 4;
    private static final int PADDING = 2;
    private static final float MIN_SCALE = 0.1f;
    private static final float MAX_SCALE = 1.0f;
    private final ModConfig config;
    private final ModConfig.Fps fps;

    public FpsHudElement(ModConfig config) {
        this.config = config;
        this.fps = config.hud.fps;
    }

    @Override
    public String getId() {
        return "fps";
    }

    @Override
    public boolean isEnabled() {
        return config.features.fpsHud;
    }

    @Override
    public int getX() {
        return fps.x;
    }

    @Override
    public int getY() {
        return fps.y;
    }

    @Override
    public void setPosition(int x, int y) {
        fps.x = x;
        fps.y = y;
    }

    @Override
    public float getScale() {
        return 1.0f;
    }

    @Override
    public void setScale(float scale) {}

    @Override
    public void setSize(int width, int height) {
        fps.boxWidth = Math.max(MIN_WIDTH, width);
        fps.boxHeight = Math.max(MIN_HEIGHT, height);
    }

    @Override
    public int getWidth(class_327 textRenderer, boolean editor) {
        return Math.max(MIN_WIDTH, fps.boxWidth);
    }

    @Override
    public int getHeight(class_327 textRenderer, boolean editor) {
        return Math.max(MIN_HEIGHT, fps.boxHeight);
    }

    @Override
    public void render(class_332 context, boolean editor) {
        class_310 client = class_310.method_1551();
        String text = buildText(client, editor);
        if (text.isEmpty()) {
            return;
        }
        // buildText returns a placeholder in the editor even without a client, so this guard stops
        // that case before the renderer lookup below.
        if (client == null) {
            return;
        }
        class_327 textRenderer = client.field_1772;
        int x = fps.x + PADDING;
        int y = fps.y + PADDING;
        // Inner area after padding; the 4px minimum box leaves 0 here, and since this check comes
        // before drawBackground, such a box draws nothing, background included.
        int maxWidth = Math.max(0, getWidth(textRenderer, editor) - PADDING * 2);
        int maxHeight = Math.max(0, getHeight(textRenderer, editor) - PADDING * 2);
        if (maxWidth <= 0 || maxHeight <= 0) {
            return;
        }
        int contentWidth = textRenderer.method_1727(text);
        int contentHeight = textRenderer.field_2000;
        float scale = computeScale(maxWidth, maxHeight, contentWidth, contentHeight);

        // The background is drawn only after the size checks pass, and the text is not centred: it
        // starts at the padding corner set by the translate.
        HudStyleUtil.drawBackground(context, fps.x, fps.y, getWidth(textRenderer, editor), getHeight(textRenderer, editor), fps.style);
        var matrices = context.method_51448();
        matrices.pushMatrix();
        matrices.translate(x, y);
        matrices.scale(scale, scale);
        int textColor = HudStyleUtil.resolveTextColor(fps.style, new Theme(config).text());
        context.method_25303(textRenderer, text, 0, 0, textColor);
        matrices.popMatrix();
    }

    private String buildText(class_310 client, boolean editor) {
        if (client == null) {
            // Without a client the editor still shows a placeholder, while in game the empty
            // string makes render return early.
            return editor ? "FPS: --" : "";
        }
        // The frame count is clamped to 0–9999, so the number is at most four digits long.
        int value = class_3532.method_15340(client.method_47599(), 0, 9999);
        return "FPS: " + value;
    }

    /**
     * Largest uniform factor that fits both axes, clamped to 0.1–1.0: a 36×8 inner area with 39×9
     * text gives min(0.92, 0.89) ≈ 0.89. Zero-width content returns 1.0, which avoids dividing by
     * zero.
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
}
