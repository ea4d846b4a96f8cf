/*
 * Draws a resizable box holding an item icon, a two-pixel fill bar and a percentage, all taken
 * from the stack that getHeldStack returns. Position and box size live in the shared config object
 * held, so setPosition and setSize write straight into config, and render reads those same fields
 * back. Scale is fixed at 1 and setScale does nothing; render instead works out its own fit scale
 * so the icon, bar and text fit inside the padded box.
 */
package com.draveto.hud;

import com.draveto.config.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;

import org.joml.Matrix3x2fStack;

@Environment(EnvType.CLIENT)
public class HeldItemDurabilityHudElement implements HudElement {
    /**
     * The 4-pixel floors are applied both when a size is set and when it is read, so a smaller
     * value placed in config by other means still yields 4.
     */
    private static final int MIN_WIDTH = 4;
    private static final int MIN_HEIGHT = 4;
    private static final int PADDING = 2;
    private static final float MIN_SCALE = 0.1f;
    private static final float MAX_SCALE = 1.0f;
    private static final int ICON_SIZE = 16;
    private static final int BAR_HEIGHT = 2;
    private static final int CELL_PADDING = 4;

    private final ModConfig config;
    /**
     * Reads and writes go to the object that config.hud.heldItemDurability referenced when this
     * element was built.
     */
    private final ModConfig.HeldItemDurability held;

    public HeldItemDurabilityHudElement(ModConfig config) {
        this.config = config;
        this.held = config.hud.heldItemDurability;
    }

    @Override
    public String getId() {
        return "held_durability";
    }

    @Override
    public boolean isEnabled() {
        return config.features.heldItemDurabilityHud;
    }

    @Override
    public int getX() {
        return held.x;
    }

    @Override
    public int getY() {
        return held.y;
    }

    @Override
    public void setPosition(int x, int y) {
        held.x = x;
        held.y = y;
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
        held.boxWidth = Math.max(MIN_WIDTH, width);
        held.boxHeight = Math.max(MIN_HEIGHT, height);
    }

    @Override
    public int getWidth(class_327 textRenderer, boolean editor) {
        return Math.max(MIN_WIDTH, held.boxWidth);
    }

    @Override
    public int getHeight(class_327 textRenderer, boolean editor) {
        return Math.max(MIN_HEIGHT, held.boxHeight);
    }

    @Override
    public void render(class_332 context, boolean editor) {
        class_310 client = class_310.method_1551();
        if (client == null) {
            return;
        }
        class_1799 stack = getHeldStack(client, editor);
        // Returning here skips the background too, so the box disappears entirely when there is
        // nothing to show.
        if (stack.method_7960() || !stack.method_7963()) {
            return;
        }

        class_327 textRenderer = client.field_1772;
        int boxWidth = getWidth(textRenderer, editor);
        int boxHeight = getHeight(textRenderer, editor);
        HudStyleUtil.drawBackground(context, held.x, held.y, boxWidth, boxHeight, held.style);
        // Example: a 40x24 box leaves a 36x20 area after 2 pixels of padding on each side.
        int maxWidth = Math.max(0, boxWidth - PADDING * 2);
        int maxHeight = Math.max(0, boxHeight - PADDING * 2);
        if (maxWidth <= 0 || maxHeight <= 0) {
            return;
        }

        String text = getPercentText(stack);
        int textWidth = textRenderer.method_1727(text);
        // The cell is icon width plus gap plus text width, and its height is icon plus bar plus 4,
        // e.g. 16 + 2 + 4 = 22.
        int cellWidth = ICON_SIZE + CELL_PADDING + textWidth;
        int cellHeight = ICON_SIZE + BAR_HEIGHT + 4;
        // Example: a 36x20 area and a 44x22 cell give 0.818 and 0.909, so the smaller value,
        // 0.818, keeps both dimensions inside.
        float scale = computeScale(maxWidth, maxHeight, cellWidth, cellHeight);

        int percent = getDurabilityPercent(stack);
        int color = durabilityColor(percent);
        // durabilityColor has no alpha byte, so OR-ing in 0xFF000000 makes the fallback text
        // colour opaque.
        int textColor = HudStyleUtil.resolveTextColor(held.style, 0xFF000000 | color);

        Matrix3x2fStack matrices = context.method_51448();
        // Push and pop bracket the translate and scale, so they affect only this element's
        // drawing.
        matrices.pushMatrix();
        matrices.translate(held.x + PADDING, held.y + PADDING);
        matrices.scale(scale, scale);

        if (held.vanillaBorder) {
            HudStyleUtil.drawVanillaSlot(context, 0, 0);
        }
        context.method_51427(stack, 0, 0);

        int barX = 0;
        int barY = ICON_SIZE + 1;
        int barWidth = ICON_SIZE;
        // Example: 37 percent gives 16 * 0.37 = 5.92, which rounds to 6 filled pixels; the clamp
        // keeps the fill within 0 to 16.
        int filled = class_3532.method_15340(Math.round(barWidth * (percent / 100f)), 0, barWidth);
        // The dark track is drawn first so the coloured fill paints over its left part.
        context.method_25294(barX, barY, barX + barWidth, barY + BAR_HEIGHT, 0xFF1B1B1B);
        context.method_25294(barX, barY, barX + filled, barY + BAR_HEIGHT, 0xFF000000 | color);

        context.method_25303(textRenderer, text, ICON_SIZE + PADDING, 4, textColor);

        matrices.popMatrix();
    }

    private class_1799 getHeldStack(class_310 client, boolean editor) {
        if (editor) {
            // The editor uses a fixed item, so the layout can be arranged without holding
            // anything.
            return new class_1799(class_1802.field_8802);
        }
        if (client.field_1724 == null) {
            return class_1799.field_8037;
        }
        return client.field_1724.method_6047();
    }

    private int getDurabilityPercent(class_1799 stack) {
        int max = stack.method_7936();
        // A non-positive method_7936 is shown as full, which also avoids dividing by zero.
        if (max <= 0) {
            return 100;
        }
        int remaining = max - stack.method_7919();
        float pct = (float) remaining / max;
        // Example: method_7936 of 250 and method_7919 of 100 leave 150, and 150/250 = 0.6 becomes
        // 60.
        return class_3532.method_15340(Math.round(pct * 100f), 0, 100);
    }

    private String getPercentText(class_1799 stack) {
        return getDurabilityPercent(stack) + "%";
    }

    private int durabilityColor(int percent) {
        // This blends linearly from red at 0 to green at 100; at 60, r = 102 and g = 153, giving
        // 0x669900.
        float t = class_3532.method_15363(percent / 100f, 0f, 1f);
        int r = Math.round(255f * (1f - t));
        int g = Math.round(255f * t);
        return (r << 16) | (g << 8);
    }

    private float computeScale(int maxWidth, int maxHeight, int contentWidth, int contentHeight) {
        if (contentWidth <= 0 || contentHeight <= 0) {
            return 1.0f;
        }
        float scaleX = (float) maxWidth / contentWidth;
        float scaleY = (float) maxHeight / contentHeight;
        float scale = Math.min(scaleX, scaleY);
        // The upper bound of 1 keeps content from growing past its natural size, and the 0.1 floor
        // means content can spill out of very small boxes.
        return class_3532.method_15363(scale, MIN_SCALE, MAX_SCALE);
    }
}
