/*
 * Sets up the client side of the mod: it loads the config, builds the HUD manager, registers the
 * feature renderers, four key bindings and the death commands, then hooks a per-tick handler and a
 * HUD-render handler. The tick handler reads the config, applies the key toggles, forced
 * sprinting, click counting, zoom, the FOV effect scale and performance mode, and saves the config
 * after each toggle. The HUD handler draws HUD elements only while no screen is open, but draws
 * the food overlay every time. The HUD manager is a static that the hub screen shares, and
 * reloadHud swaps it for a new one.
 */
package com.draveto;

import com.draveto.appleskin.AppleSkinOverlay;
import com.draveto.blockoutline.BlockOutlineRenderer;
import com.draveto.chunk.ChunkBorderRenderer;
import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import com.draveto.dynamicfps.DynamicFpsHandler;
import com.draveto.hitbox.HitboxRenderer;
import com.draveto.hud.HudManager;
import com.draveto.itemclumps.ItemClumpRenderer;
import com.draveto.keystrokes.CpsTracker;
import com.draveto.lightlevel.LightLevelRenderer;
import com.draveto.performance.PerformanceMode;
import com.draveto.preview.TooltipPreviewHandler;
import com.draveto.ui.DraveToScreen;
import com.draveto.waypoints.DeathTracker;
import com.draveto.waypoints.WaypointsRenderer;
import com.draveto.xpclumps.XpClumpRenderer;
import com.draveto.zoom.ZoomState;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class DraveToClient implements ClientModInitializer {
    public static final String MOD_ID = "draveto";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Replaced wholesale by reloadHud; the hub key and the HUD render read whichever instance is
     * current.
     */
    private static HudManager hudManager;
    private static class_304 openHubKey;
    private static class_304 toggleSprintKey;
    private static class_304 toggleSneakKey;
    private static class_304 zoomKey;
    /**
     * The FOV effect scale the game had before the mod first overwrote it. It is null when nothing
     * is stored, so it is captured once and restored once.
     */
    private static Double storedFovEffectScale;
    /**
     * Whether FOV effects were on in the previous tick, used to detect the on-to-off edge; it
     * starts false, so an enabled first tick stores the game's value.
     */
    private static boolean lastFovEffectsEnabled;

    @Override
    public void onInitializeClient() {
        ModConfig config = ConfigManager.load();
        hudManager = new HudManager(config);
        hudManager.registerDefaultElements();
        TooltipPreviewHandler.register();
        HitboxRenderer.register();
        BlockOutlineRenderer.register();
        ChunkBorderRenderer.register();
        WaypointsRenderer.register();
        LightLevelRenderer.register();
        XpClumpRenderer.register();
        ItemClumpRenderer.register();
        DynamicFpsHandler.register();
        class_304.class_11900 category = class_304.class_11900.method_74698(class_2960.method_60655(MOD_ID, "general"));
        openHubKey = KeyBindingHelper.registerKeyBinding(new class_304("key.draveto.open_hub", class_3675.class_307.field_1668, 79, category));
        toggleSprintKey = KeyBindingHelper.registerKeyBinding(new class_304("key.draveto.toggle_sprint", class_3675.class_307.field_1668, 71, category));
        toggleSneakKey = KeyBindingHelper.registerKeyBinding(new class_304("key.draveto.toggle_sneak", class_3675.class_307.field_1668, -1, category));
        zoomKey = KeyBindingHelper.registerKeyBinding(new class_304("key.draveto.zoom", class_3675.class_307.field_1668, 67, category));
        // Registers /draveto death save and /draveto death remove; each passes the client to
        // DeathTracker and returns its result as the command result.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(ClientCommandManager.literal(MOD_ID).then(ClientCommandManager.literal("death").then(ClientCommandManager.literal("save").executes(ctx -> DeathTracker.saveDeath(ctx.getSource().getClient()))).then(ClientCommandManager.literal("remove").executes(ctx -> DeathTracker.removeDeath(ctx.getSource().getClient()))))));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Each tick works on the object ConfigManager.load returns; the toggles below change
            // that object and save it.
            ModConfig currentConfig = ConfigManager.load();
            ensureHudLayout(currentConfig, client);
            DeathTracker.tick(client, currentConfig);
            // Loops until the binding reports no more presses, so several presses within one tick
            // each toggle the hub.
            while (openHubKey.method_1436()) {
                toggleHub(client);
            }
            while (toggleSprintKey.method_1436()) {
                // Presses still drain while the feature is off, so they are dropped rather than
                // applied later.
                if (!currentConfig.features.toggleSprint) continue;
                currentConfig.toggleSprint.active = !currentConfig.toggleSprint.active;
                // Turning the toggle off clears sprinting once, because the per-tick block below
                // only ever sets it to true.
                if (!currentConfig.toggleSprint.active && client.field_1724 != null) {
                    client.field_1724.method_5728(false);
                }
                ConfigManager.save(currentConfig);
            }
            while (toggleSneakKey.method_1436()) {
                // Sneak toggling is gated by the same toggleSprint feature flag.
                if (!currentConfig.features.toggleSprint) continue;
                currentConfig.toggleSprint.sneakActive = !currentConfig.toggleSprint.sneakActive;
                ConfigManager.save(currentConfig);
            }
            // Re-applied every tick while the toggle is active, the player and its input exist,
            // the input check passes and method_5715 is false.
            if (currentConfig.features.toggleSprint && currentConfig.toggleSprint.active && client.field_1724 != null && client.field_1724.field_3913 != null && client.field_1724.field_3913.method_20622() && !client.field_1724.method_5715()) {
                client.field_1724.method_5728(true);
            }
            if (client.field_1690 != null) {
                // Passes the held state of two option key bindings each tick; skipped while
                // options are null.
                CpsTracker.tick(client.field_1690.field_1886.method_1434(), client.field_1690.field_1904.method_1434());
            }
            boolean zoomEnabled = currentConfig.features.zoom;
            // The key only counts as held when zoom is enabled, so a disabled feature never
            // reports a held key.
            boolean zoomHeld = zoomEnabled && zoomKey.method_1434();
            // The effective factor is factor times scale, e.g. 4 × 0.5 gives 2.
            double zoomFactor = currentConfig.zoom.factor * currentConfig.zoom.scale;
            ZoomState.update(zoomEnabled, zoomHeld, zoomFactor, currentConfig.zoom.smoothing);
            boolean fovEffectsEnabled = currentConfig.features.fovEffects;
            if (client.field_1690 != null) {
                if (fovEffectsEnabled) {
                    // Captures the game's own scale only on the off-to-on edge and only if nothing
                    // is stored yet, so later ticks never overwrite the original with the mod's
                    // value.
                    if (!lastFovEffectsEnabled && storedFovEffectScale == null) {
                        storedFovEffectScale = client.field_1690.method_42454().method_41753();
                    }
                    // Strength is a percentage, e.g. 75 becomes 0.75; it is written every tick so
                    // config edits take effect at once.
                    client.field_1690.method_42454().method_41748(currentConfig.fovEffects.strength / 100.0);
                } else if (lastFovEffectsEnabled) {
                    if (storedFovEffectScale != null) {
                        client.field_1690.method_42454().method_41748(storedFovEffectScale);
                    }
                    storedFovEffectScale = null;
                }
            }
            lastFovEffectsEnabled = fovEffectsEnabled;
            PerformanceMode.update(client, currentConfig);
        });
        HudRenderCallback.EVENT.register((drawContext, tickDelta) -> {
            class_310 client = class_310.method_1551();
            // HUD elements are hidden while any screen is open; the food overlay below is not.
            if (client.field_1755 == null) {
                hudManager.render(drawContext, false);
            }
            ModConfig currentConfig = ConfigManager.load();
            AppleSkinOverlay.render(drawContext, currentConfig);
        });
    }

    /**
     * Closes the hub if it is the current screen, otherwise opens a new hub on the current HUD
     * manager; does nothing without a client.
     */
    private static void toggleHub(class_310 client) {
        if (client == null) {
            return;
        }
        if (client.field_1755 instanceof DraveToScreen) {
            client.method_1507(null);
            return;
        }
        client.method_1507(new DraveToScreen(hudManager));
    }

    /** The hub key, which the open hub matches itself, since an open screen takes the keys. */
    public static class_304 getOpenHubKey() {
        return openHubKey;
    }

    public static HudManager getHudManager() {
        return hudManager;
    }

    /**
     * Builds a fresh manager from the given config; a hub already open keeps the manager it was
     * constructed with.
     */
    public static void reloadHud(ModConfig config) {
        hudManager = new HudManager(config);
        hudManager.registerDefaultElements();
    }

    /**
     * Records the window size as the HUD layout reference once, when either stored dimension is 0
     * or less. It is skipped while the window reports a zero size, e.g. a 0×0 layout on an 854×480
     * window is stored as 854×480.
     */
    private static void ensureHudLayout(ModConfig config, class_310 client) {
        if (client == null) {
            return;
        }
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        if (screenWidth <= 0 || screenHeight <= 0) {
            return;
        }
        if (config.hud.layoutWidth <= 0 || config.hud.layoutHeight <= 0) {
            config.hud.layoutWidth = screenWidth;
            config.hud.layoutHeight = screenHeight;
            ConfigManager.save(config);
        }
    }
}
