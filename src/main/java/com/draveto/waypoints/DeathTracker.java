/*
 * Watches the client each tick to keep per-world markers current: a periodic "last location"
 * snapshot and a death marker recorded when the player goes from alive to dead. `tick` is the only
 * entry driven by the game loop; it reads the config, reaches `WaypointsManager` for storage, and
 * keeps two static fields between calls. Those fields carry the previous alive state and the world
 * time of the last snapshot, so `tick` must be called in order on one thread. `saveDeath` and
 * `removeDeath` act on the stored death marker, and the chat message posted on death offers them
 * as clickable commands.
 */
package com.draveto.waypoints;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_5250;

@Environment(EnvType.CLIENT)
public final class DeathTracker {
    /**
     * Alive state seen on the previous tick; a death is recorded only on the change from true to
     * false, so it fires once per death rather than on every tick spent dead.
     */
    private static boolean lastAlive = true;
    /**
     * World time of the last stored snapshot; zero means none has been stored since the last
     * reset.
     */
    private static long lastLocationTick = 0L;

    private DeathTracker() {
    }

    public static void tick(class_310 client, ModConfig config) {
        // With no client, player or world the state resets to alive, so leaving a world while dead
        // does not record a death on the next join, and the next world stores its last location on
        // the interval from its own time.
        if (client == null || client.field_1724 == null || client.field_1687 == null) {
            lastAlive = true;
            lastLocationTick = 0L;
            return;
        }

        if (!config.features.waypoints) {
            // The alive state is still tracked while the feature is off, so switching it on while
            // dead does not record a stale death.
            lastAlive = client.field_1724.method_5805();
            return;
        }

        long nowTick = client.field_1687.method_75260();
        if (config.waypoints.showLastLocation) {
            // Seconds are turned into ticks at twenty per second, and values below one are clamped
            // to one. For example, 30 gives 600, so with the last store at tick 1000, the next
            // store happens at tick 1600 or later.
            long interval = Math.max(1, config.waypoints.lastLocationIntervalSeconds) * 20L;
            // The interval is measured in world ticks, but the stored marker time uses wall-clock
            // milliseconds. A time below the stored tick (another world or server with a lower
            // time) stores it at once and measures the interval from there.
            if (nowTick - lastLocationTick >= interval || nowTick < lastLocationTick) {
                updateLastLocation(client, config);
                lastLocationTick = nowTick;
            }
        }

        // This runs before death detection, so a marker recorded on this tick is never checked for
        // age on the same tick.
        cleanupExpiredDeath(client, config);

        boolean alive = client.field_1724.method_5805();
        if (lastAlive && !alive && config.waypoints.trackDeaths) {
            recordDeath(client, config);
        }
        lastAlive = alive;
    }

    /**
     * Stores the player's block position, floored so that -0.5 becomes -1, along with the
     * dimension and wall-clock time. Nothing is stored when the world has no dimension.
     */
    private static void updateLastLocation(class_310 client, ModConfig config) {
        class_2960 dimension = WaypointsManager.getDimensionId(client);
        if (dimension == null) {
            return;
        }
        WaypointsManager.LastLocation marker = new WaypointsManager.LastLocation();
        marker.x = class_3532.method_15357(client.field_1724.method_23317());
        marker.y = class_3532.method_15357(client.field_1724.method_23318());
        marker.z = class_3532.method_15357(client.field_1724.method_23321());
        marker.dimension = dimension.toString();
        marker.time = System.currentTimeMillis();
        WaypointsManager.setLastLocation(client, config, marker);
    }

