/*
 * Draws an "x" plus count label above each experience orb that XpClumpTracker chose as a clump
 * leader. register hooks two events: at the end of each client tick the tracker rebuilds its
 * leader map, and after entities are drawn each frame the renderer reads that map and draws a
 * camera-facing label at each leader that is still present. Both handlers load the config through
 * ConfigManager.load on every call, and drawing stops while the xpClumps feature is off.
 */
package com.draveto.xpclumps;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_1303;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

import org.joml.Matrix4f;

/**
 * Renders count badges above clumped experience orbs.
 */
@Environment(EnvType.CLIENT)
public final class XpClumpRenderer {
	/**
	 * Base size of one font pixel in world units, before the distance factor.
	 */
	private static final float TEXT_SCALE = 0.025f;
	/**
	 * Translucent black backing drawn behind the label text.
	 */
	private static final int TEXT_BG = 0x70000000;
	/**
	 * Lifts the label 0.6 blocks above the orb's position.
	 */
	private static final double BADGE_Y_OFFSET = 0.6;

	private XpClumpRenderer() {
	}

	public static void register() {
		ClientTickEvents.END_CLIENT_TICK.register(client -> XpClumpTracker.tick(client, ConfigManager.load()));
		WorldRenderEvents.AFTER_ENTITIES.register(context -> {
			ModConfig config = ConfigManager.load();
			if (!config.features.xpClumps) {
				return;
			}
			class_310 client = class_310.method_1551();
			if (client == null || client.field_1687 == null || client.field_1724 == null) {
				return;
			}
			class_4597 consumers = context.consumers();
			if (consumers == null) {
				return;
			}

			Map<class_1303, Integer> leaders = XpClumpTracker.getLeaderCounts();
			if (leaders.isEmpty()) {
				return;
			}

			class_327 font = client.field_1772;
			class_243 cameraPos = client.field_1773.method_19418().method_71156();
			class_4587 matrices = context.matrices();
			// Forces full alpha so a colour stored without alpha still shows: 0x00FF00 becomes
			// 0xFF00FF00.
			int color = 0xFF000000 | (config.xpClumps.badgeColor & 0xFFFFFF);

			for (Map.Entry<class_1303, Integer> entry : leaders.entrySet()) {
				class_1303 orb = entry.getKey();
				// Leaders removed since the last tick are skipped.
				if (orb.method_31481()) {
					continue;
				}
				// Subtracts the camera position so the label is placed relative to the camera.
				double renderX = orb.method_23317() - cameraPos.field_1352;
				double renderY = orb.method_23318() + BADGE_Y_OFFSET - cameraPos.field_1351;
				double renderZ = orb.method_23321() - cameraPos.field_1350;
				double distance = orb.method_5739(client.field_1724);

				class_2561 text = class_2561.method_43470("x" + entry.getValue());
				matrices.method_22903();
				matrices.method_22904(renderX, renderY, renderZ);
				// Rotates by the camera orientation so the label always faces the viewer.
				matrices.method_22907(client.field_1773.method_19418().method_23767());
				// Badges grow with distance so they stay readable: up to 25 blocks the scale is
				// 0.025 blocks per font pixel, as the game's name labels, at 50 it is 0.05, and
				// beyond 100 it stays at 0.1.
				float scale = TEXT_SCALE * class_3532.method_15363((float) (distance / 25.0), 1.0f, 4.0f);
				// The negative Y scale flips text upright once it is turned toward the camera; X
				// stays positive so it reads left to right.
				matrices.method_22905(scale, -scale, scale);
				Matrix4f matrix = matrices.method_23760().method_23761();
				// Shifts left by half the text width to centre the label over the orb.
				float xOffset = -font.method_27525(text) / 2.0f;
				// Draws the text twice with two different layer modes, the first pass with a
				// shadow and the second without.
				font.method_27522(text, xOffset, 0, color, true, matrix, consumers,
					class_327.class_6415.field_33994, TEXT_BG, 0xF000F0);
				font.method_27522(text, xOffset, 0, color, false, matrix, consumers,
					class_327.class_6415.field_33993, TEXT_BG, 0xF000F0);
				// Pops the entry pushed for this orb so the next orb starts from the unmodified
				// stack.
				matrices.method_22909();
			}
		});
	}
}
