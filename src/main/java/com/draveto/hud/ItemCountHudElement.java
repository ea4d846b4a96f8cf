/*
 * Shows each item id listed in the config as that item's icon with its total count across the
 * player's inventory, laid out in a grid that fits a resizable box. resolveTrackedItems turns the
 * ids into TrackedItem entries using countItem. render then sizes every cell from the largest
 * count, searches the column counts for the layout that allows the largest scale, and draws the
 * grid in that scaled space. In the editor, an empty id list is shown as two sample entries so the
 * box has content to place.
 */
package com.draveto.hud;

import com.draveto.config.ModConfig;
import com.draveto.ui.Theme;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_7923;

import org.joml.Matrix3x2fStack;

@Environment(EnvType.CLIENT)
public class ItemCountHudElement implements HudElement {
    private static final int MIN_WIDTH = 4;
    private static final int MIN_HEIGHT = 4;
    private static final int PADDING = 2;
    private static final float MIN_SCALE = 0.1f;
    /**
     * This is the upper bound computeScale passes to method_15363. It is lower than the inventory
     * preview's 3.0, so in a large box several column counts can reach the same scale.
     */
    private static final float MAX_SCALE = 1.0f;
    private static final int ICON_SIZE = 16;
    private static final int CELL_PADDING = 4;

    private final ModConfig config;
    private final ModConfig.ItemCount itemCount;

    public ItemCountHudElement(ModConfig config) {
        this.config = config;
        this.itemCount = config.hud.itemCount;
    }

    @Override
    public String getId() {
        return "item_count";
    }

    @Override
    public boolean isEnabled() {
        return config.features.itemCountHud;
    }

    @Override
    public int getX() {
        return itemCount.x;
    }

    @Override
    public int getY() {
        return itemCount.y;
    }

    @Override
    public void setPosition(int x, int y) {
        itemCount.x = x;
        itemCount.y = y;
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
        itemCount.boxWidth = Math.max(MIN_WIDTH, width);
        itemCount.boxHeight = Math.max(MIN_HEIGHT, height);
    }

    @Override
    public int getWidth(class_327 textRenderer, boolean editor) {
        return Math.max(MIN_WIDTH, itemCount.boxWidth);
    }

    @Override
    public int getHeight(class_327 textRenderer, boolean editor) {
        return Math.max(MIN_HEIGHT, itemCount.boxHeight);
    }

    @Override
    public void render(class_332 context, boolean editor) {
        class_310 client = class_310.method_1551();
        if (client == null) {
            return;
        }

        class_327 textRenderer = client.field_1772;
        List<TrackedItem> tracked = resolveTrackedItems(editor);
        // With nothing tracked, not even the background is drawn.
        if (tracked.isEmpty()) {
            return;
        }

        int boxWidth = getWidth(textRenderer, editor);
        int boxHeight = getHeight(textRenderer, editor);
        HudStyleUtil.drawBackground(context, itemCount.x, itemCount.y, boxWidth, boxHeight, itemCount.style);

        int maxWidth = Math.max(0, boxWidth - PADDING * 2);
        int maxHeight = Math.max(0, boxHeight - PADDING * 2);
        if (maxWidth <= 0 || maxHeight <= 0) {
            return;
        }

        // Every cell reserves room for the text of the largest count so all columns line up. For
        // example, counts 64 and 16 both use the width of "64", and cellWidth is 16 + 4 + that
        // width.
        int maxCount = 0;
        for (TrackedItem entry : tracked) {
            maxCount = Math.max(maxCount, entry.count());
        }
        String countText = Integer.toString(Math.max(maxCount, 0));
        int textWidth = textRenderer.method_1727(countText);
        int cellWidth = ICON_SIZE + CELL_PADDING + textWidth;
        int cellHeight = ICON_SIZE + CELL_PADDING;

        // There are never more columns than items. Every count up to that is tried, including
        // layouts wider than the box, since a wide but short box may fit them best when scaled down.
        int maxColumns = tracked.size();
        // bestScale starts at 0, so the first layout tried is taken unless its scale is not above
        // zero.
        int bestColumns = 1;
        float bestScale = 0f;
        // Example with three items, 32x20 cells and 90x30 room: one column needs 32x60, giving
        // scale 0.5; two need 64x40, giving 0.75; three need 96x20, giving min(0.94, 1.5) = 0.94.
        // Three columns are chosen.
        for (int columns = 1; columns <= maxColumns; columns++) {
            int rows = (int) Math.ceil(tracked.size() / (double) columns);
            int contentWidth = columns * cellWidth;
            int contentHeight = rows * cellHeight;
            float scale = computeScale(maxWidth, maxHeight, contentWidth, contentHeight);
            // The strict comparison keeps the smaller column count on a tie.
            if (scale > bestScale) {
                bestScale = scale;
                bestColumns = columns;
            }
        }

        int columns = bestColumns;
        // Rows and scale are recomputed for the chosen column count, and the scale comes out equal
        // to bestScale.
        int rows = (int) Math.ceil(tracked.size() / (double) columns);
        int contentWidth = columns * cellWidth;
        int contentHeight = rows * cellHeight;
        float scale = computeScale(maxWidth, maxHeight, contentWidth, contentHeight);
        Matrix3x2fStack matrices = context.method_51448();
        matrices.pushMatrix();
        matrices.translate(itemCount.x + PADDING, itemCount.y + PADDING);
        matrices.scale(scale, scale);

        // The theme text colour is the fallback, used unless the style sets a custom colour. When
        // a style is present, its opacity applies either way.
        int textColor = HudStyleUtil.resolveTextColor(itemCount.style, new Theme(config).text());

        for (int i = 0; i < tracked.size(); i++) {
            TrackedItem entry = tracked.get(i);
            // Items fill rows left to right. For example, with 3 columns, item 4 sits at column 1,
            // row 1.
            int col = i % columns;
            int row = i / columns;
            int cellX = col * cellWidth;
            int cellY = row * cellHeight;
            if (itemCount.vanillaBorder) {
                HudStyleUtil.drawVanillaSlot(context, cellX, cellY);
            }
            context.method_51427(entry.stack(), cellX, cellY);
            // The count starts 2 units after the icon and 4 down, inside the room CELL_PADDING
            // added to the cell.
            context.method_25303(textRenderer, Integer.toString(entry.count()),
                    cellX + ICON_SIZE + 2, cellY + 4, textColor);
        }
        matrices.popMatrix();
    }

