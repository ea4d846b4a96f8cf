/*
 * Switches a set of client options and two waypoint settings to fixed low values while
 * config.features.performanceMode is on, and puts the earlier values back when it turns off. The
 * static snapshot field is the only state: it is non-null exactly while the low values are
 * applied. update acts only on transitions, so repeated calls with an unchanged flag touch nothing
 * but the particle option. The snapshot is read from a JSON file when the class loads and is
 * written or deleted after each switch, so the state survives a restart.
 */
package com.draveto.performance;

import com.draveto.DraveToClient;
import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_12393;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_3532;
import net.minecraft.class_4063;
import net.minecraft.class_4066;
import net.minecraft.class_5365;
import net.minecraft.class_6597;
import net.minecraft.class_9927;

@Environment(EnvType.CLIENT)
public final class PerformanceMode {
	private static final Gson GSON = new Gson();
	// Settings captured before performance mode was applied; restored when it is turned off. They
	// are kept in a file beside the config too, so a restart while the mode is on still restores
	// the user's own settings and does not capture the lowered ones.
	private static final Path SNAPSHOT_PATH = ConfigManager.getProfilesPath().resolveSibling("draveto-performance-snapshot.json");
	/**
	 * Static fields initialize in textual order, so GSON and SNAPSHOT_PATH must stay declared
	 * above this line; otherwise readSnapshot would see them as null.
	 */
	private static Snapshot snapshot = readSnapshot();

	private PerformanceMode() {
	}

	/**
	 * Returns without change when client, its field_1690 or config is null.
	 */
	public static void update(class_310 client, ModConfig config) {
		if (client == null || client.field_1690 == null || config == null) {
			return;
		}

		boolean enabled = config.features.performanceMode;
		if (enabled) {
			if (snapshot == null) {
				// capture must run before apply so the snapshot holds the user's values. snapshot
				// is also assigned before writeSnapshot, because writeSnapshot writes the file
				// only when snapshot is non-null.
				snapshot = Snapshot.capture(client.field_1690, config);
				apply(client.field_1690, config);
				ConfigManager.save(config);
				writeSnapshot();
			} else {
				// While the mode stays on, only the particle option follows the particleEffects
				// flag, and method_1640 is called only when that option actually changes.
				class_4066 desiredParticles = config.features.particleEffects ? class_4066.field_18197 : class_4066.field_18199;
				if (client.field_1690.method_42475().method_41753() != desiredParticles) {
					client.field_1690.method_42475().method_41748(desiredParticles);
					client.field_1690.method_1640();
				}
			}
		} else if (snapshot != null) {
			// snapshot is cleared before writeSnapshot so the file gets deleted, and
			// ConfigManager.save persists the restored waypoint values.
			snapshot.restore(client.field_1690, config);
			snapshot = null;
			ConfigManager.save(config);
			writeSnapshot();
		}
	}

	/**
	 * Runs once, during class initialization. A missing, unreadable or malformed file yields null,
	 * so the next enable captures the current options instead; the failure is only logged.
	 */
	private static Snapshot readSnapshot() {
		if (!Files.exists(SNAPSHOT_PATH)) {
			return null;
		}
		try (Reader reader = Files.newBufferedReader(SNAPSHOT_PATH)) {
			return GSON.fromJson(reader, Snapshot.class);
		} catch (IOException | JsonParseException e) {
			DraveToClient.LOGGER.error("Failed to read performance mode snapshot", e);
			return null;
		}
	}

	// Writes the snapshot while the low settings are applied, and deletes the file once restored.
	private static void writeSnapshot() {
		// A write failure is logged and not rethrown, so the in-memory state still switches while
		// the file may fall behind it.
		try {
			if (snapshot == null) {
				Files.deleteIfExists(SNAPSHOT_PATH);
			} else {
				Files.writeString(SNAPSHOT_PATH, GSON.toJson(snapshot));
			}
		} catch (IOException e) {
			DraveToClient.LOGGER.error("Failed to write performance mode snapshot", e);
		}
	}

	/**
	 * Sets the options to fixed values, in the same order that Snapshot lists them, and calls
	 * method_1640 once after all of them. The particle option follows particleEffects here, just
	 * as it does in update.
	 */
	private static void apply(class_315 options, ModConfig config) {
		options.method_75317(class_5365.field_25427);
		options.method_42503().method_41748(8);
		options.method_42510().method_41748(5);
		options.method_42517().method_41748(0.5D);
		options.method_61970().method_41748(class_9927.field_52744);
		options.method_42475().method_41748(config.features.particleEffects ? class_4066.field_18197 : class_4066.field_18199);
		options.method_42528().method_41748(class_4063.field_18162);
		options.method_71270().method_41748(0);
		options.method_75333().method_41748(0);
		options.method_75334().method_41748(true);
		options.method_75335().method_41748(false);
		options.method_75337().method_41748(false);
		options.method_41792().method_41748(false);
		options.method_76253().method_41748(0.0D);
		options.method_41798().method_41748(class_6597.field_34788);
		options.method_42563().method_41748(0);
		options.method_76247().method_41748(1);
		options.method_76747().method_41748(class_12393.field_64663);
		options.method_41805().method_41748(0);
		options.method_42453().method_41748(0.0D);
		options.method_42454().method_41748(0.0D);
		options.method_42472().method_41748(0.0D);
		options.method_48974().method_41748(0.0D);
		options.method_45581().method_41748(0.0D);
		options.method_57702().method_41748(0);
		options.method_42435().method_41748(false);
		options.method_42433().method_41748(false);
		options.method_1640();

		config.waypoints.showDistance = false;
		// Caps the waypoint range without ever raising it: 200 becomes 128, while 64 stays 64.
		// Both waypoint values were captured in Snapshot before this runs.
		config.waypoints.maxDistance = Math.min(config.waypoints.maxDistance, 128);
	}

