/*
 * Builds, on request, the list of setting groups that a settings screen shows for one feature,
 * where each field holds a getter and a setter lambda that read and write a field of the given
 * ModConfig directly. forFeature is the single entry point; it picks a case by feature ID and
 * builds new field objects on every call. The helpers hudStyleGroup and toggle cut repetition: the
 * first builds the titled "HUD Style" group that most HUD features add as their second group, and
 * the second wraps a boolean getter and setter in a Toggle. Because the lambdas capture the config
 * object rather than copying values, every read shows the current state and every write changes
 * that same config.
 */
package com.draveto.ui.settings;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import com.draveto.waypoints.WaypointsScreen;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

/**
 * Maps feature IDs to their settings groups with getter/setter lambdas bound to {@link ModConfig}.
 * Features that need no extra settings return an empty list.
 */
@Environment(EnvType.CLIENT)
public final class SettingsRegistry {

    /**
     * All members are static, so the class is never meant to be instantiated; the private
     * constructor keeps that from happening.
     */
    private SettingsRegistry() {}

    /**
     * Returns the settings groups for a given feature, or null for an unknown feature ID.
     */
    public static List<SettingGroup> forFeature(String featureId, ModConfig config) {
        // Three outcomes for the caller: a non-empty list for a known feature with settings, an
        // empty List.of() for a known feature without settings, and null for an unknown ID, so
        // callers must check for null before iterating. A null featureId is not the same as an
        // unknown one: a switch on a String throws NullPointerException before any case is tried.
        // Each call builds new lists, fields and custom widgets, and List.of gives immutable
        // lists, so the groups cannot be added to afterwards.
        return switch (featureId) {
            // --- Overlays / rendering ---
            case "fullbright" -> List.of(SettingGroup.of(
                new SettingField.FloatSlider("Gamma Amount", null, 0.0, 16.0,
                    () -> config.fullbright.gamma,
                    v -> config.fullbright.gamma = v,
                    v -> String.format("%.1f", v))
            ));

            // Both sliders are double-valued, and their getters and setters use config.zoom.factor
            // and config.zoom.scale as they are, with no cast. The formatter keeps one decimal, so
            // 2.0 shows as "2.0"; the sensitivity range starts at 1.0, while the scale range
            // reaches down to 0.1.
            case "zoom" -> List.of(SettingGroup.of(
                new SettingField.FloatSlider("Zoom Sensitivity", null, 1.0, 10.0,
                    () -> config.zoom.factor, v -> config.zoom.factor = v,
                    v -> String.format("%.1f", v)),
                new SettingField.FloatSlider("Zoom Scale", null, 0.1, 10.0,
                    () -> config.zoom.scale, v -> config.zoom.scale = v,
                    v -> String.format("%.1f", v)),
                toggle("Smooth Zoom", () -> config.zoom.smoothing, v -> config.zoom.smoothing = v)
            ));

            // One group: a percent slider followed by six independent booleans. Strength is an int
            // between 0 and 100, and its formatter only appends a sign, so a value of 75 shows as
            // "75%".
            case "fov_effects" -> List.of(SettingGroup.of(
                new SettingField.IntSlider("FOV Strength", null, 0, 100,
                    () -> config.fovEffects.strength, v -> config.fovEffects.strength = v, v -> v + "%"),
                toggle("Disable Sprint FOV", () -> config.fovEffects.disableSprint,
                    v -> config.fovEffects.disableSprint = v),
                toggle("Disable Speed Effect FOV", () -> config.fovEffects.disableSpeedEffects,
                    v -> config.fovEffects.disableSpeedEffects = v),
                toggle("Disable Flying FOV", () -> config.fovEffects.disableFlying,
                    v -> config.fovEffects.disableFlying = v),
                toggle("Disable Bow FOV", () -> config.fovEffects.disableBow,
                    v -> config.fovEffects.disableBow = v),
                toggle("Disable Spyglass FOV", () -> config.fovEffects.disableSpyglass,
                    v -> config.fovEffects.disableSpyglass = v),
                toggle("No Nausea/Portal Overlay", () -> config.fovEffects.disableNauseaOverlay,
                    v -> config.fovEffects.disableNauseaOverlay = v)
            ));
            
            // The on/off switch is bound to config.features.blockOutline, while color and
            // thickness are kept under config.blockOutline; light level, chunk borders, hitboxes
            // and the shulker and bundle previews split the same way. Thickness is stored as a
            // float, so the getter widens it to double for the slider and the setter narrows it
            // back with floatValue(); 1.5 makes the round trip unchanged.
            case "overlay_block_outline" -> List.of(SettingGroup.of(
                toggle("Block Outline", () -> config.features.blockOutline, v -> config.features.blockOutline = v),
                new SettingField.ColorField("Outline Color", null,
                    () -> config.blockOutline.color, v -> config.blockOutline.color = v, false),
                new SettingField.FloatSlider("Outline Thickness", null, 0.5, 5.0,
                    () -> (double) config.blockOutline.thickness,
                    v -> config.blockOutline.thickness = v.floatValue(),
                    v -> String.format("%.1f", v))
            ));

            // The radius slider runs from 4 to 32 and labels its value in blocks, so 16 shows as
            // "16 blocks"; the two color fields bind their own config fields and pass false as
            // their last argument, as most color fields here do.
            case "overlay_light_level" -> List.of(SettingGroup.of(
                toggle("Light Level Overlay", () -> config.features.lightLevel, v -> config.features.lightLevel = v),
                new SettingField.IntSlider("Radius", null, 4, 32, () -> config.lightLevel.radius,
                    v -> config.lightLevel.radius = v, v -> v + " blocks"),
                new SettingField.ColorField("Unsafe Color (light = 0)", null,
                    () -> config.lightLevel.unsafeColor, v -> config.lightLevel.unsafeColor = v, false),
                new SettingField.ColorField("Marginal Color (light 1-7)", null,
                    () -> config.lightLevel.marginalColor, v -> config.lightLevel.marginalColor = v, false)
            ));

            // Outer and inner lines each get their own color and thickness, and both thickness
            // sliders use the same float-to-double cast as the block outline. The radius is
            // counted in chunks (1 to 8), while the maximum distance is counted in blocks (32 to
            // 512).
            case "overlay_chunk_borders" -> List.of(SettingGroup.of(
                toggle("Chunk Borders", () -> config.features.chunkBorders, v -> config.features.chunkBorders = v),
                new SettingField.ColorField("Outer Color", null,
                    () -> config.chunkBorders.color, v -> config.chunkBorders.color = v, false),
                new SettingField.FloatSlider("Outer Thickness", null, 0.5, 5.0,
                    () -> (double) config.chunkBorders.thickness,
                    v -> config.chunkBorders.thickness = v.floatValue(),
                    v -> String.format("%.1f", v)),
                new SettingField.ColorField("Inner Color (your chunk)", null,
                    () -> config.chunkBorders.innerColor, v -> config.chunkBorders.innerColor = v, false),
                new SettingField.FloatSlider("Inner Thickness", null, 0.5, 5.0,
                    () -> (double) config.chunkBorders.innerThickness,
                    v -> config.chunkBorders.innerThickness = v.floatValue(),
                    v -> String.format("%.1f", v)),
                new SettingField.IntSlider("Chunk Radius", null, 1, 8, () -> config.chunkBorders.radius,
                    v -> config.chunkBorders.radius = v, v -> v + " chunks"),
                new SettingField.IntSlider("Max Distance", null, 32, 512, () -> config.chunkBorders.maxDistance,
                    v -> config.chunkBorders.maxDistance = v, v -> v + " blocks")
            ));

            // The first five fields set color and range handling; the last five are separate
            // booleans, one for each entity category. The in-range color sits beside the
            // highlightInRange toggle that governs it, but nothing here ties the two together.
            case "overlay_hitboxes" -> List.of(SettingGroup.of(
                toggle("Hitboxes", () -> config.features.hitboxes, v -> config.features.hitboxes = v),
                new SettingField.ColorField("Hitbox Color", null,
                    () -> config.hitboxes.color, v -> config.hitboxes.color = v, false),
                new SettingField.ColorField("In-Range Color", null,
                    () -> config.hitboxes.inRangeColor, v -> config.hitboxes.inRangeColor = v, false),
                toggle("Highlight In Range", () -> config.hitboxes.highlightInRange,
                    v -> config.hitboxes.highlightInRange = v),
                new SettingField.IntSlider("Max Distance", null, 8, 512, () -> config.hitboxes.maxDistance,
                    v -> config.hitboxes.maxDistance = v, v -> v + " blocks"),

                toggle("Show Players", () -> config.hitboxes.showPlayers, v -> config.hitboxes.showPlayers = v),
                toggle("Show Hostile Mobs", () -> config.hitboxes.showHostile, v -> config.hitboxes.showHostile = v),
                toggle("Show Passive Mobs", () -> config.hitboxes.showPassive, v -> config.hitboxes.showPassive = v),
                toggle("Show Item Drops", () -> config.hitboxes.showItems, v -> config.hitboxes.showItems = v),
                toggle("Show Other Entities", () -> config.hitboxes.showOther, v -> config.hitboxes.showOther = v)
            ));
            
            // --- Menu ---
            case "menu_opacity" -> List.of(SettingGroup.of(
                new SettingField.IntSlider("Background Opacity", null, 0, 100,
                    () -> config.menuOpacity.opacity,
                    v -> config.menuOpacity.opacity = v, v -> v + "%"),
                new SettingField.IntSlider("GUI Opacity", null, 0, 100,
                    () -> config.menuOpacity.guiOpacity,
                    v -> config.menuOpacity.guiOpacity = v, v -> v + "%")
            ));
            
            // The tint color reads and writes config.ui.theme.minecraftMenu, not a field under
            // config.menuColorTint, so whatever else uses that theme field sees the same value.
            // Like the two container search colors, this color field passes true as its last
            // argument.
            case "menu_color_tint" -> List.of(SettingGroup.of(
                new SettingField.IntSlider("Tint Intensity", null, 0, 100,
                    () -> config.menuColorTint.intensity,
                    v -> config.menuColorTint.intensity = v, v -> v + "%"),
                new SettingField.ColorField("Tint Color", null,
                    () -> config.ui.theme.minecraftMenu, v -> config.ui.theme.minecraftMenu = v, true)
            ));

            // --- Waypoints ---
            case "waypoints" -> List.of(SettingGroup.of(
                new SettingField.TextField("Server Override", null, "Server override (optional)",
                    () -> config.waypoints.sourceKey == null ? "" : config.waypoints.sourceKey,
                    v -> config.waypoints.sourceKey = v == null ? "" : v.trim(),
                    null),
                toggle("Show Overworld", () -> config.waypoints.showOverworld, v -> config.waypoints.showOverworld = v),
                toggle("Show Nether", () -> config.waypoints.showNether, v -> config.waypoints.showNether = v),
                toggle("Show End", () -> config.waypoints.showEnd, v -> config.waypoints.showEnd = v),
                toggle("Show Distance", () -> config.waypoints.showDistance, v -> config.waypoints.showDistance = v),
                toggle("Show Beam", () -> config.waypoints.showBeam, v -> config.waypoints.showBeam = v),
                toggle("Show Death Marker", () -> config.waypoints.showDeathMarker,
                    v -> config.waypoints.showDeathMarker = v),
                toggle("Show Death Timer", () -> config.waypoints.showDeathTimer,
                    v -> config.waypoints.showDeathTimer = v),
                new SettingField.IntSlider("Death Marker Duration", null, 0, 3600,
                    () -> config.waypoints.deathMarkerDurationSeconds,
                    v -> config.waypoints.deathMarkerDurationSeconds = v, v -> v + "s"),
                toggle("Show Last Location", () -> config.waypoints.showLastLocation,
                    v -> config.waypoints.showLastLocation = v),
                new SettingField.IntSlider("Last Location Interval", null, 1, 600,
                    () -> config.waypoints.lastLocationIntervalSeconds,
                    v -> config.waypoints.lastLocationIntervalSeconds = v, v -> v + "s"),
                new SettingField.IntSlider("Max Distance", null, 32, 512,
                    () -> config.waypoints.maxDistance, v -> config.waypoints.maxDistance = v, v -> v + " blocks"),
                new SettingField.IntSlider("Beam Min Distance", null, 0, 512,
                    () -> config.waypoints.beamMinDistance, v -> config.waypoints.beamMinDistance = v, v -> v + " blocks"),
                new SettingField.ColorField("Default Color", null,
                    () -> config.waypoints.defaultColor, v -> config.waypoints.defaultColor = v, false),
                new SettingField.Custom(null, null,
                    new ButtonWidget("Manage Waypoints",
                        () -> class_310.method_1551().method_1507(new WaypointsScreen(config))))
            ));

            // --- Crosshair ---
            case "custom_crosshair" -> List.of(SettingGroup.of(
                new SettingField.IntSlider("Scale", null, 1, 8, () -> config.crosshair.scale,
                    v -> config.crosshair.scale = v, v -> v + "x"),
                new SettingField.ColorField("Color", null,
                    () -> config.crosshair.color, v -> config.crosshair.color = v, false),
                new SettingField.ColorField("In-Range Color", null,
                    () -> config.crosshair.inRangeColor, v -> config.crosshair.inRangeColor = v, false),
                toggle("Highlight Entity In Range", () -> config.crosshair.highlightInRange,
                    v -> config.crosshair.highlightInRange = v),
                new SettingField.Custom(null, null, new CrosshairGridWidget(config))
            ));

            // --- HUDs with styles ---
            case "item_count" -> List.of(
                SettingGroup.of(
                new SettingField.Custom(null, null, new ItemChecklistWidget(config)),
                toggle("Vanilla Border", () -> config.hud.itemCount.vanillaBorder,
                    v -> config.hud.itemCount.vanillaBorder = v)
				),
				hudStyleGroup(config.hud.itemCount.style)
            );

            // A single untitled group that holds only the particle checklist widget, which gets
            // the config and builds its own entries; no HUD style group follows it.
            case "particle_effects" -> List.of(
                SettingGroup.of(
                new SettingField.Custom(null, null, new ParticleChecklistWidget(config))
            ));

            // Seven coordinate toggles go in the first group and the shared style group goes
            // second. showC is the field behind the "Show Chunk Coords" label.
            case "coords" -> List.of(
                SettingGroup.of(
                toggle("Show X", () -> config.hud.coords.showX, v -> config.hud.coords.showX = v),
                toggle("Show Y", () -> config.hud.coords.showY, v -> config.hud.coords.showY = v),
                toggle("Show Z", () -> config.hud.coords.showZ, v -> config.hud.coords.showZ = v),
                toggle("Show Chunk Coords", () -> config.hud.coords.showC, v -> config.hud.coords.showC = v),
                toggle("Show Facing", () -> config.hud.coords.showFacing, v -> config.hud.coords.showFacing = v),
                toggle("Show Rot X", () -> config.hud.coords.showRotX, v -> config.hud.coords.showRotX = v),
                toggle("Show Rot Y", () -> config.hud.coords.showRotY, v -> config.hud.coords.showRotY = v)
				), hudStyleGroup(config.hud.coords.style)
            );

            // These five HUDs expose only the style group; each passes its own HudStyle instance,
            // so changing one HUD's style leaves the others unchanged.
            case "fps_hud" -> List.of(hudStyleGroup(config.hud.fps.style));
            // Same single style group, bound to config.hud.ping.style.
            case "ping_hud" -> List.of(hudStyleGroup(config.hud.ping.style));
            // Same single style group, bound to config.hud.speed.style.
            case "speed_hud" -> List.of(hudStyleGroup(config.hud.speed.style));
            // Same single style group, bound to config.hud.blockInfo.style.
            case "block_info_hud" -> List.of(hudStyleGroup(config.hud.blockInfo.style));
            // Same single style group, bound to config.hud.horseStats.style.
            case "horse_stats_hud" -> List.of(hudStyleGroup(config.hud.horseStats.style));

            // Three display toggles followed by the shared style group; the "Show Armor & Offhand"
            // label is backed by the single field showArmor.
            case "inventory_preview_hud" -> List.of(SettingGroup.of(
                toggle("Show Armor & Offhand", () -> config.hud.inventoryPreview.showArmor,
                    v -> config.hud.inventoryPreview.showArmor = v),
                toggle("Show Hotbar", () -> config.hud.inventoryPreview.showHotbar,
                    v -> config.hud.inventoryPreview.showHotbar = v),
                toggle("Vanilla Border", () -> config.hud.inventoryPreview.vanillaBorder,
                    v -> config.hud.inventoryPreview.vanillaBorder = v)
				), hudStyleGroup(config.hud.inventoryPreview.style)
            );

            // The three toggles pick the parts of each effect entry that are drawn; they are
            // independent, so all three can be turned off at once.
            case "potion_hud" -> List.of(SettingGroup.of(
                toggle("Show Icon", () -> config.hud.potion.showIcon, v -> config.hud.potion.showIcon = v),
                toggle("Show Effect Name", () -> config.hud.potion.showName, v -> config.hud.potion.showName = v),
                toggle("Show Timer", () -> config.hud.potion.showTimer, v -> config.hud.potion.showTimer = v)
				), hudStyleGroup(config.hud.potion.style)
            );

            // Like held_durability below, this has only a vanilla-border toggle in front of its
            // style group.
            case "armor_hud" -> List.of(SettingGroup.of(
                toggle("Vanilla Border", () -> config.hud.armor.vanillaBorder,
                    v -> config.hud.armor.vanillaBorder = v)
				), hudStyleGroup(config.hud.armor.style)
            );

            // The toggle and the style group both belong to config.hud.heldItemDurability.
            case "held_durability" -> List.of(SettingGroup.of(
                toggle("Vanilla Border", () -> config.hud.heldItemDurability.vanillaBorder,
                    v -> config.hud.heldItemDurability.vanillaBorder = v)
				), hudStyleGroup(config.hud.heldItemDurability.style)
            );

            // The active and sneak toggles write config.toggleSprint, but the style comes from
            // config.hud.toggleSprint, a separate object. The NoteWidget only shows text; nothing
            // in this group edits the key binding.
            case "toggle_sprint" -> List.of(SettingGroup.of(
                toggle("Toggle Active", () -> config.toggleSprint.active, v -> config.toggleSprint.active = v),
                toggle("Toggle Sneak", () -> config.toggleSprint.sneakActive,
                    v -> config.toggleSprint.sneakActive = v),
                new SettingField.Custom(null, null, new NoteWidget("Keybind in Controls"))
				), hudStyleGroup(config.hud.toggleSprint.style)
            );

            // Box size (12 to 64) and gap (0 to 12) are both labeled in pixels, so a gap of 4
            // shows as "4px". The idle and pressed colors are separate fields, each with its own
            // getter and setter.
            case "keystrokes" -> List.of(SettingGroup.of(
                toggle("Show Mouse Buttons", () -> config.hud.keystrokes.showMouseButtons,
                    v -> config.hud.keystrokes.showMouseButtons = v),
                toggle("Show Space", () -> config.hud.keystrokes.showSpace, v -> config.hud.keystrokes.showSpace = v),
                toggle("Show CPS", () -> config.hud.keystrokes.showCps, v -> config.hud.keystrokes.showCps = v),
                new SettingField.IntSlider("Box Size", null, 12, 64, () -> config.hud.keystrokes.boxSize,
                    v -> config.hud.keystrokes.boxSize = v, v -> v + "px"),
                new SettingField.IntSlider("Gap", null, 0, 12, () -> config.hud.keystrokes.gap,
                    v -> config.hud.keystrokes.gap = v, v -> v + "px"),
                new SettingField.ColorField("Idle Color", null,
                    () -> config.hud.keystrokes.idleColor, v -> config.hud.keystrokes.idleColor = v, false),
                new SettingField.ColorField("Pressed Color", null,
                    () -> config.hud.keystrokes.pressedColor, v -> config.hud.keystrokes.pressedColor = v, false)
				), hudStyleGroup(config.hud.keystrokes.style)
            );

            // Size is in pixels (48 to 300) and radius in blocks (16 to 256); the six toggles that
            // follow are independent booleans under config.hud.minimap.
            case "minimap" -> List.of(SettingGroup.of(
                new SettingField.IntSlider("Size", null, 48, 300, () -> config.hud.minimap.size,
                    v -> config.hud.minimap.size = v, v -> v + "px"),
                new SettingField.IntSlider("Radius", null, 16, 256, () -> config.hud.minimap.radius,
                    v -> config.hud.minimap.radius = v, v -> v + " blocks"),
                toggle("Show Waypoints", () -> config.hud.minimap.showWaypoints, v -> config.hud.minimap.showWaypoints = v),
                toggle("Show Death Marker", () -> config.hud.minimap.showDeathMarker, v -> config.hud.minimap.showDeathMarker = v),
                toggle("Show Last Location", () -> config.hud.minimap.showLastLocation, v -> config.hud.minimap.showLastLocation = v),
                toggle("Show Tracers", () -> config.hud.minimap.showTracers, v -> config.hud.minimap.showTracers = v),
                toggle("Show Player Arrow", () -> config.hud.minimap.showPlayerArrow, v -> config.hud.minimap.showPlayerArrow = v),
                toggle("Rotate with Player", () -> config.hud.minimap.rotateWithPlayer, v -> config.hud.minimap.rotateWithPlayer = v)
				), hudStyleGroup(config.hud.minimap.style)
            );

            // use12h only picks the clock format; it is a separate boolean from showTime, so it
            // can be set while the time is hidden.
            case "day_time_hud" -> List.of(SettingGroup.of(
                toggle("Show Day", () -> config.hud.dayTime.showDay, v -> config.hud.dayTime.showDay = v),
                toggle("Show Time", () -> config.hud.dayTime.showTime, v -> config.hud.dayTime.showTime = v),
                toggle("12-Hour Format", () -> config.hud.dayTime.use12h, v -> config.hud.dayTime.use12h = v)
				), hudStyleGroup(config.hud.dayTime.style)
            );

            // A single degrees toggle followed by the direction HUD's own style group.
            case "direction_hud" -> List.of(SettingGroup.of(
                toggle("Show Degrees", () -> config.hud.direction.showDegrees,
                    v -> config.hud.direction.showDegrees = v)
				), hudStyleGroup(config.hud.direction.style)
            );
            
		   // --- Utility ---
			case "chat_toggle" -> List.of(SettingGroup.of(
			toggle("Chat Enabled", () -> config.chat.enabled,
			v -> config.chat.enabled = v),
			toggle("Stack Duplicate Messages", () -> config.chat.stackDuplicates,
			v -> config.chat.stackDuplicates = v)
			));

			// Two independent booleans under config.appleSkin, with no style group, since nothing
			// in this case calls hudStyleGroup.
			case "apple_skin" -> List.of(SettingGroup.of(
			toggle("Show Saturation", () -> config.appleSkin.showSaturation,
			v -> config.appleSkin.showSaturation = v),
			toggle("Show Food Preview", () -> config.appleSkin.showFoodPreview,
			v -> config.appleSkin.showFoodPreview = v)
			));

			// A single boolean under config.mouseTweaks, in one untitled group.
			case "mouse_tweaks" -> List.of(SettingGroup.of(
			toggle("Shift-Drag Transfer", () -> config.mouseTweaks.shiftDragTransfer,
			v -> config.mouseTweaks.shiftDragTransfer = v)
			));

			// Four independent booleans; the two enchant options are separate fields, so numbers
			// and colors can be turned on together or one at a time.
			case "tooltips" -> List.of(SettingGroup.of(
			toggle("Scrollable Tooltips", () -> config.tooltips.scrollable,
			v -> config.tooltips.scrollable = v),
			toggle("Durability Line", () -> config.tooltips.durability,
			v -> config.tooltips.durability = v),
			toggle("Enchant Levels as Numbers", () -> config.tooltips.enchantNumbers,
			v -> config.tooltips.enchantNumbers = v),
			toggle("Colored Enchant Levels", () -> config.tooltips.enchantColored,
			v -> config.tooltips.enchantColored = v)
			));
			
			// Five category filters are kept as separate booleans, so any mix can be on; the two
			// match colors pass true as their last argument.
			case "container_search" -> List.of(SettingGroup.of(
			toggle("Filter: Blocks", () -> config.containerSearch.filterBlocks,
			v -> config.containerSearch.filterBlocks = v),
			toggle("Filter: Food", () -> config.containerSearch.filterFood,
			v -> config.containerSearch.filterFood = v),
			toggle("Filter: Tools", () -> config.containerSearch.filterTools,
			v -> config.containerSearch.filterTools = v),
			toggle("Filter: Combat", () -> config.containerSearch.filterCombat,
			v -> config.containerSearch.filterCombat = v),
			toggle("Filter: Misc", () -> config.containerSearch.filterMisc,
			v -> config.containerSearch.filterMisc = v),
			new SettingField.ColorField("Match Color", null,
			() -> config.containerSearch.matchColor, v -> config.containerSearch.matchColor = v, true),
			new SettingField.ColorField("Container Match Color", null,
			() -> config.containerSearch.containerMatchColor, v -> config.containerSearch.containerMatchColor = v, true)
			));

			// "Match Container Color" is bound to config.preview.matchContainerColor, the same
			// field the bundle case uses, so changing it on either page changes both; compression
			// exists only for shulkers.
			case "container_preview_shulker" -> List.of(SettingGroup.of(
			toggle("Shulker Preview", () -> config.features.shulkerPreview,
			v -> config.features.shulkerPreview = v),
			toggle("Match Container Color", () -> config.preview.matchContainerColor,
			v -> config.preview.matchContainerColor = v),
			toggle("Compress Shulker Preview", () -> config.preview.compressShulkerPreview,
			v -> config.preview.compressShulkerPreview = v)
			));

			// The bundle switch lives under config.features, while its color option reuses the
			// shared preview field described above.
			case "container_preview_bundle" -> List.of(SettingGroup.of(
			toggle("Bundle Preview", () -> config.features.bundlePreview,
			v -> config.features.bundlePreview = v),
			toggle("Match Container Color", () -> config.preview.matchContainerColor,
			v -> config.preview.matchContainerColor = v)
			));
			
			// The button's label supplier reads the mode on every call: "numbers_only" shows
			// "Mode: Numbers Only", and any other value, null included, shows "Mode: Hide
			// Scoreboard". A click sets "numbers_only" when the mode is "hidden" and "hidden" in
			// every other case, then calls ConfigManager.save at once; of all the setters here,
			// this is the only one that saves.
			case "scoreboard_tweaks" -> List.of(SettingGroup.of(
			new SettingField.Custom(null, null, new ButtonWidget(
			() -> "numbers_only".equals(config.scoreboardTweaks.mode) ? "Mode: Numbers Only" : "Mode: Hide Scoreboard",
			() -> { config.scoreboardTweaks.mode = "hidden".equals(config.scoreboardTweaks.mode) ? "numbers_only" : "hidden"; ConfigManager.save(config); }))
			));
			
			// Radius is a float widened to double for the slider; its formatter adds the unit, so
			// 2.5 shows as "2.5 blocks". The range is 1.0 to 6.0.
			case "xp_clumps" -> List.of(SettingGroup.of(
			new SettingField.FloatSlider("Clump Radius", null, 1.0, 6.0,
			() -> (double) config.xpClumps.radius, v -> config.xpClumps.radius = v.floatValue(),
			v -> String.format("%.1f blocks", v)),
			new SettingField.ColorField("Badge Color", null, () -> config.xpClumps.badgeColor, v -> config.xpClumps.badgeColor = v, false)
			));
			
			// The same shape as xp_clumps, but every lambda points at config.itemClumps, so the
			// two clump radii and badge colors stay independent.
			case "item_clumps" -> List.of(SettingGroup.of(
			new SettingField.FloatSlider("Clump Radius", null, 1.0, 6.0,
			() -> (double) config.itemClumps.radius, v -> config.itemClumps.radius = v.floatValue(),
			v -> String.format("%.1f blocks", v)),
			new SettingField.ColorField("Badge Color", null, () -> config.itemClumps.badgeColor, v -> config.itemClumps.badgeColor = v, false)
			));
			
			// One int slider from 5 to 30, labeled in frames per second, so 10 shows as "10 fps".
			case "dynamic_fps" -> List.of(SettingGroup.of(
			new SettingField.IntSlider("Unfocused FPS Limit", null, 5, 30,
			() -> config.dynamicFps.unfocusedFps, v -> config.dynamicFps.unfocusedFps = v, v -> v + " fps")
			));
			
            // Features with no config
			case "damage_tilt", "crystal_optimizer", "performance_mode", "overlay_no_fire",
				"entity_occlusion_culling", "block_entity_culling" -> List.of();
			
            // Unknown feature
            default -> null;
        };
    }

