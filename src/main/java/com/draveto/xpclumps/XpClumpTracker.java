/*
 * Groups nearby experience orbs on each tick. Orbs within 64 blocks of the player are collected,
 * and in list order each unclaimed orb becomes a leader that claims every later unclaimed orb
 * within the configured radius. A leader with at least one follower gets its group size in
 * leaderCounts, and its followers go into suppressed, which isSuppressed reports to other code.
 * Both collections are cleared at the start of every tick.
 */
package com.draveto.xpclumps;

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
import net.minecraft.class_1303;
import net.minecraft.class_238;
import net.minecraft.class_310;
import net.minecraft.class_3532;

/**
 * Tracks experience orbs that are close enough to be grouped into a clump.
 */
@Environment(EnvType.CLIENT)
public final class XpClumpTracker {
	private static final double SCAN_RADIUS = 64.0;
	/**
	 * Identity-based, so orbs match by object rather than by equals.
	 */
	private static final Set<class_1303> suppressed = Collections.newSetFromMap(new IdentityHashMap<>());
	private static final Map<class_1303, Integer> leaderCounts = new IdentityHashMap<>();

	private XpClumpTracker() {
	}

	public static boolean isSuppressed(class_1297 entity) {
		return entity instanceof class_1303 orb && suppressed.contains(orb);
	}

	public static Map<class_1303, Integer> getLeaderCounts() {
		return leaderCounts;
	}

	public static void tick(class_310 client, ModConfig config) {
		suppressed.clear();
		leaderCounts.clear();
		if (!config.features.xpClumps || client.field_1687 == null || client.field_1724 == null) {
			return;
		}

		// Radius is clamped to 1 to 6 blocks and squared so it can be compared with squared
		// distances, as in 3 giving 9.
		double radius = class_3532.method_15363(config.xpClumps.radius, 1.0f, 6.0f);
		double radiusSq = radius * radius;
		class_238 scanBox = client.field_1724.method_5829().method_1014(SCAN_RADIUS);
		List<class_1303> orbs = new ArrayList<>();
		for (class_1297 entity : client.field_1687.method_8335(client.field_1724, scanBox)) {
			if (entity instanceof class_1303 orb) {
				orbs.add(orb);
			}
		}

		boolean[] claimed = new boolean[orbs.size()];
		for (int i = 0; i < orbs.size(); i++) {
			if (claimed[i]) {
				continue;
			}
			class_1303 leader = orbs.get(i);
			claimed[i] = true;
			int count = 1;
			for (int j = i + 1; j < orbs.size(); j++) {
				if (claimed[j]) {
					continue;
				}
				// Distance is measured from the leader only. With radius 3, an orb 2 blocks from a
				// follower but 5 from the leader is not claimed by this group.
				if (leader.method_5858(orbs.get(j)) <= radiusSq) {
					claimed[j] = true;
					suppressed.add(orbs.get(j));
					count++;
				}
			}
			// Lone orbs are not recorded and get no label.
			if (count > 1) {
				leaderCounts.put(leader, count);
			}
		}
	}
}
