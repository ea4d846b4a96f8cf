/*
 * Shows one ping line inside a user-sized box, shrinking the text to fit. buildText chooses the
 * string, computeScale fits it to the box minus padding, and render draws the background and then
 * the scaled text under a pushed matrix. lastKnownLatency persists across frames, so when the
 * current reading is zero or its entry is missing, the last positive value keeps showing.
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
import net.minecraft.class_640;

import org.joml.Matrix3x2fStack;

@Environment(EnvType.CLIENT)
public class PingHudElement implements HudElement {
    private static final int MIN_WIDTH = 4;
    private static final int MIN_HEIGHT = 4;
    private static final int PADDING = 2;
    private static final float MIN_SCALE = 0.1f;
    private static final float MAX_SCALE = 1.0f;

    private final ModConfig config;
    private final ModConfig.Ping ping;
    /**
     * -1 means no positive latency has been seen yet; only readings above 0 replace it.
     */
    private int lastKnownLatency = -1;

    public PingHudElement(ModConfig config) {
        this.config = config;
        this.ping = config.hud.ping;
    }

    @Override
    public String getId() {
        return "ping";
    }

    @Override
    public boolean isEnabled() {
        return config.features.pingHud;
    }

    @Override
    public int getX() {
        return ping.x;
    }

    @Override
    public int getY() {
        return ping.y;
    }

    @Override
    public void setPosition(int x, int y) {
        ping.x = x;
        ping.y = y;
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
        ping.boxWidth = Math.max(MIN_WIDTH, width);
        ping.boxHeight = Math.max(MIN_HEIGHT, height);
    }

    @Override
    public int getWidth(class_327 textRenderer, boolean editor) {
        return Math.max(MIN_WIDTH, ping.boxWidth);
    }

    @Override
    public int getHeight(class_327 textRenderer, boolean editor) {
        return Math.max(MIN_HEIGHT, ping.boxHeight);
    }

    @Override
    public void render(class_332 context, boolean editor) {
        class_310 client = class_310.method_1551();
        if (client == null) {
            return;
        }

        String text = buildText(client, editor);
        if (text.isEmpty()) {
            return;
        }

        class_327 textRenderer = client.field_1772;
        int x = ping.x + PADDING;
        int y = ping.y + PADDING;
        // Padding is 2 on each side, so a box at the 4-pixel minimum has no inner area. The method
        // returns before drawing anything there, including the background.
        int maxWidth = Math.max(0, getWidth(textRenderer, editor) - PADDING * 2);
        int maxHeight = Math.max(0, getHeight(textRenderer, editor) - PADDING * 2);
        if (maxWidth <= 0 || maxHeight <= 0) {
            return;
        }

        // 9 is the font's line height
        float scale = computeScale(maxWidth, maxHeight, textRenderer.method_1727(text), 9);

        HudStyleUtil.drawBackground(context, ping.x, ping.y, getWidth(textRenderer, editor), getHeight(textRenderer, editor), ping.style);
        Matrix3x2fStack matrices = context.method_51448();
        // The push must be matched by the pop below. Translation is applied before scaling, so the
        // padding offset stays in unscaled pixels while the text itself is shrunk.
        matrices.pushMatrix();
        matrices.translate(x, y);
        matrices.scale(scale, scale);
        int textColor = HudStyleUtil.resolveTextColor(ping.style, new Theme(config).text());
        context.method_25303(textRenderer, text, 0, 0, textColor);
        matrices.popMatrix();
    }

    private String buildText(class_310 client, boolean editor) {
        // Without field_1724 or a method_1562 result, the editor gets a placeholder so the box can
        // still be placed. Outside the editor an empty string makes render skip drawing.
        if (client.field_1724 == null || client.method_1562() == null) {
            return editor ? "Ping: --" : "";
        }
        class_640 entry = client.method_1562().method_2871(client.field_1724.method_5667());
        // When method_1496 is true, "Local" wins before any latency is consulted, and the entry
        // looked up above is not used.
        if (client.method_1496()) {
            return "Ping: Local";
        }
        if (entry != null) {
            // The value is clamped to 0..9999, and 0 counts as no reading, so it falls through to
            // the remembered value or "--".
            int latency = class_3532.method_15340(entry.method_2959(), 0, 9999);
            if (latency > 0) {
                lastKnownLatency = latency;
                return "Ping: " + latency + " ms";
            }
        }
        if (lastKnownLatency > 0) {
            return "Ping: " + lastKnownLatency + " ms";
        }
        return "Ping: --";
    }

    private float computeScale(int maxWidth, int maxHeight, int contentWidth, int contentHeight) {
        if (contentWidth <= 0 || contentHeight <= 0) {
            return 1.0f;
        }
        // The smaller of the two ratios fits both dimensions, and the clamp to 0.1..1 means text
        // is shrunk but never enlarged. For example, an inner area of 40x10 with text 60 wide
        // gives scaleX 0.667 and scaleY 1.11, so the scale is 0.667.
        float scaleX = (float) maxWidth / contentWidth;
        float scaleY = (float) maxHeight / contentHeight;
        float scale = Math.min(scaleX, scaleY);
        return class_3532.method_15363(scale, MIN_SCALE, MAX_SCALE);
    }
}
