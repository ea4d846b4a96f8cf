/*
 * Shows each damageable item in four equipment slots as an icon with a durability bar and
 * percentage, laid out in a grid inside a user-sized box. Position and box size live in the shared
 * config section and are written straight back when the editor moves or resizes the element. Scale
 * is fixed at 1. render gathers the stacks, draws the styled background and tries 1 to 4 columns
 * to find the largest fitting layout. It then draws every cell under one pushed
 * translate-and-scale matrix.
 */
package com.draveto.hud;

import com.draveto.config.ModConfig;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;

import org.joml.Matrix3x2fStack;

@Environment(EnvType.CLIENT)
public class ArmorHudElement implements HudElement {
    private static final int MIN_WIDTH = 4;
    private static final int MIN_HEIGHT = 4;
    private static final int PADDING = 2;
    /**
     * The fit scale is clamped to this range, so content shrinks to fit but is never enlarged past
     * its natural size.
     */
    private static final float MIN_SCALE = 0.1f;
    private static final float MAX_SCALE = 1.0f;
    private static final int ICON_SIZE = 16;
    private static final int BAR_HEIGHT = 2;
    private static final int CELL_PADDING = 4;

    private final ModConfig config;
    /**
     * This is the same object as config.hud.armor, so setPosition and setSize change the config
     * directly.
     */
    private final ModConfig.Armor armor;

    public ArmorHudElement(ModConfig config) {
        this.config = config;
        this.armor = config.hud.armor;
    }

    @Override
    public String getId() {
        return "armor";
    }

    @Override
    public boolean isEnabled() {
        return config.features.armorHud;
    }

    @Override
    public int getX() {
        return armor.x;
    }

    @Override
    public int getY() {
        return armor.y;
    }

    @Override
    public void setPosition(int x, int y) {
        armor.x = x;
        armor.y = y;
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
        // Sizes below 4 are raised on write, and the getters clamp again on read in case the
        // config holds smaller values.
        armor.boxWidth = Math.max(MIN_WIDTH, width);
        armor.boxHeight = Math.max(MIN_HEIGHT, height);
    }

    @Override
    public int getWidth(class_327 textRenderer, boolean editor) {
        return Math.max(MIN_WIDTH, armor.boxWidth);
    }

    @Override
    public int getHeight(class_327 textRenderer, boolean editor) {
        return Math.max(MIN_HEIGHT, armor.boxHeight);
    }

    @Override
    public void render(class_332 context, boolean editor) {
        class_310 client = class_310.method_1551();
        if (client == null) {
            return;
        }

        class_327 textRenderer = client.field_1772;
        List<class_1799> stacks = getArmorStacks(client, editor);
        // An empty list outside the editor draws nothing, not even the background.
        if (stacks.isEmpty()) {
            return;
        }

        int boxWidth = getWidth(textRenderer, editor);
        int boxHeight = getHeight(textRenderer, editor);
        HudStyleUtil.drawBackground(context, armor.x, armor.y, boxWidth, boxHeight, armor.style);

        // This is the inner area after 2 pixels of padding on each side. A box 4 or smaller in
        // either direction leaves nothing to draw into.
        int maxWidth = Math.max(0, boxWidth - PADDING * 2);
        int maxHeight = Math.max(0, boxHeight - PADDING * 2);
        if (maxWidth <= 0 || maxHeight <= 0) {
            return;
        }

        // Cells are sized for the label "100%", so columns stay aligned whatever each percentage
        // reads. The cell height is 16 + 2 + 4 = 22.
        int textWidth = textRenderer.method_1727("100%");
        int cellWidth = ICON_SIZE + CELL_PADDING + textWidth;
        int cellHeight = ICON_SIZE + BAR_HEIGHT + 4;
        int maxColumns = Math.min(stacks.size(), 4);

        int bestColumns = 1;
        float bestScale = 0f;

        // Example with a text width of 20 (cell 40x22), 4 stacks and a 100x50 inner box: 1 column
        // gives 40x88 and scale 0.568. 2 columns give 80x44, min(1.25, 1.136) capped to 1.0. 3
        // columns give 120x44 and 0.833, and 4 columns give 160x22 and 0.625. So 2 columns win.
        for (int columns = 1; columns <= maxColumns; columns++) {
            int rows = (int) Math.ceil(stacks.size() / (double) columns);
            int contentWidth = columns * cellWidth;
            int contentHeight = rows * cellHeight;
            float scale = computeScale(maxWidth, maxHeight, contentWidth, contentHeight);

            // The strict comparison keeps the fewer columns on a tie, such as when several layouts
            // reach the 1.0 cap.
            if (scale > bestScale) {
                bestScale = scale;
                bestColumns = columns;
            }
        }

        int columns = bestColumns;
        int rows = (int) Math.ceil(stacks.size() / (double) columns);
        int contentWidth = columns * cellWidth;
        int contentHeight = rows * cellHeight;
        float scale = computeScale(maxWidth, maxHeight, contentWidth, contentHeight);

        Matrix3x2fStack matrices = context.method_51448();
        // Cell coordinates below are in unscaled units that this matrix maps into the padded box.
        // The pop at the end must pair with this push.
        matrices.pushMatrix();
        matrices.translate(armor.x + PADDING, armor.y + PADDING);
        matrices.scale(scale, scale);

        for (int i = 0; i < stacks.size(); i++) {
            // Cells fill row by row. For example, index 3 with 2 columns lands at column 1, row 1.
            int col = i % columns;
            int row = i / columns;
            int cellX = col * cellWidth;
            int cellY = row * cellHeight;
            class_1799 armorStack = stacks.get(i);

            int percent = getDurabilityPercent(armorStack);
            int color = durabilityColor(percent);

            int textColor = HudStyleUtil.resolveTextColor(armor.style, 0xFF000000 | color);

            if (armor.vanillaBorder) {
                HudStyleUtil.drawVanillaSlot(context, cellX, cellY);
            }
            context.method_51427(armorStack, cellX, cellY);

            int barX = cellX;
            int barY = cellY + ICON_SIZE + 1;
            int barWidth = ICON_SIZE;
            // The filled length is the percent of 16 pixels, rounded, so 50% fills 8. The dark
            // track is drawn first and the fill painted over it.
            int filled = class_3532.method_15340(Math.round(barWidth * (percent / 100f)), 0, barWidth);
            context.method_25294(barX, barY, barX + barWidth, barY + BAR_HEIGHT, 0xFF1B1B1B);
            context.method_25294(barX, barY, barX + filled, barY + BAR_HEIGHT, 0xFF000000 | color);

            String text = percent + "%";
            context.method_25303(textRenderer, text, cellX + ICON_SIZE + 2, cellY + 4, textColor);
        }

        matrices.popMatrix();
    }

