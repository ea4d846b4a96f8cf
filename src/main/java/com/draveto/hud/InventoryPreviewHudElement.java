/*
 * Draws a scaled copy of the player's inventory inside a resizable box: an optional ARMOR_SLOTS
 * column with one extra slot at the right end of its last row, the 27 main storage slots, and an
 * optional hotbar row. render works out the unscaled content size from the enabled sections. It
 * then picks one uniform scale so the content fits the box minus padding, and draws every slot
 * through drawSlot in that scaled space. Box size and position live in the config's
 * InventoryPreview entry, which setSize and setPosition write to.
 */
package com.draveto.hud;

import com.draveto.config.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;

import org.joml.Matrix3x2fStack;

@Environment(EnvType.CLIENT)
public class InventoryPreviewHudElement implements HudElement {
    private static final int MIN_WIDTH = 4;
    private static final int MIN_HEIGHT = 4;
    private static final int PADDING = 2;
    private static final float MIN_SCALE = 0.1f;
    private static final float MAX_SCALE = 3.0f;
    /**
     * Each slot occupies an 18-by-18 cell in unscaled units, and drawSlot insets its drawing by
     * one unit.
     */
    private static final int CELL = 18;
    private static final int GRID_GAP = 4;
    private static final int MAIN_COLS = 9;
    private static final int MAIN_ROWS = 3;

    /**
     * These slots are drawn top to bottom in this order at column 0, and the array length sets the
     * height of that column.
     */
    private static final class_1304[] ARMOR_SLOTS = new class_1304[]{
            class_1304.field_6169,
            class_1304.field_6174,
            class_1304.field_6172,
            class_1304.field_6166
    };

    private final ModConfig config;
    private final ModConfig.InventoryPreview inventoryPreview;

    public InventoryPreviewHudElement(ModConfig config) {
        this.config = config;
        this.inventoryPreview = config.hud.inventoryPreview;
    }

    @Override
    public String getId() {
        return "inventory_preview";
    }

    @Override
    public boolean isEnabled() {
        return config.features.inventoryPreviewHud;
    }

    @Override
    public int getX() {
        return inventoryPreview.x;
    }

    @Override
    public int getY() {
        return inventoryPreview.y;
    }

    @Override
    public void setPosition(int x, int y) {
        inventoryPreview.x = x;
        inventoryPreview.y = y;
    }

    @Override
    public float getScale() {
        // Sizing goes through setSize instead, so the scale stays fixed at 1 and setScale does
        // nothing.
        return 1.0f;
    }

    @Override
    public void setScale(float scale) {
    }

    @Override
    public void setSize(int width, int height) {
        // Sizes below 4 are raised to 4 when stored. getWidth and getHeight apply the same floor
        // to values already in the config.
        inventoryPreview.boxWidth = Math.max(MIN_WIDTH, width);
        inventoryPreview.boxHeight = Math.max(MIN_HEIGHT, height);
    }

    @Override
    public int getWidth(class_327 textRenderer, boolean editor) {
        return Math.max(MIN_WIDTH, inventoryPreview.boxWidth);
    }

    @Override
    public int getHeight(class_327 textRenderer, boolean editor) {
        return Math.max(MIN_HEIGHT, inventoryPreview.boxHeight);
    }

