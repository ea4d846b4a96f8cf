/*
 * Stores waypoints, one death marker and one last-location marker for each world in a single JSON
 * file in the mod config folder. The file is read once into a static cache by `load`, and every
 * getter and setter goes through that cache. Entries are keyed by `getWorldKey`, which picks a
 * config override, then the singleplayer level name, then the server entry. The setters write the
 * whole cache back to disk through `save` right away.
 */
package com.draveto.waypoints;

import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.draveto.DraveToClient;
import com.draveto.config.ModConfig;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_642;

@Environment(EnvType.CLIENT)
public final class WaypointsManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "draveto-waypoints.json";
    /**
     * Cached contents of the file; it stays null until the first `load`, and after that each
     * caller shares the same maps.
     */
    private static WaypointsData data;

    private WaypointsManager() {
    }

    /**
     * After the first call this returns the cache without reading the file again. If the file is
     * missing or fails to parse, the error is logged and an empty set of data is used, which the
     * next `save` writes over the file. Maps that are null after parsing, for example from an
     * explicit null in the JSON or an empty file, are replaced with empty ones so that callers
     * never see null.
     */
    public static WaypointsData load() {
        if (data != null) {
            return data;
        }
        Path path = getConfigPath();
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                data = GSON.fromJson(reader, WaypointsData.class);
            } catch (IOException | JsonParseException e) {
                DraveToClient.LOGGER.error("Failed to read waypoints config", e);
            }
        }
        if (data == null) {
            data = new WaypointsData();
        }
        if (data.worlds == null) {
            data.worlds = new HashMap<>();
        }
        if (data.deaths == null) {
            data.deaths = new HashMap<>();
        }
        if (data.lastLocations == null) {
            data.lastLocations = new HashMap<>();
        }
        return data;
    }

    /**
     * Writes nothing if nothing has been loaded, so an empty cache never overwrites the file
     * before a read.
     */
    public static void save() {
        if (data == null) {
            return;
        }
        Path path = getConfigPath();
        try {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(data, writer);
            }
        } catch (IOException e) {
            DraveToClient.LOGGER.error("Failed to write waypoints config", e);
        }
    }

    /**
     * Returns the live list stored in the cache, so adding to it changes the data, but the change
     * reaches disk only when `save` runs. A new world gets an empty list stored under its key. For
     * an empty key, the returned list is immutable.
     */
    public static List<Waypoint> getWaypointsFor(class_310 client, ModConfig config) {
        String key = getWorldKey(client, config);
        if (key.isEmpty()) {
            return List.of();
        }
        WaypointsData data = load();
        return data.worlds.computeIfAbsent(key, ignored -> new ArrayList<>());
    }

    public static DeathMarker getDeathMarker(class_310 client, ModConfig config) {
        String key = getWorldKey(client, config);
        if (key.isEmpty()) {
            return null;
        }
        WaypointsData data = load();
        return data.deaths.get(key);
    }

    public static void setDeathMarker(class_310 client, ModConfig config, DeathMarker marker) {
        String key = getWorldKey(client, config);
        if (key.isEmpty()) {
            return;
        }
        WaypointsData data = load();
        data.deaths.put(key, marker);
        save();
    }

    public static void clearDeathMarker(class_310 client, ModConfig config) {
        String key = getWorldKey(client, config);
        if (key.isEmpty()) {
            return;
        }
        WaypointsData data = load();
        data.deaths.remove(key);
        save();
    }

    public static LastLocation getLastLocation(class_310 client, ModConfig config) {
        String key = getWorldKey(client, config);
        if (key.isEmpty()) {
            return null;
        }
        WaypointsData data = load();
        return data.lastLocations.get(key);
    }

    public static void setLastLocation(class_310 client, ModConfig config, LastLocation marker) {
        String key = getWorldKey(client, config);
        if (key.isEmpty()) {
            return;
        }
        WaypointsData data = load();
        data.lastLocations.put(key, marker);
        save();
    }

    /**
     * Copies the marker into a red waypoint named "Death" in the same world, then removes the
     * marker. Nothing is added when no marker exists.
     */
    public static void saveDeathAsWaypoint(class_310 client, ModConfig config) {
        DeathMarker marker = getDeathMarker(client, config);
        if (marker == null) {
            return;
        }
        List<Waypoint> waypoints = getWaypointsFor(client, config);
        Waypoint wp = new Waypoint();
        wp.name = "Death";
        wp.x = marker.x;
        wp.y = marker.y;
        wp.z = marker.z;
        wp.dimension = marker.dimension;
        wp.color = 0xFF5555;
        wp.enabled = true;
        waypoints.add(wp);
        clearDeathMarker(client, config);
        save();
    }

    /**
     * The override is trimmed, so " base " gives "base", and a blank override is ignored. The
     * result is empty only when there is no usable override and the client is null, and callers
     * treat an empty key as having no world. A client that has neither a named level nor a server
     * entry falls back to one shared key.
     */
    public static String getWorldKey(class_310 client, ModConfig config) {
        if (config != null && config.waypoints != null) {
            String override = config.waypoints.sourceKey == null ? "" : config.waypoints.sourceKey.trim();
            if (!override.isEmpty()) {
                return override;
            }
        }
        if (client == null) {
            return "";
        }
        if (client.method_1576() != null && client.method_1576().method_27728() != null) {
            String levelName = client.method_1576().method_27728().method_150();
            if (levelName != null && !levelName.isBlank()) {
                return "singleplayer:" + levelName;
            }
        }
        class_642 entry = client.method_1558();
        if (entry != null && entry.field_3761 != null && !entry.field_3761.isBlank()) {
            return "server:" + entry.field_3761;
        }
        return "world:unknown";
    }

    /**
     * Returns the current world's dimension identifier, which callers store as text through
     * `toString`. It returns null when there is no client or world.
     */
    public static class_2960 getDimensionId(class_310 client) {
        if (client == null || client.field_1687 == null) {
            return null;
        }
        return client.field_1687.method_27983().method_29177();
    }

    private static Path getConfigPath() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }

    /**
     * The field initializers provide defaults when the class is built through its no-argument
     * constructor, for example for a new file.
     */
    @Environment(EnvType.CLIENT)
    public static class WaypointsData {
        public Map<String, List<Waypoint>> worlds = new HashMap<>();
        public Map<String, DeathMarker> deaths = new HashMap<>();
        public Map<String, LastLocation> lastLocations = new HashMap<>();
    }

    @Environment(EnvType.CLIENT)
    public static class Waypoint {
        public String name = "Waypoint";
        public int x;
        public int y;
        public int z;
        /**
         * Waypoints whose JSON has no dimension keep this default.
         */
        public String dimension = "minecraft:overworld";
        public int color = 0x00FF00;
        public boolean enabled = true;
    }

    @Environment(EnvType.CLIENT)
    public static class DeathMarker {
        public int x;
        public int y;
        public int z;
        public String dimension = "minecraft:overworld";
        public long time;
    }

    @Environment(EnvType.CLIENT)
    public static class LastLocation {
        public int x;
        public int y;
        public int z;
        public String dimension = "minecraft:overworld";
        public long time;
    }
}