    private List<class_1799> getArmorStacks(class_310 client, boolean editor) {
        List<class_1799> stacks = new ArrayList<>();
        class_1657 player = client.field_1724;
        if (player != null) {
            // The order of these four slots fixes the cell order in the grid.
            addArmorStack(stacks, player.method_6118(class_1304.field_6169));
            addArmorStack(stacks, player.method_6118(class_1304.field_6174));
            addArmorStack(stacks, player.method_6118(class_1304.field_6172));
            addArmorStack(stacks, player.method_6118(class_1304.field_6166));
        }

        // In the editor with nothing qualifying equipped, four fixed sample items are shown so the
        // layout is visible while placing and sizing the box.
        if (editor && stacks.isEmpty()) {
            stacks.add(new class_1799(class_1802.field_8805));
            stacks.add(new class_1799(class_1802.field_8058));
            stacks.add(new class_1799(class_1802.field_8348));
            stacks.add(new class_1799(class_1802.field_8285));
        }

        return stacks;
    }

    private void addArmorStack(List<class_1799> stacks, class_1799 stack) {
        // Empty and non-damageable stacks get no cell.
        if (stack == null || stack.method_7960()) {
            return;
        }
        if (!stack.method_7963()) {
            return;
        }
        stacks.add(stack);
    }

    private int getDurabilityPercent(class_1799 stack) {
        if (!stack.method_7963()) {
            return 100;
        }
        int max = stack.method_7936();
        int remaining = max - stack.method_7919();
        // A non-positive maximum would divide by zero, so it reports 100. Otherwise, for example,
        // max 100 with 25 damage gives 75.
        if (max <= 0) {
            return 100;
        }
        float pct = remaining / (float) max;
        return class_3532.method_15340(Math.round(pct * 100f), 0, 100);
    }

    /**
     * Blends linearly from red to green with no blue, and callers add the alpha. For example, 100
     * gives 0x00FF00, 50 gives round(127.5) = 128 for both channels (0x808000), and 0 gives
     * 0xFF0000.
     */
    private int durabilityColor(int percent) {
        float t = class_3532.method_15363(percent / 100f, 0f, 1f);
        int r = Math.round(255 * (1f - t));
        int g = Math.round(255 * t);
        return (r << 16) | (g << 8);
    }

    private float computeScale(int maxWidth, int maxHeight, int contentWidth, int contentHeight) {
        // Returns the largest uniform scale that fits the content in the inner box, clamped to
        // 0.1..1.0. Non-positive content sizes return 1.
        if (contentWidth <= 0 || contentHeight <= 0) {
            return 1f;
        }
        float scaleX = maxWidth / (float) contentWidth;
        float scaleY = maxHeight / (float) contentHeight;
        float scale = Math.min(scaleX, scaleY);
        return class_3532.method_15363(scale, MIN_SCALE, MAX_SCALE);
    }
}
