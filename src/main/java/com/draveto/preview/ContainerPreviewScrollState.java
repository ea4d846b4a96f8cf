/*
 * Tracks, in static fields, how many rows a container preview grid is scrolled and which slot is
 * hovered; ContainerPreviewTooltipComponent reads both while drawing. Each frame, beginFrame
 * clears active and hover, and update re-arms scrolling only when rows overflow. handleScroll acts
 * only after update and setHover(…, true) in that frame.
 */
package com.draveto.preview;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;

@Environment(EnvType.CLIENT)
public final class ContainerPreviewScrollState {
    private static final int SCROLL_STEP = 1;

    private static boolean active;
    private static boolean hovering;
    private static int offsetRows;
    private static int maxOffsetRows;
    private static int lastHash;
    private static int hoverIndex = -1;

    private ContainerPreviewScrollState() {
    }

    public static void beginFrame() {
        active = false;
        hovering = false;
        hoverIndex = -1;
    }

    public static void update(int hash, int totalRows, int visibleRows) {
        maxOffsetRows = Math.max(0, totalRows - visibleRows);
        if (maxOffsetRows <= 0) {
            offsetRows = 0;
            active = false;
            lastHash = hash;
            return;
        }

        // A new content hash restarts at the top row. The same hash keeps the offset across
        // frames, since beginFrame leaves it alone.
        if (hash != lastHash) {
            offsetRows = 0;
        }
        offsetRows = class_3532.method_15340(offsetRows, 0, maxOffsetRows);
        active = true;
        lastHash = hash;
    }

    public static void setHover(int index, boolean isHovering) {
        hoverIndex = isHovering ? index : -1;
        hovering = isHovering;
    }

    public static int getOffsetRows() {
        return active ? offsetRows : 0;
    }

    public static int getHoverIndex() {
        return hoverIndex;
    }

    public static boolean handleScroll(double verticalAmount) {
        if (!active || maxOffsetRows <= 0) {
            return false;
        }

        if (!hovering) {
            return false;
        }

        int delta = (int) Math.signum(verticalAmount);
        if (delta == 0) {
            return false;
        }

        // Positive amounts scroll up: offset 2 with amount 0.3 gives delta 1 and next 1. Only the
        // sign counts, so each event moves one row.
        int next = offsetRows - delta * SCROLL_STEP;
        offsetRows = class_3532.method_15340(next, 0, maxOffsetRows);
        return true;
    }
}
