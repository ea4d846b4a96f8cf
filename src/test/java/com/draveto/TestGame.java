package com.draveto;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import com.draveto.waypoints.WaypointsManager;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import net.fabricmc.example.ExampleRun;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11909;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** Starts the game as the example does, on an empty config folder, and helps drive it. */
public final class TestGame {
    private TestGame() {}

    /**
     * Each test gets a fresh start: config files are deleted, the static caches are dropped so
     * nothing is read from memory, and then the game starts.
     */
    public static class_310 start() throws Exception {
        Path dir = FabricLoader.getInstance().getConfigDir();
        try (Stream<Path> files = Files.list(dir)) {
            // Files.delete fails on a non-empty directory, so the config folder must hold only
            // files or empty folders.
            for (Path f : files.toList()) Files.delete(f);
        }
        // These caches outlive a single test because they are static fields; left in place, one
        // test's config and waypoints would leak into the next.
        forget(ConfigManager.class, "config");
        forget(ConfigManager.class, "profilesData");
        forget(WaypointsManager.class, "data");
        class_310 client = ExampleRun.start();
        // The HUD is rebuilt from the config loaded after the wipe, which is the one config()
        // later returns.
        DraveToClient.reloadHud(ConfigManager.load());
        return client;
    }

    /** Drops a cache the game fills on first use, as a new game start would find it. */
    public static void forget(Class<?> owner, String field) throws ReflectiveOperationException {
        var f = owner.getDeclaredField(field);
        f.setAccessible(true);
        // The null target only works for a static field; on an instance field set throws
        // NullPointerException, and on a static final field it throws IllegalAccessException.
        f.set(null, null);
    }

    public static ModConfig config() { return ConfigManager.load(); }

    public static class_332 frame(class_310 client) { return ExampleRun.frame(client); }

    public static void click(class_310 client, double x, double y) {
        // A screen must be open, or this dereference fails.
        client.field_1755.method_25402(new class_11909(x, y, 0), false);
        if (client.field_1755 != null) client.field_1755.method_25406(new class_11909(x, y, 0)); // the press may close it
    }
}
