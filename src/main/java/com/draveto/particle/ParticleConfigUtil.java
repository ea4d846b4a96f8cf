/*
 * Applies the particle section of ModConfig to particles. isHidden checks an effect's registry id
 * against a comma-separated hidden list, and applyOverrides rescales and recolors a created
 * particle from the global settings merged with a per-id override. The parsed hidden list is kept
 * in two static fields until the raw string changes. Both methods do nothing, or return false,
 * when the config, its particleEffects section, or the particle or effect is null.
 */
package com.draveto.particle;

import com.draveto.config.ModConfig;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2394;
import net.minecraft.class_2960;
import net.minecraft.class_3940;
import net.minecraft.class_703;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public final class ParticleConfigUtil {
	// The parsed hidden set is reused until the raw config string changes.
	private static String lastHiddenRaw = "";
	private static Set<class_2960> hiddenSet = Collections.emptySet();

	private ParticleConfigUtil() {
	}

	public static boolean isHidden(ModConfig config, class_2394 effect) {
		if (config == null || config.particleEffects == null || effect == null) {
			return false;
		}

		// A null list counts as empty, and the set is reparsed only when the raw string differs
		// from the last one seen, so repeated calls cost one string comparison.
		String raw = config.particleEffects.hiddenParticles == null ? "" : config.particleEffects.hiddenParticles;
		if (!raw.equals(lastHiddenRaw)) {
			lastHiddenRaw = raw;
			hiddenSet = parseHidden(raw);
		}

		if (hiddenSet.isEmpty()) {
			return false;
		}

		class_2960 id = class_7923.field_41180.method_10221(effect.method_10295());
		return id != null && hiddenSet.contains(id);
	}

	public static void applyOverrides(ModConfig config, class_703 particle) {
		// Without an effect no id is known, so only the global settings apply.
		applyOverrides(config, particle, null);
	}

	public static void applyOverrides(ModConfig config, class_703 particle, class_2394 effect) {
		if (config == null || config.particleEffects == null || particle == null) {
			return;
		}

		ModConfig.ParticleOverride override = null;
		if (effect != null && config.particleEffects.particleOverrides != null) {
			class_2960 id = class_7923.field_41180.method_10221(effect.method_10295());
			if (id != null) {
				// Overrides are looked up by the id's string form, so map keys must match that
				// form exactly, namespace included.
				override = config.particleEffects.particleOverrides.get(id.toString());
			}
		}

		boolean overrideSize = config.particleEffects.overrideSize;
		float sizeScale = config.particleEffects.sizeScale;
		boolean overrideColor = config.particleEffects.overrideColor;
		int color = config.particleEffects.color;

		// Per-particle overrides take precedence over the global settings.
		if (override != null) {
			// An override can switch size or color on and replace its value, but it cannot switch
			// off a setting the global config enabled.
			if (override.overrideSize) {
				overrideSize = true;
				sizeScale = override.sizeScale;
			}
			if (override.overrideColor) {
				overrideColor = true;
				color = override.color;
			}
		}

		// A scale of exactly 1.0 is skipped, since it would leave the particle unchanged.
		if (overrideSize && sizeScale != 1.0F) {
			particle.method_3087(sizeScale);
		}

		if (overrideColor && particle instanceof class_3940 billboard) {
			// The top byte is dropped and each channel is scaled to the range 0 to 1: 0xFF8040
			// gives r 1.0, g about 0.502 and b about 0.251. Particles that are not class_3940 keep
			// their color.
			int rgb = color & 0x00FFFFFF;
			float r = ((rgb >> 16) & 0xFF) / 255.0F;
			float g = ((rgb >> 8) & 0xFF) / 255.0F;
			float b = (rgb & 0xFF) / 255.0F;
			billboard.method_74305(r, g, b);
		}
	}

	private static Set<class_2960> parseHidden(String raw) {
		if (raw == null || raw.isBlank()) {
			return Collections.emptySet();
		}

		Set<class_2960> result = new HashSet<>();
		// Example: "a:b, ,c:d" yields two ids. Blank pieces are skipped, and pieces for which
		// method_12829 returns null are dropped.
		String[] parts = raw.split(",");
		for (String part : parts) {
			String trimmed = part == null ? "" : part.trim();
			if (trimmed.isEmpty()) {
				continue;
			}
			class_2960 id = class_2960.method_12829(trimmed);
			if (id != null) {
				result.add(id);
			}
		}
		return result;
	}
}
