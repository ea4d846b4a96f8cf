/*
 * Carries everything a container preview needs in final fields: the stack list, grid shape,
 * background colour, empty-slot visibility and selected index. TooltipPreviewHandler turns an
 * instance into a ContainerPreviewTooltipComponent, which copies these values in its constructor.
 */
package com.draveto.preview;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_5632;

@Environment(EnvType.CLIENT)
public class ContainerPreviewTooltipData implements class_5632 {
    private final List<class_1799> stacks;
    private final int columns;
    private final int rows;
    private final int totalRows;
    private final int backgroundColor;
    private final boolean showEmptySlots;
    private final int selectedStackIndex;

    public ContainerPreviewTooltipData(List<class_1799> stacks, int columns, int rows, int totalRows, int backgroundColor, boolean showEmptySlots, int selectedStackIndex) {
        // The list reference is stored as given, so later changes made by the caller show up in
        // the drawn grid.
        this.stacks = stacks;
        this.columns = columns;
        this.rows = rows;
        this.totalRows = totalRows;
        this.backgroundColor = backgroundColor;
        this.showEmptySlots = showEmptySlots;
        this.selectedStackIndex = selectedStackIndex;
    }

    public List<class_1799> getStacks() {
        return stacks;
    }

    public int getColumns() {
        return columns;
    }

    public int getRows() {
        return rows;
    }

    /**
     * Full row count of the contents, as opposed to rows, which is the count the component draws.
     */
    public int getTotalRows() {
        return totalRows;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean shouldShowEmptySlots() {
        return showEmptySlots;
    }

    public int getSelectedStackIndex() {
        return selectedStackIndex;
    }
}
