package com.draveto.itemclumps;

import com.draveto.config.ModConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_238;
import net.minecraft.class_310;
import net.minecraft.class_3532;

/**
 * Per-client, per-tick computation of which dropped items should be
 * suppressed from rendering as a duplicate clump member, and how large
 * each remaining clump (leader item) is — so the renderer doesn't have to
 * recompute the groupings itself.
 *
 * <p>Nearby items are grouped by simple radius clustering, keyed by entity
 * identity. The first item encountered in a group is the <b>leader</b> —
 * it is the one drawn, as a normal item, and it gets an {@code xN} count
 * badge over it rather than drawing N overlapping copies on top of each
 * other.</p>
 */
@Environment(EnvType.CLIENT)
public final class ItemClumpTracker {

    /** Distance the scan box extends around the player. */
    private static final double SCAN_RADIUS = 64.0;

    /**
     * Identity-based so entities are matched by instance, not by any equals override.
     */
    private static final Set<class_1542> suppressed =
            Collections.newSetFromMap(new IdentityHashMap<>());
    private static final Map<class_1542, Integer> leaderCounts = new IdentityHashMap<>();

    private ItemClumpTracker() {
    }

    public static boolean isSuppressed(class_1297 entity) {
        return entity instanceof class_1542 item && suppressed.contains(item);
    }

    /** Leader item entity -> total number of clumped items it represents (only for actual clumps). */
    public static Map<class_1542, Integer> getLeaderCounts() {
        // The live map is returned and is cleared and refilled each tick; callers should not hold
        // on to it across ticks.
        return leaderCounts;
    }

    /**
     * Clears old results first so disabling the feature or leaving the world leaves nothing
     * suppressed.
     */
    public static void tick(class_310 client, ModConfig config) {
        suppressed.clear();
        leaderCounts.clear();
        if (!config.features.itemClumps || client.field_1687 == null || client.field_1724 == null) {
            return;
        }

        // Cluster radius clamped to 1..6 blocks; compared squared to avoid a square root per pair.
        double radius = class_3532.method_15363(config.itemClumps.radius, 1.0f, 6.0f);
        double radiusSq = radius * radius;
        class_238 scanBox = client.field_1724.method_5829().method_1014(SCAN_RADIUS);

        List<class_1542> items = new ArrayList<>();
        for (class_1297 entity : client.field_1687.method_8335(client.field_1724, scanBox)) {
            if (entity instanceof class_1542 item) {
                items.add(item);
            }
        }

        // Greedy clustering: each unclaimed item becomes a leader and claims all unclaimed items
        // within radius of it, not of other members. Result depends on the world's entity order.
        // Cost is quadratic in item count.
        boolean[] claimed = new boolean[items.size()];
        for (int i = 0; i < items.size(); i++) {
            if (claimed[i]) {
                continue;
            }
            class_1542 leader = items.get(i);
            claimed[i] = true;
            int count = 1;
            for (int j = i + 1; j < items.size(); j++) {
                if (claimed[j]) {
                    continue;
                }
                if (leader.method_5858(items.get(j)) <= radiusSq) {
                    claimed[j] = true;
                    suppressed.add(items.get(j));
                    count++;
                }
            }
            // Single items get no badge; only groups of two or more are recorded.
            if (count > 1) {
                leaderCounts.put(leader, count);
            }
        }
    }
}