    private List<TrackedItem> resolveTrackedItems(boolean editor) {
        List<TrackedItem> result = new ArrayList<>();
        class_310 client = class_310.method_1551();
        if (client == null) {
            return result;
        }

        // Samples appear only in the editor when no ids are configured. With ids set, the editor
        // shows real counts and needs a player, as in normal play.
        if (editor && itemCount.itemIds.isEmpty()) {
            result.add(new TrackedItem(new class_1799(class_1802.field_8477), 64));
            result.add(new TrackedItem(new class_1799(class_1802.field_8634), 16));
            return result;
        }

        if (client.field_1724 == null) {
            return result;
        }

        // Entries keep config order. Blank ids, ids method_12829 cannot parse, and ids that
        // resolve to null or to class_1802.field_8162 are skipped. Duplicate ids each get their
        // own entry, and items the player lacks show 0.
        for (String id : itemCount.itemIds) {
            if (id == null || id.isBlank()) {
                continue;
            }
            class_2960 identifier = class_2960.method_12829(id.trim());
            if (identifier == null) {
                continue;
            }
            class_1792 item = class_7923.field_41178.method_63535(identifier);
            if (item == null || item == class_1802.field_8162) {
                continue;
            }
            int count = countItem(client.field_1724, item);
            result.add(new TrackedItem(new class_1799(item), count));
        }
        return result;
    }

    /**
     * Walks every slot index from 0 up to method_5439 and skips slots where method_7960 is true.
     * It adds method_7947 of each stack that matches item under method_31574.
     */
    private int countItem(class_1657 player, class_1792 item) {
        int total = 0;
        class_1661 inventory = player.method_31548();
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_7960()) {
                continue;
            }
            if (stack.method_31574(item)) {
                total += stack.method_7947();
            }
        }
        return total;
    }

    private float computeScale(int maxWidth, int maxHeight, int contentWidth, int contentHeight) {
        if (contentWidth <= 0 || contentHeight <= 0) {
            return 1.0f;
        }
        float scaleX = (float) maxWidth / contentWidth;
        float scaleY = (float) maxHeight / contentHeight;
        float scale = Math.min(scaleX, scaleY);
        return class_3532.method_15363(scale, MIN_SCALE, MAX_SCALE);
    }

    /**
     * Pairs a new stack built from the item, used only to draw its icon, with the counted total.
     */
    @Environment(EnvType.CLIENT)
    private record TrackedItem(class_1799 stack, int count) {
    }
}