    @Override
    public void render(class_332 context, boolean editor) {
        class_310 client = class_310.method_1551();
        if (client == null) {
            return;
        }

        class_1657 player = client.field_1724;
        if (player == null) {
            return;
        }

        class_327 textRenderer = client.field_1772;
        int boxWidth = getWidth(textRenderer, editor);
        int boxHeight = getHeight(textRenderer, editor);
        // The background is drawn before the size check, so a box too small for content still
        // shows its style.
        HudStyleUtil.drawBackground(context, inventoryPreview.x, inventoryPreview.y, boxWidth, boxHeight, inventoryPreview.style);

        // Padding is 2 on each side, so a 4-wide box leaves 0 and nothing more is drawn.
        int maxWidth = Math.max(0, boxWidth - PADDING * 2);
        int maxHeight = Math.max(0, boxHeight - PADDING * 2);
        if (maxWidth <= 0 || maxHeight <= 0) {
            return;
        }

        boolean showArmor = inventoryPreview.showArmor;
        int armorBlockHeight = showArmor ? ARMOR_SLOTS.length * CELL : 0;
        int gapAfterArmor = showArmor ? GRID_GAP : 0;

        boolean showHotbar = inventoryPreview.showHotbar;
        // With both sections on, mainY is 4*18 + 4 = 76 and hotbarY is 76 + 54 + 4 = 134. That
        // gives content 162 wide and 152 tall.
        int mainY = armorBlockHeight + gapAfterArmor;
        int hotbarY = mainY + MAIN_ROWS * CELL + GRID_GAP;

        int contentWidth = MAIN_COLS * CELL;
        int contentHeight = showHotbar ? (hotbarY + CELL) : (mainY + MAIN_ROWS * CELL);

        // For a 170x80 box the room is 166x76, so the scale is min(1.02, 0.5) = 0.5 and the height
        // decides it.
        float scale = computeScale(maxWidth, maxHeight, contentWidth, contentHeight);
        Matrix3x2fStack matrices = context.method_51448();
        matrices.pushMatrix();
        // Translating before scaling keeps the padding in unscaled HUD units, while the slot
        // offsets below are multiplied by the scale.
        matrices.translate(inventoryPreview.x + PADDING, inventoryPreview.y + PADDING);
        matrices.scale(scale, scale);

        class_1661 inventory = player.method_31548();

        if (showArmor) {
            for (int i = 0; i < ARMOR_SLOTS.length; i++) {
                drawSlot(context, textRenderer, 0, i * CELL, player.method_6118(ARMOR_SLOTS[i]));
            }
            // The extra slot shares the last ARMOR_SLOTS row, placed in column 8 at x 144.
            int offhandY = (ARMOR_SLOTS.length - 1) * CELL;
            int offhandX = 8 * CELL;
            drawSlot(context, textRenderer, offhandX, offhandY, player.method_6118(class_1304.field_6171));
        }

        // Inventory indices 9 to 35 fill the three main rows left to right. For example, index 20
        // is i 11, which is column 2, row 1.
        for (int i = 0; i < 27; i++) {
            int col = i % MAIN_COLS;
            int row = i / MAIN_COLS;
            class_1799 stack = inventory.method_5438(9 + i);
            drawSlot(context, textRenderer, col * CELL, mainY + row * CELL, stack);
        }

        if (showHotbar) {
            for (int col = 0; col < MAIN_COLS; col++) {
                // Indices 0 to 8 form the hotbar row, drawn below the main rows with a gap.
                class_1799 stack = inventory.method_5438(col);
                drawSlot(context, textRenderer, col * CELL, hotbarY, stack);
            }
        }
        matrices.popMatrix();
    }

    private void drawSlot(class_332 context, class_327 textRenderer, int x, int y, class_1799 stack) {
        // The slot texture is asked for at x + 1, which cancels its own one-unit offset, so it
        // covers the whole 18-unit cell from its corner.
        if (inventoryPreview.vanillaBorder) {
            HudStyleUtil.drawVanillaSlot(context, x + 1, y + 1);
        }
        // Only stacks that are non-null and for which method_7960 is false get an icon and
        // overlay. Otherwise only the optional frame shows.
        if (stack != null && !stack.method_7960()) {
            context.method_51427(stack, x + 1, y + 1);
            context.method_51431(textRenderer, stack, x + 1, y + 1);
        }
    }

    /**
     * Takes the smaller of the two axis ratios so the content fits on both axes, then passes it to
     * method_15363 with MIN_SCALE and MAX_SCALE as bounds. The zero-size guard does not trigger
     * from render, whose content sizes are always positive.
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
