/*
 * Builds the feature list as six folders of FeatureEntry objects, each bound by lambdas to one
 * boolean in config.features. buildTree keeps the folder grouping, and buildAll flattens it in the
 * same order into 45 entries. Each call creates fresh entries, but all of them read and write the
 * same config object, so toggling any entry changes the live config.
 */
package com.draveto.ui;

import com.draveto.config.ModConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class FeatureRegistry {
    private FeatureRegistry() {
    }

    /**
     * A top-level node is either a single entry or a labelled folder. The sealed permits list lets
     * a switch over nodes cover both cases without a default.
     */
    @Environment(EnvType.CLIENT)
    sealed interface FeatureNode permits FeatureNode.Leaf, FeatureNode.Folder {
        /**
         * Wraps an entry that sits at the top level without a folder.
         */
        @Environment(EnvType.CLIENT)
        record Leaf(FeatureEntry entry) implements FeatureNode {
        }

        /**
         * children comes from List.of in folder, so it is unmodifiable and rejects null entries.
         */
        @Environment(EnvType.CLIENT)
        record Folder(String id, String label, List<FeatureEntry> children) implements FeatureNode {
        }
    }

    /**
     * Returns a new mutable list: the 15 HUD entries first, then the 3 World entries, and so on. A
     * top-level Leaf would be added at its own position, though buildTree emits only folders.
     */
    public static List<FeatureEntry> buildAll(ModConfig config) {
        List<FeatureEntry> out = new ArrayList<>();
        // buildTree runs again here, so this call creates new FeatureEntry objects instead of
        // reusing ones from an earlier buildTree call.
        for (FeatureNode node : buildTree(config)) {
            // The switch is exhaustive over the sealed type, so adding a new permitted node type
            // stops this from compiling until it gets a case.
            switch (node) {
                // A Leaf contributes its single entry at its position in the tree.
                case FeatureNode.Leaf l -> out.add(l.entry());
                // Folder children are added in their listed order. The folder's own id and label
                // are dropped, so the flat list carries no grouping.
                case FeatureNode.Folder f -> out.addAll(f.children());
            }
        }
        return out;
    }

    /**
     * Folders come in a fixed order: hud, world, inventory, visuals, overlays, combat_performance.
     * buildAll flattens them in that order. Every lambda captures config, so a read or write
     * touches config.features at call time, not build time; toggling the coords entry, for
     * example, flips config.features.coords.
     */
    public static List<FeatureNode> buildTree(ModConfig config) {
        List<FeatureNode> out = new ArrayList<>();

        // Fifteen entries, all with hasSettings true. Each id is snake_case while its config field
        // is camelCase, and some differ further, such as item_count for itemCountHud or
        // held_durability for heldItemDurabilityHud.
        out.add(folder("hud", "HUD",
            entry("coords", "Coordinates", "Show player coordinates on screen.", () -> config.features.coords, value -> config.features.coords = value, true),
            entry("fps_hud", "FPS Indicator", "Show current FPS on screen.", () -> config.features.fpsHud, value -> config.features.fpsHud = value, true),
            entry("ping_hud", "Ping Indicator", "Show current ping on screen.", () -> config.features.pingHud, value -> config.features.pingHud = value, true),
            entry("potion_hud", "Potion Effects", "Show active potion effects on screen.", () -> config.features.potionHud, value -> config.features.potionHud = value, true),
            entry("armor_hud", "Armor Durability", "Show durability for worn armor.", () -> config.features.armorHud, value -> config.features.armorHud = value, true),
            entry("item_count", "Item Count", "Show counts for selected items.", () -> config.features.itemCountHud, value -> config.features.itemCountHud = value, true),
            entry("held_durability", "Held Item Durability", "Show durability for held item.", () -> config.features.heldItemDurabilityHud, value -> config.features.heldItemDurabilityHud = value, true),
            entry("keystrokes", "Keystrokes", "Show W/A/S/D, mouse, and CPS.", () -> config.features.keystrokes, value -> config.features.keystrokes = value, true),
            entry("apple_skin", "AppleSkin", "Show saturation and food preview.", () -> config.features.appleSkin, value -> config.features.appleSkin = value, true),
            entry("speed_hud", "Speed", "Show current horizontal speed in blocks per second.", () -> config.features.speedHud, value -> config.features.speedHud = value, true),
            entry("direction_hud", "Direction", "Show the direction you are facing with cardinal and degree.", () -> config.features.directionHud, value -> config.features.directionHud = value, true),
            entry("day_time_hud", "Day / Time", "Show the in-game day number and time of day.", () -> config.features.dayTimeHud, value -> config.features.dayTimeHud = value, true),
            entry("block_info_hud", "Block Info", "Show the name of the block or entity you are looking at.", () -> config.features.blockInfoHud, value -> config.features.blockInfoHud = value, true),
            entry("horse_stats_hud", "Horse Stats", "Show your horse's health, jump height, and speed while riding.", () -> config.features.horseStatsHud, value -> config.features.horseStatsHud = value, true),
            entry("inventory_preview_hud", "Inventory Preview", "Show your inventory with correct slot order and placement on screen.", () -> config.features.inventoryPreviewHud, value -> config.features.inventoryPreviewHud = value, true)
        ));

        // Three entries, each with hasSettings true. Ids and field names match apart from case,
        // e.g. chat_toggle and chatToggle.
        out.add(folder("world", "World",
            entry("waypoints", "Waypoints", "Manage and render waypoints per world or server.", () -> config.features.waypoints, value -> config.features.waypoints = value, true),
            entry("minimap", "Minimap", "Minimap with waypoints and death markers.", () -> config.features.minimap, value -> config.features.minimap = value, true),
            entry("chat_toggle", "Chat Toggle", "Toggle chat visibility and stack duplicates.", () -> config.features.chatToggle, value -> config.features.chatToggle = value, true)
        ));

        // Five entries, all with hasSettings true. The two preview ids carry a container_preview_
        // prefix, while their fields are shulkerPreview and bundlePreview.
        out.add(folder("inventory", "Inventory",
            entry("container_search", "Container Search", "Search and highlight items in containers.", () -> config.features.containerSearch, value -> config.features.containerSearch = value, true),
            entry("container_preview_shulker", "Shulker Preview", "Show shulker box contents in tooltips.", () -> config.features.shulkerPreview, value -> config.features.shulkerPreview = value, true),
            entry("container_preview_bundle", "Bundle Preview", "Show bundle contents in tooltips.", () -> config.features.bundlePreview, value -> config.features.bundlePreview = value, true),
            entry("tooltips", "Tooltips", "Customize item tooltips.", () -> config.features.tooltips, value -> config.features.tooltips = value, true),
            entry("mouse_tweaks", "Mouse Tweaks", "Faster inventory transfer with scroll behavior.", () -> config.features.mouseTweaks, value -> config.features.mouseTweaks = value, true)
        ));

        // Ten entries. damage_tilt is the only one here with hasSettings false, and its field is
        // disableDamageTilt.
        out.add(folder("visuals", "Visuals",
            entry("custom_crosshair", "Custom Crosshair", "Draw a custom crosshair with selectable resolution.", () -> config.features.customCrosshair, value -> config.features.customCrosshair = value, true),
            entry("particle_effects", "Particle Effects", "Customize particle colors, sizes, and visibility.", () -> config.features.particleEffects, value -> config.features.particleEffects = value, true),
            entry("fullbright", "Fullbright", "Maximize client brightness.", () -> config.features.fullbright, value -> config.features.fullbright = value, true),
            entry("fov_effects", "Disable FOV Effects", "Disable FOV changes from sprint, speed, and damage.", () -> config.features.fovEffects, value -> config.features.fovEffects = value, true),
            entry("damage_tilt", "Disable Damage Tilt", "Disable camera tilt when taking damage.", () -> config.features.disableDamageTilt, value -> config.features.disableDamageTilt = value, false),
            entry("menu_opacity", "Menu Opacity", "Control the background darkening when any inventory screen is open.", () -> config.features.menuOpacity, value -> config.features.menuOpacity = value, true),
            entry("menu_color_tint", "Menu Color Tint", "Wash inventory screens with your Minecraft Menu theme color, independent of Menu Opacity.", () -> config.features.menuColorTint, value -> config.features.menuColorTint = value, true),
            entry("scoreboard_tweaks", "Scoreboard Tweaks", "Hide the scoreboard entirely or show text only without the background panel.", () -> config.features.scoreboardTweaks, value -> config.features.scoreboardTweaks = value, true),
            entry("xp_clumps", "XP Clumps", "Merge nearby XP orbs into one, with a count badge.", () -> config.features.xpClumps, value -> config.features.xpClumps = value, true),
            entry("item_clumps", "Item Clumps", "Merge nearby dropped items into one, with a count badge.", () -> config.features.itemClumps, value -> config.features.itemClumps = value, true)
        ));

        // The ids carry an overlay_ prefix that the config fields lack.
        out.add(folder("overlays", "Overlays",
            entry("overlay_no_fire", "No Fire Overlay", "Hide the full-screen fire overlay.", () -> config.features.noFireOverlay, value -> config.features.noFireOverlay = value, false),
            entry("overlay_block_outline", "Block Outline", "Draw an outline around the targeted block.", () -> config.features.blockOutline, value -> config.features.blockOutline = value, true),
            entry("overlay_light_level", "Light Level", "Show light levels on the ground near you.", () -> config.features.lightLevel, value -> config.features.lightLevel = value, true),
            entry("overlay_chunk_borders", "Chunk Borders", "Draw the borders of the chunk you're in.", () -> config.features.chunkBorders, value -> config.features.chunkBorders = value, true),
            entry("overlay_hitboxes", "Hitboxes", "Draw entity hitboxes.", () -> config.features.hitboxes, value -> config.features.hitboxes = value, true)
        ));

        // Seven entries. crystal_optimizer, performance_mode, entity_occlusion_culling and
        // block_entity_culling have hasSettings false; the other three have it true.
        out.add(folder("combat_performance", "Combat & Performance",
            entry("toggle_sprint", "Toggle Sprint", "Toggle sprinting with a keybind.", () -> config.features.toggleSprint, value -> config.features.toggleSprint = value, true),
            entry("zoom", "Zoom", "Hold a key to zoom in.", () -> config.features.zoom, value -> config.features.zoom = value, true),
            entry("crystal_optimizer", "Crystal Optimizer", "Remove end crystals client-side on hit to reduce ping delay.", () -> config.features.crystalOptimizer, value -> config.features.crystalOptimizer = value, false),
            entry("performance_mode", "Performance Mode", "Reduce graphics settings for better FPS.", () -> config.features.performanceMode, value -> config.features.performanceMode = value, false),
            entry("entity_occlusion_culling", "Entity Occlusion Culling", "Skip rendering entities fully hidden behind blocks.", () -> config.features.entityOcclusionCulling, value -> config.features.entityOcclusionCulling = value, false),
            entry("block_entity_culling", "Block Entity Culling", "Skip rendering block entities (chests, signs, etc.) fully hidden behind blocks.", () -> config.features.blockEntityCulling, value -> config.features.blockEntityCulling = value, false),
            entry("dynamic_fps", "Dynamic FPS", "Lower the frame rate while the game window is unfocused.", () -> config.features.dynamicFps, value -> config.features.dynamicFps = value, true)
        ));

        // The list is a fresh ArrayList on each call, so callers may reorder or add nodes without
        // touching other callers' copies.
        return out;
    }

    /**
     * Shortens the builder calls. FeatureEntry derives the short label and search key from name
     * and id, so every name passed here must be non-empty.
     */
    private static FeatureEntry entry(String id, String name, String description, Supplier<Boolean> enabled, Consumer<Boolean> setEnabled, boolean hasSettings) {
        return new FeatureEntry(id, name, description, enabled, setEnabled, hasSettings);
    }

    private static FeatureNode.Folder folder(String id, String label, FeatureEntry... children) {
        // The varargs are copied into an unmodifiable list. The argument order is therefore the
        // order buildAll emits, and the folder's children cannot be edited afterwards.
        return new FeatureNode.Folder(id, label, List.of(children));
    }
}