    /** Shared HUD-style settings (background, outline, text color, opacities). */
    private static SettingGroup hudStyleGroup(ModConfig.HudStyle style) {
        // Every lambda captures the given style object, so edits go into that HudStyle inside the
        // config. Each of the three opacities is stored as a float fraction but shown as a whole
        // percent: 0.4f reads as Math.round(40f) = 40, and setting 40 stores 40 / 100f = 0.4f. A
        // stored 0.333f shows as 33 but keeps its value until the setter runs and writes 0.33f.
        return SettingGroup.of("HUD Style",
            toggle("Background", () -> style.background, v -> style.background = v),
            new SettingField.ColorField("Background Color", null, () -> style.backgroundColor, v -> style.backgroundColor = v, false),
            new SettingField.IntSlider("Background Opacity", null, 0, 100,
                () -> Math.round(style.backgroundOpacity * 100f), v -> style.backgroundOpacity = v / 100f, v -> v + "%"),
            toggle("Outline", () -> style.outline, v -> style.outline = v),
            new SettingField.ColorField("Outline Color", null, () -> style.outlineColor, v -> style.outlineColor = v, false),
            new SettingField.IntSlider("Outline Opacity", null, 0, 100,
                () -> Math.round(style.outlineOpacity * 100f), v -> style.outlineOpacity = v / 100f, v -> v + "%"),
            toggle("Custom Text Color", () -> style.customTextColor, v -> style.customTextColor = v),
            new SettingField.ColorField("Text Color", null, () -> style.textColor, v -> style.textColor = v, false),
            new SettingField.IntSlider("Text Opacity", null, 0, 100,
                () -> Math.round(style.textOpacity * 100f), v -> style.textOpacity = v / 100f, v -> v + "%")
        );
    }

    /**
     * The primitive boolean config fields are boxed to Boolean by the getter and unboxed by the
     * setter lambdas passed in here.
     */
    private static SettingField.Toggle toggle(String name, Supplier<Boolean> get,
                                              Consumer<Boolean> set) {
        // Passes null as the second argument, the same as every field built directly in this
        // class.
        return new SettingField.Toggle(name, null, get, set);
    }
}
