/*
 * Draws a resizable HUD box with two text lines showing whether toggle sprint and toggle sneak are
 * on, read from config.toggleSprint each frame. Position, box size and style live in
 * config.hud.toggleSprint, so setPosition and setSize write into the config and getX, getY,
 * getWidth and getHeight read them back. Scale is never stored: render fits the text into the box
 * minus padding on every call, which is why getScale reports a constant and setScale does nothing.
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

import org.joml.Matrix3x2fStack;

@Environment(EnvType.CLIENT)
public class ToggleSprintHudElement implements HudElement {
    /**
     * Applied both in setSize and in getWidth/getHeight, so a stored size below 4 still reads back
     * as 4.
     */
    private static final int MIN_WIDTH = 4;
    private static final int MIN_HEIGHT = 4;
    /**
     * Inset on every side, so the usable area is the box size minus 4; the minimum 4x4 box leaves
     * 0x0 and render draws nothing.
     */
    private static final int PADDING = 2;
    private static final float MIN_SCALE = 0.1f;
    private static final float MAX_SCALE = 1.0f;

    private final ModConfig config;
    /**
     * Kept as a field so the getters and setters reach the stored position and size without going
     * through config.hud each time.
     */
    private final ModConfig.ToggleSprintHud toggleSprintHud;

    public ToggleSprintHudElement(ModConfig config) {
        this.config = config;
        this.toggleSprintHud = config.hud.toggleSprint;
    }

    @Override
    public String getId() {
        return "toggle_sprint";
    }

    @Override
    public boolean isEnabled() {
        return config.features.toggleSprint;
    }

    @Override
    public int getX() {
        return toggleSprintHud.x;
    }

    @Override
    public int getY() {
        return toggleSprintHud.y;
    }

    @Override
    public void setPosition(int x, int y) {
        toggleSprintHud.x = x;
        toggleSprintHud.y = y;
    }

    @Override
    public float getScale() {
        // Constant because render derives the real scale from the box size every frame.
        return 1.0f;
    }

    @Override
    public void setScale(float scale) {
        // Scale is auto-calculated from bounding box size.
    }

    @Override
    public void setSize(int width, int height) {
        toggleSprintHud.boxWidth = Math.max(MIN_WIDTH, width);
        toggleSprintHud.boxHeight = Math.max(MIN_HEIGHT, height);
    }

    @Override
    public int getWidth(class_327 textRenderer, boolean editor) {
        return Math.max(MIN_WIDTH, toggleSprintHud.boxWidth);
    }

    @Override
    public int getHeight(class_327 textRenderer, boolean editor) {
        return Math.max(MIN_HEIGHT, toggleSprintHud.boxHeight);
    }

    @Override
    public void render(class_332 context, boolean editor) {
        class_310 client = class_310.method_1551();
        if (client == null) {
            return;
        }

        String sprintText = "Sprint: " + (config.toggleSprint.active ? "ON" : "OFF");
        String sneakText = config.toggleSprint.sneakActive ? "Sneak: ON" : "Sneak: OFF";

        class_327 textRenderer = client.field_1772;
        int textX = toggleSprintHud.x + PADDING;
        int textY = toggleSprintHud.y + PADDING;
        int innerWidth = Math.max(0, getWidth(textRenderer, editor) - PADDING * 2);
        int innerHeight = Math.max(0, getHeight(textRenderer, editor) - PADDING * 2);
        // Returns before the background is drawn, so a box too small for any content shows nothing
        // at all.
        if (innerWidth <= 0 || innerHeight <= 0) {
            return;
        }

        // One spare pixel between lines; the content block is exactly two such lines tall.
        int lineHeight = textRenderer.field_2000 + 1;
        int contentWidth = Math.max(textRenderer.method_1727(sprintText), textRenderer.method_1727(sneakText));
        int contentHeight = lineHeight * 2;
        float scale = computeScale(innerWidth, innerHeight, contentWidth, contentHeight);

        HudStyleUtil.drawBackground(context, toggleSprintHud.x, toggleSprintHud.y,
                getWidth(textRenderer, editor), getHeight(textRenderer, editor), toggleSprintHud.style);

        Matrix3x2fStack matrices = context.method_51448();
        matrices.pushMatrix();
        // Translating before scaling keeps the padding offset in unscaled pixels while the line
        // offsets 0 and lineHeight are scaled.
        matrices.translate(textX, textY);
        matrices.scale(scale, scale);
        int textColor = HudStyleUtil.resolveTextColor(toggleSprintHud.style, new Theme(config).text());
        context.method_25303(textRenderer, sprintText, 0, 0, textColor);
        context.method_25303(textRenderer, sneakText, 0, lineHeight, textColor);
        // Restores the stack so later HUD elements are not drawn translated and scaled.
        matrices.popMatrix();
    }

    private float computeScale(int innerWidth, int innerHeight, int contentWidth, int contentHeight) {
        // Avoids dividing by zero when both strings measure zero width.
        if (contentWidth <= 0 || contentHeight <= 0) {
            return 1.0f;
        }
        float scaleX = (float) innerWidth / contentWidth;
        float scaleY = (float) innerHeight / contentHeight;
        float scale = Math.min(scaleX, scaleY);
        // Clamped to 0.1–1.0: text never grows beyond native size in a large box, and in a very
        // small box it stops shrinking and may spill past the edge.
        return class_3532.method_15363(scale, MIN_SCALE, MAX_SCALE);
    }
}
