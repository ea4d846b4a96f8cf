/*
 * Keeps a vertical pixel offset for tooltips taller than the screen, in static fields shared by
 * update, applyYOffset and handleScroll. beginFrame disarms it each frame, and update re-arms it
 * only on overflow. The offset survives frames while the hash is unchanged.
 */
package com.draveto.tooltip;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;

@Environment(EnvType.CLIENT)
public final class TooltipScrollState {
    private static final int VIEWPORT_MARGIN = 20;
    private static final int SCROLL_STEP = 10;

    private static boolean active;
    private static int offset;
    private static int maxOffset;
    private static int lastHash;

    private TooltipScrollState() {
    }

    public static void beginFrame() {
        active = false;
    }

    public static void update(int hash, int tooltipHeight, int screenHeight) {
        int viewport = Math.max(0, screenHeight - VIEWPORT_MARGIN);
        // With screen 240 and tooltip 300, the viewport is 220 and the tooltip can move up by at
        // most 80 pixels.
        maxOffset = Math.max(0, tooltipHeight - viewport);
        if (maxOffset <= 0) {
            offset = 0;
            active = false;
            lastHash = hash;
            return;
        }

        if (hash != lastHash) {
            offset = 0;
        }
        offset = class_3532.method_15340(offset, 0, maxOffset);
        active = true;
        lastHash = hash;
    }

    public static int applyYOffset(int y) {
        if (!active || maxOffset <= 0) {
            return y;
        }
        return y - offset;
    }

    public static boolean handleScroll(double verticalAmount) {
        if (!active || maxOffset <= 0) {
            return false;
        }

        // Scrolls ten pixels per unit: amount 1.0 lowers the offset by 10, and amount -0.5 raises
        // it by 5.
        int next = offset - (int) Math.round(verticalAmount * SCROLL_STEP);
        offset = class_3532.method_15340(next, 0, maxOffset);
        return true;
    }
}
