/*
 * Tracks client-side zoom progress in shared static state: update, called once per tick, moves it
 * toward 0 or 1, and apply blends the last two values to shrink the field of view.
 */
package com.draveto.zoom;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;

@Environment(EnvType.CLIENT)
public final class ZoomState {

    private static float prevProgress;
    private static float progress;
    private static double factor = 2.0D;

    private ZoomState() {
    }

    public static void update(boolean moduleEnabled, boolean zoomActive, double zoomFactor, boolean smooth) {
        // Saved before the early return so apply can still blend from the last tick when the
        // module turns off.
        prevProgress = progress;

        if (!moduleEnabled) {
            progress = 0.0F;
            return;
        }

        factor = Math.max(1.0D, Math.min(10.0D, zoomFactor));
        float target = zoomActive ? 1.0F : 0.0F;

        // Ease a quarter of the remaining distance toward the target each tick
        if (smooth) {
            progress = progress + (target - progress) * 0.25F;
        } else {
            progress = target;
        }

        progress = class_3532.method_15363(progress, 0.0F, 1.0F);
    }

    public static boolean isActive() {
        // Checking prevProgress too keeps the zoom applied for one more tick after progress
        // reaches zero.
        return progress > 0.001F || prevProgress > 0.001F;
    }

    // Narrows the FOV by the zoom factor, scaled by the interpolated zoom progress
    public static double apply(double baseFov, float tickDelta) {
        if (!isActive()) return baseFov;

        float eased = class_3532.method_16439(tickDelta, prevProgress, progress);
        // With factor 3 and progress 0.5 this gives 2, halving the FOV.
        double effective = 1.0D + ((factor - 1.0D) * eased);
        if (effective <= 0.001D) return baseFov;

        return baseFov / effective;
    }
}
