/*
 * Lowers the frame-rate limit while the game window is unfocused, and puts the saved limit back
 * when focus returns or the feature is switched off. Each end-of-tick callback reloads the config
 * and runs tick. capturedFps holds the saved limit and also flags that a lowered limit is in
 * force, where null means nothing to restore.
 */
package com.draveto.dynamicfps;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;
import net.minecraft.class_3532;

@Environment(EnvType.CLIENT)
public final class DynamicFpsHandler {

    private static Integer capturedFps;

    private DynamicFpsHandler() {
    }


    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> tick(client, ConfigManager.load()));
    }

    private static void tick(class_310 client, ModConfig config) {
        if (client == null || client.field_1690 == null) {
            return;
        }

        if (!config.features.dynamicFps) {
            restoreIfNeeded(client);
            return;
        }

        boolean unfocused = !client.method_1569();
        if (unfocused) {
            // The limit is captured only on the first unfocused tick, so later ticks don't
            // overwrite the saved value with the lowered one.
            if (capturedFps == null) {
                capturedFps = client.field_1690.method_42524().method_41753();
                // The target is the configured value clamped to 5..30 and never above the current
                // limit. For example, a limit of 20 with a setting of 30 gives 20.
                int target = Math.min(capturedFps, class_3532.method_15340(config.dynamicFps.unfocusedFps, 5, 30));
                client.field_1690.method_42524().method_41748(Math.max(1, target));
            }
        } else {
            restoreIfNeeded(client);
        }
    }

    private static void restoreIfNeeded(class_310 client) {
        if (capturedFps != null) {
            client.field_1690.method_42524().method_41748(capturedFps);
            capturedFps = null;
        }
    }
}
