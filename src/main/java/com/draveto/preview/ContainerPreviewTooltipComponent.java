/*
 * Draws a container's item stacks as a grid of 18-pixel slots inside a tooltip, sized columns ×
 * rows from ContainerPreviewTooltipData. On each draw it reads the row offset and the hovered
 * index from ContainerPreviewScrollState, so the visible window shifts by whole rows without
 * rebuilding the component. method_32665 draws nothing; all painting happens in method_32666,
 * layered as panel, slot frame, item, selection outline, then hover highlight.
 */
package com.draveto.preview;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5684;

@Environment(EnvType.CLIENT)
public class ContainerPreviewTooltipComponent implements class_5684 {
    private static final int SLOT_SIZE = 18;
    private static final int ITEM_OFFSET = 1;
    private static final class_2960 SLOT_TEXTURE = class_2960.method_60655("minecraft", "container/slot");
    private static final int DEFAULT_BG = 0xCC1F1F1F;

    private final List<class_1799> stacks;
    private final int columns;
    private final int rows;
    private final int backgroundColor;
    private final boolean showEmptySlots;
    private final int selectedStackIndex;

    public ContainerPreviewTooltipComponent(ContainerPreviewTooltipData data) {
        this.stacks = data.getStacks();
        this.columns = data.getColumns();
        this.rows = data.getRows();
        this.backgroundColor = data.getBackgroundColor();
        this.showEmptySlots = data.shouldShowEmptySlots();
        this.selectedStackIndex = data.getSelectedStackIndex();
    }

    @Override
    public int method_32661(class_327 textRenderer) {
        // Height covers only the visible rows: 3 rows give 54 pixels, however many rows the stack
        // list fills.
        return rows * SLOT_SIZE;
    }

    @Override
    public int method_32664(class_327 textRenderer) {
        return columns * SLOT_SIZE;
    }

    @Override
    public void method_32665(class_332 context, class_327 textRenderer, int x, int y) {
    }

    @Override
    public void method_32666(class_327 textRenderer, int x, int y, int width, int height, class_332 context) {
        int bg = backgroundColor;
        // A zero alpha byte falls back to DEFAULT_BG, so 0x00336699 becomes 0xCC1F1F1F. Any other
        // alpha is then forced opaque for the panel.
        if ((bg >>> 24) == 0) {
            bg = DEFAULT_BG;
        }

        int contentWidth = columns * SLOT_SIZE;
        int contentHeight = rows * SLOT_SIZE;
        int panelColor = 0xFF000000 | (bg & 0x00FFFFFF);
        // With the default background the panel is 0xFF1F1F1F. Each channel, 31 × 0.45, rounds to
        // 14, giving 0xFF0E0E0E for slot interiors and 0xD00E0E0E for the frame overlay.
        int slotDetailColor = darken(panelColor, 0.45f);
        int slotOutlineOverlayColor = 0xD0000000 | (slotDetailColor & 0x00FFFFFF);

        int hoveredIndex = ContainerPreviewScrollState.getHoverIndex();
        int offsetRows = ContainerPreviewScrollState.getOffsetRows();
        context.method_25294(x, y, x + contentWidth, y + contentHeight, panelColor);

        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                // The offset shifts by whole rows: with 9 columns and offset 1, row 0 column 2
                // maps to index 11.
                int stackIndex = (row + offsetRows) * columns + col;
                // Slots past the end of the list are skipped entirely when empty slots are hidden.
                // When they are shown, they get a frame but no item.
                if (!showEmptySlots && stackIndex >= stacks.size()) {
                    continue;
                }

                int slotX = x + col * SLOT_SIZE;
                int slotY = y + row * SLOT_SIZE;
                context.method_52706(class_10799.field_56883, SLOT_TEXTURE, slotX, slotY, SLOT_SIZE, SLOT_SIZE);
                context.method_25294(slotX, slotY, slotX + SLOT_SIZE, slotY + SLOT_SIZE, slotOutlineOverlayColor);
                context.method_25294(slotX + 1, slotY + 1, slotX + SLOT_SIZE - 1, slotY + SLOT_SIZE - 1, slotDetailColor);

                if (stackIndex < stacks.size()) {
                    class_1799 stack = stacks.get(stackIndex);
                    // Stacks for which method_7960 returns true leave the slot frame bare.
                    if (!stack.method_7960()) {
                        int itemX = slotX + ITEM_OFFSET;
                        int itemY = slotY + ITEM_OFFSET;
                        context.method_51427(stack, itemX, itemY);
                        context.method_51431(textRenderer, stack, itemX, itemY);
                    }
                }

                if (stackIndex == selectedStackIndex) {
                    int selColor = 0xC0FFE67A;
                    context.method_51738(slotX + 1, slotX + SLOT_SIZE - 2, slotY + 1, selColor);
                    context.method_51738(slotX + 1, slotX + SLOT_SIZE - 2, slotY + SLOT_SIZE - 2, selColor);
                    context.method_51742(slotX + 1, slotY + 1, slotY + SLOT_SIZE - 2, selColor);
                    context.method_51742(slotX + SLOT_SIZE - 2, slotY + 1, slotY + SLOT_SIZE - 2, selColor);
                }

                // Drawn last, so the translucent interior fill tints the item underneath and the
                // border sits over any selection outline in the same slot.
                if (stackIndex == hoveredIndex) {
                    int hoveredInteriorColor = 0x66FFFFFF;
                    int hoveredBorderColor = 0xB0FFFFFF;
                    context.method_25294(slotX + 1, slotY + 1, slotX + SLOT_SIZE - 1, slotY + SLOT_SIZE - 1, hoveredInteriorColor);
                    context.method_51738(slotX + 1, slotX + SLOT_SIZE - 2, slotY + 1, hoveredBorderColor);
                    context.method_51738(slotX + 1, slotX + SLOT_SIZE - 2, slotY + SLOT_SIZE - 2, hoveredBorderColor);
                    context.method_51742(slotX + 1, slotY + 1, slotY + SLOT_SIZE - 2, hoveredBorderColor);
                    context.method_51742(slotX + SLOT_SIZE - 2, slotY + 1, slotY + SLOT_SIZE - 2, hoveredBorderColor);
                }
            }
        }
    }

    /**
     * Scales each colour channel by factor, rounding and bounding the result to 0–255. The input
     * alpha is discarded, so the result is always opaque.
     */
    private int darken(int color, float factor) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;

        int nr = Math.max(0, Math.min(255, Math.round(r * factor)));
        int ng = Math.max(0, Math.min(255, Math.round(g * factor)));
        int nb = Math.max(0, Math.min(255, Math.round(b * factor)));

        return 0xFF000000 | (nr << 16) | (ng << 8) | nb;
    }
}
