/*
 * Decides whether a raycast from the camera to a target entity or block-entity position is stopped
 * before it arrives, and stores each answer until the world's tick value changes. The two public
 * queries share one tick stamp and two result maps. Each query first refreshes the cache, then
 * either returns the stored answer or computes one through a distance check, an optional frustum
 * check and isBlocked. Any check that fails reports the target as not occluded, so the caller
 * keeps drawing it.
 */
package com.draveto.occlusion;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3726;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4604;

@Environment(EnvType.CLIENT)
public final class OcclusionCuller {
	/**
	 * Both bounds are compared squared in inRange, giving 16 and 9216.
	 */
	private static final double MIN_DISTANCE = 4.0;
	private static final double MAX_DISTANCE = 96.0;

	// Results are cached per game tick and cleared when the tick changes.
	private static long cachedTick = Long.MIN_VALUE;
	/**
	 * Entities are keyed by object identity, so two entities that compare equal still get separate
	 * entries; positions in the other map are matched by equals.
	 */
	private static final Map<class_1297, Boolean> entityResults = new IdentityHashMap<>();
	private static final Map<class_2338, Boolean> blockEntityResults = new HashMap<>();

	private OcclusionCuller() {
	}

	/**
	 * Returns false without caching when client, its field_1687 or its field_1773 is null. Only
	 * the first result in a tick is stored, so a later call in the same tick with a different
	 * frustum gets the earlier answer.
	 */
	public static boolean isEntityOccluded(class_310 client, class_1297 entity, class_4604 frustum) {
		if (client == null || client.field_1687 == null || client.field_1773 == null) {
			return false;
		}

		refreshCacheForTick(client.field_1687.method_28104().method_188());
		Boolean cached = entityResults.get(entity);
		if (cached != null) {
			return cached;
		}

		boolean result = computeEntityOcclusion(client, entity, frustum);
		entityResults.put(entity, result);
		return result;
	}

	public static boolean isBlockEntityOccluded(class_310 client, class_2338 pos) {
		if (client == null || client.field_1687 == null || client.field_1773 == null) {
			return false;
		}

		refreshCacheForTick(client.field_1687.method_28104().method_188());
		Boolean cached = blockEntityResults.get(pos);
		if (cached != null) {
			return cached;
		}

		boolean result = computeBlockEntityOcclusion(client, pos);
		blockEntityResults.put(pos, result);
		return result;
	}

	/**
	 * Any change of the tick value, forward or back, empties both maps before the lookup, so no
	 * answer outlives the tick it was computed in.
	 */
	private static void refreshCacheForTick(long gameTime) {
		if (gameTime != cachedTick) {
			entityResults.clear();
			blockEntityResults.clear();
			cachedTick = gameTime;
		}
	}

	private static boolean computeEntityOcclusion(class_310 client, class_1297 entity, class_4604 frustum) {
		class_243 camera = client.field_1773.method_19418().method_71156();
		class_243 target = entity.method_5829().method_1005();
		// A target outside the distance band, or one that fails the frustum test, is reported as
		// not occluded rather than culled.
		if (!inRange(camera, target) || !frustum.method_23093(entity.method_5829())) {
			return false;
		}

		return isBlocked(client, camera, target, null);
	}

	private static boolean computeBlockEntityOcclusion(class_310 client, class_2338 pos) {
		class_243 camera = client.field_1773.method_19418().method_71156();
		class_243 target = class_243.method_24953(pos);
		if (!inRange(camera, target)) {
			return false;
		}

		// The ray ends inside the block entity's own block, so hitting that block is not occlusion.
		return isBlocked(client, camera, target, pos);
	}

	// Only targets between MIN_DISTANCE and MAX_DISTANCE from the camera are tested.
	private static boolean inRange(class_243 camera, class_243 target) {
		// Example: a target 10 units away gives 100, which lies between 16 and 9216, so it is
		// tested; a target 2 units away gives 4 and is skipped.
		double distSq = camera.method_1025(target);
		return distSq >= MIN_DISTANCE * MIN_DISTANCE && distSq <= MAX_DISTANCE * MAX_DISTANCE;
	}

	// Raycasts from the camera to the target; a block hit other than the target's own block counts
	// as occlusion.
	private static boolean isBlocked(class_310 client, class_243 from, class_243 to, class_2338 own) {
		class_3959 context = new class_3959(
			from,
			to,
			class_3959.class_3960.field_23142,
			class_3959.class_242.field_1348,
			class_3726.method_16194()
		);
		// For entities own is null, and equals(null) is false, so any hit of type field_1332
		// counts; for block entities, a hit at own's position does not count.
		class_3965 result = client.field_1687.method_17742(context);
		return result.method_17783() == class_239.class_240.field_1332 && !result.method_17777().equals(own);
	}
}