    /**
     * A duration of zero or less disables expiry, so the marker stays until it is removed or
     * saved.
     */
    private static void cleanupExpiredDeath(class_310 client, ModConfig config) {
        int duration = config.waypoints.deathMarkerDurationSeconds;
        if (duration <= 0) {
            return;
        }
        WaypointsManager.DeathMarker marker = WaypointsManager.getDeathMarker(client, config);
        if (marker == null) {
            return;
        }
        // The age is in milliseconds and the duration is multiplied by a long so the product
        // cannot overflow. For example, 300 seconds expires the marker once 300000 ms have passed
        // since it was recorded.
        long age = System.currentTimeMillis() - marker.time;
        if (age >= duration * 1000L) {
            WaypointsManager.clearDeathMarker(client, config);
        }
    }

    /**
     * Stores the floored position as the world's single death marker, replacing any earlier one,
     * then announces it. If no dimension is available, no marker is stored and no message is sent.
     */
    private static void recordDeath(class_310 client, ModConfig config) {
        class_2960 dimension = WaypointsManager.getDimensionId(client);
        if (dimension == null) {
            return;
        }
        WaypointsManager.DeathMarker marker = new WaypointsManager.DeathMarker();
        marker.x = class_3532.method_15357(client.field_1724.method_23317());
        marker.y = class_3532.method_15357(client.field_1724.method_23318());
        marker.z = class_3532.method_15357(client.field_1724.method_23321());
        marker.dimension = dimension.toString();
        marker.time = System.currentTimeMillis();
        WaypointsManager.setDeathMarker(client, config, marker);
        sendDeathMessage(client, marker);
    }

    /**
     * Builds a red line with the coordinates, followed by green [Save] and grey [Remove] parts.
     * Clicking either part runs the matching death command, and hovering shows a tooltip.
     */
    private static void sendDeathMessage(class_310 client, WaypointsManager.DeathMarker marker) {
        class_5250 base = class_2561.method_43470("Death at " + marker.x + " " + marker.y + " " + marker.z + ". ")
                .method_27692(class_124.field_1061);

        class_2583 saveStyle = class_2583.field_24360.method_10977(class_124.field_1060)
            .method_10958(new class_2558.class_10609("/draveto death save"))
            .method_10949(new class_2568.class_10613(class_2561.method_43470("Save as waypoint")));

        class_2583 removeStyle = class_2583.field_24360.method_10977(class_124.field_1080)
            .method_10958(new class_2558.class_10609("/draveto death remove"))
            .method_10949(new class_2568.class_10613(class_2561.method_43470("Remove marker")));

        class_5250 save = class_2561.method_43470("[Save]").method_10862(saveStyle);

        class_5250 remove = class_2561.method_43470("[Remove]").method_10862(removeStyle);

        class_5250 msg = base.method_10852(save).method_27693(" ").method_10852(remove);
        // Adds the line to the chat HUD when one exists, and otherwise sends it to the player
        // directly.
        if (client.field_1705 != null) {
            client.field_1705.method_1743().method_1812(msg);
        } else if (client.field_1724 != null) {
            client.field_1724.method_7353(msg, false);
        }
    }

    /**
     * Loads the config itself instead of taking it as an argument. It returns 0 only for a null
     * client and 1 otherwise, and reports success even when there was no marker to save.
     */
    public static int saveDeath(class_310 client) {
        if (client == null) {
            return 0;
        }
        ModConfig config = ConfigManager.load();
        WaypointsManager.saveDeathAsWaypoint(client, config);
        if (client.field_1705 != null) {
            client.field_1705.method_1743().method_1812(
                    class_2561.method_43470("Saved death waypoint.").method_27692(class_124.field_1060)
            );
        }
        return 1;
    }

    /**
     * Like `saveDeath`, this returns 1 and reports removal even when no marker was stored.
     */
    public static int removeDeath(class_310 client) {
        if (client == null) {
            return 0;
        }
        ModConfig config = ConfigManager.load();
        WaypointsManager.clearDeathMarker(client, config);
        if (client.field_1705 != null) {
            client.field_1705.method_1743().method_1812(
                    class_2561.method_43470("Removed death marker.").method_27692(class_124.field_1080)
            );
        }
        return 1;
    }
}