	/**
	 * Holds the prior values and is serialized to the snapshot file with Gson. Component names
	 * become the JSON keys, so renaming a component stops a value in an existing file from
	 * matching it.
	 */
	@Environment(EnvType.CLIENT)
	private record Snapshot(
		class_5365 graphicsMode,
		int viewDistance,
		int simulationDistance,
		double entityDistanceScaling,
		class_9927 inactivityFpsLimit,
		class_4066 particlesMode,
		class_4063 cloudRenderMode,
		int cloudRenderDistance,
		int weatherRadius,
		boolean cutoutLeaves,
		boolean vignette,
		boolean improvedTransparency,
		boolean ao,
		double chunkFade,
		class_6597 chunkBuilderMode,
		int mipmapLevels,
		int maxAnisotropy,
		class_12393 textureFilteringMode,
		int biomeBlendRadius,
		double distortionEffectScale,
		double fovEffectScale,
		double darknessEffectScale,
		double damageTiltStrength,
		double panoramaSpeed,
		int menuBackgroundBlurriness,
		boolean entityShadows,
		boolean vsync,
		boolean waypointsShowDistance,
		int waypointsMaxDistance
	) {
		/**
		 * Reads the current options and waypoint settings into a new record. The argument order
		 * must follow the component list, since that list defines the constructor's parameters.
		 */
		static Snapshot capture(class_315 options, ModConfig config) {
			return new Snapshot(
				options.method_75329().method_41753(),
				options.method_42503().method_41753(),
				options.method_42510().method_41753(),
				options.method_42517().method_41753(),
				options.method_61970().method_41753(),
				options.method_42475().method_41753(),
				options.method_42528().method_41753(),
				options.method_71270().method_41753(),
				options.method_75333().method_41753(),
				options.method_75334().method_41753(),
				options.method_75335().method_41753(),
				options.method_75337().method_41753(),
				options.method_41792().method_41753(),
				options.method_76253().method_41753(),
				options.method_41798().method_41753(),
				options.method_42563().method_41753(),
				options.method_76247().method_41753(),
				options.method_76747().method_41753(),
				options.method_41805().method_41753(),
				options.method_42453().method_41753(),
				options.method_42454().method_41753(),
				options.method_42472().method_41753(),
				options.method_48974().method_41753(),
				options.method_45581().method_41753(),
				options.method_57702().method_41753(),
				options.method_42435().method_41753(),
				options.method_42433().method_41753(),
				config.waypoints.showDistance,
				config.waypoints.maxDistance
			);
		}

		/**
		 * Writes each value back, calls method_1640 after the options, then resets the two
		 * waypoint settings.
		 */
		void restore(class_315 options, ModConfig config) {
			options.method_75317(this.graphicsMode);
			options.method_42503().method_41748(this.viewDistance);
			options.method_42510().method_41748(this.simulationDistance);
			options.method_42517().method_41748(this.entityDistanceScaling);
			options.method_61970().method_41748(this.inactivityFpsLimit);
			options.method_42475().method_41748(this.particlesMode);
			options.method_42528().method_41748(this.cloudRenderMode);
			options.method_71270().method_41748(this.cloudRenderDistance);
			options.method_75333().method_41748(this.weatherRadius);
			options.method_75334().method_41748(this.cutoutLeaves);
			options.method_75335().method_41748(this.vignette);
			options.method_75337().method_41748(this.improvedTransparency);
			options.method_41792().method_41748(this.ao);
			options.method_76253().method_41748(this.chunkFade);
			options.method_41798().method_41748(this.chunkBuilderMode);
			// Values from the file are bounded before use: mipmap levels pass through method_15340
			// with 0 and 4, and anisotropy is raised to at least 1, so a stored 0 becomes 1.
			options.method_42563().method_41748(class_3532.method_15340(this.mipmapLevels, 0, 4));
			options.method_76247().method_41748(Math.max(1, this.maxAnisotropy));
			options.method_76747().method_41748(this.textureFilteringMode);
			options.method_41805().method_41748(this.biomeBlendRadius);
			options.method_42453().method_41748(this.distortionEffectScale);
			options.method_42454().method_41748(this.fovEffectScale);
			options.method_42472().method_41748(this.darknessEffectScale);
			options.method_48974().method_41748(this.damageTiltStrength);
			options.method_45581().method_41748(this.panoramaSpeed);
			options.method_57702().method_41748(this.menuBackgroundBlurriness);
			options.method_42435().method_41748(this.entityShadows);
			options.method_42433().method_41748(this.vsync);
			options.method_1640();
			config.waypoints.showDistance = this.waypointsShowDistance;
			config.waypoints.maxDistance = this.waypointsMaxDistance;
		}
	}
}
