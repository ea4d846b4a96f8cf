package com.draveto.keystrokes;

import java.util.ArrayDeque;
import java.util.Deque;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;

/**
 * Tracks left- and right-click clicks-per-second over a rolling 1-second window.
 * Clicks are recorded when the attack/use keys are pressed (rising edge), not every
 * tick while held — so holding mine/use does not inflate CPS. Old timestamps are
 * culled when a click is recorded and when the count is read.
 */
@Environment(EnvType.CLIENT)
public final class CpsTracker {
    /**
     * Window length in milliseconds; a click exactly 1000 ms old still counts since culling uses a
     * strict greater-than.
     */
    private static final long WINDOW_MS = 1000;

    private static final Deque<Long> leftClicks = new ArrayDeque<>();
    private static final Deque<Long> rightClicks = new ArrayDeque<>();
    /**
     * Key state from the previous tick, used for rising-edge detection.
     */
    private static boolean leftDown;
    private static boolean rightDown;

    private CpsTracker() {
    }

    /** Record a left-click (+1 CPS). */
    public static void recordLeftClick() {
        record(leftClicks);
    }

    /** Record a right-click (+1 CPS). */
    public static void recordRightClick() {
        record(rightClicks);
    }

    public static int getLeftCps() {
        return count(leftClicks);
    }

    public static int getRightCps() {
        return count(rightClicks);
    }

    /**
     * Call once per client tick. Records clicks only on the rising edge of each key,
     * so holding mine/use does not inflate CPS.
     */
    public static void tick(boolean leftHeld, boolean rightHeld) {
        // Presses and releases within one tick are missed, so reported CPS is bounded by the tick
        // rate.
        if (leftHeld && !leftDown) {
            recordLeftClick();
        }
        if (rightHeld && !rightDown) {
            recordRightClick();
        }
        // Updated after the checks so the next tick compares against this tick's state.
        leftDown = leftHeld;
        rightDown = rightHeld;
    }

    private static void record(Deque<Long> bucket) {
        long now = class_156.method_658();
        bucket.addLast(now);
        cull(bucket, now);
    }

    private static int count(Deque<Long> bucket) {
        long now = class_156.method_658();
        cull(bucket, now);
        return bucket.size();
    }

    private static void cull(Deque<Long> bucket, long now) {
        // Timestamps are appended in order, so culling from the front removes all stale entries.
        while (!bucket.isEmpty() && now - bucket.peekFirst() > WINDOW_MS) {
            bucket.removeFirst();
        }
    }
}
