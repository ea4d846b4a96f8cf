/*
 * Drives key and option features tick by tick through ExampleRun.tick: toggle sprint and sneak,
 * zoom easing, FOV effect scale, performance mode and dynamic FPS. Each feature writes into the
 * game options while on and has to give the player's own values back when turned off, so the tests
 * check both directions. TestGame.forget on ConfigManager's config field makes the next config()
 * read the saved file, which is how persistence is checked.
 */
package com.draveto.world;

import static org.junit.jupiter.api.Assertions.*;

import com.draveto.TestGame;
import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import com.draveto.performance.PerformanceMode;
import com.draveto.zoom.ZoomState;
import net.fabricmc.example.ExampleRun;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_10185;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_4066;
import net.minecraft.class_5365;
import org.junit.jupiter.api.Test;

class KeysAndOptionsTest {
    private static final int G = 71, C = 67;

    @Test
    void toggleSprintKeyKeepsTheForwardMovingPlayerSprinting() throws Exception {
        class_310 client = TestGame.start();
        ModConfig config = TestGame.config();
        // With the feature off a press is drained and dropped, not kept for later.
        class_304.press(G);
        ExampleRun.tick(client);
        config.features.toggleSprint = true;
        // This tick runs with the feature on and must not act on the earlier press.
        ExampleRun.tick(client);
        assertFalse(config.toggleSprint.active);

        // Forward input is held, so a press of the toggle makes the player sprint.
        client.field_1724.field_3913.field_54155 = new class_10185(true, false, false, false, false, false, false);
        class_304.press(G);
        ExampleRun.tick(client);
        // Dropping the cached config shows that the active state was written to disk.
        TestGame.forget(ConfigManager.class, "config");
        config = TestGame.config();
        assertTrue(config.toggleSprint.active, "saved");
        assertTrue(client.field_1724.method_5624());

        // Sprint is cleared by hand and sneaking is set. The next tick must not sprint again, and
        // once sneaking ends sprinting resumes because the toggle is still active.
        client.field_1724.method_5728(false);
        client.field_1724.sneaking = true;
        ExampleRun.tick(client);
        assertFalse(client.field_1724.method_5624(), "not while sneaking");
        client.field_1724.sneaking = false;
        ExampleRun.tick(client);
        assertTrue(client.field_1724.method_5624());

        // A second press turns the toggle off and stops sprinting in the same tick.
        class_304.press(G);
        ExampleRun.tick(client);
        class_304.release(G);
        assertFalse(config.toggleSprint.active);
        assertFalse(client.field_1724.method_5624());

        // The toggle-sneak key is unbound until the player binds it in Controls, here to B.
        KeyBindingHelper.REGISTERED.stream().filter(k -> k.translationKey.equals("key.draveto.toggle_sneak")).findFirst().orElseThrow().code = 66;
        class_304.press(66);
        ExampleRun.tick(client);
        class_304.release(66);
        // Binding the key at run time is enough for the next tick to toggle sneak.
        assertTrue(config.toggleSprint.sneakActive);
    }

    @Test
    void zoomEasesInWhileTheKeyIsHeldAndOutWhenReleased() throws Exception {
        class_310 client = TestGame.start();
        ModConfig config = TestGame.config();
        config.features.zoom = true;
        config.zoom.factor = 4.0;
        config.zoom.scale = 0.5;
        class_304.press(C);
        ExampleRun.tick(client);
        // A quarter of the way to factor * scale = 2: FOV 70 / 1.25.
        assertEquals(56.0, ZoomState.apply(70, 1f), 1e-4);
        // After 40 more ticks the divisor has reached 2, giving 70 / 2 = 35.
        for (int i = 0; i < 40; i++) ExampleRun.tick(client);
        assertEquals(35.0, ZoomState.apply(70, 1f), 1e-3);

        // One tick after release the divisor moves from 2 a quarter of the way back toward 1, to
        // 1.75.
        class_304.release(C);
        ExampleRun.tick(client);
        assertEquals(70 / 1.75, ZoomState.apply(70, 1f), 1e-3);
        // After 60 more ticks zoom is inactive and the FOV is passed through unchanged.
        for (int i = 0; i < 60; i++) ExampleRun.tick(client);
        assertFalse(ZoomState.isActive());
        assertEquals(70.0, ZoomState.apply(70, 1f));
    }

    @Test
    void fovEffectsSetTheScaleFromStrengthAndGiveTheUsersValueBack() throws Exception {
        class_310 client = TestGame.start();
        ModConfig config = TestGame.config();
        // 0.6 is the player's own value. While the feature is on, strength 25 gives 0.25 and
        // strength 50 gives 0.5, so the scale is strength / 100.
        client.field_1690.method_42454().method_41748(0.6);
        config.features.fovEffects = true;
        config.fovEffects.strength = 25;
        ExampleRun.tick(client);
        assertEquals(0.25, client.field_1690.method_42454().method_41753());
        config.fovEffects.strength = 50;
        ExampleRun.tick(client);
        assertEquals(0.5, client.field_1690.method_42454().method_41753());

        config.features.fovEffects = false;
        ExampleRun.tick(client);
        assertEquals(0.6, client.field_1690.method_42454().method_41753());
    }

    @Test
    void performanceModeLowersTheOptionsAndRestoresThem() throws Exception {
        class_310 client = TestGame.start();
        ModConfig config = TestGame.config();
        class_315 options = client.field_1690;
        // The 16 set here is the player's value, which must come back when the mode is turned off.
        options.method_42503().method_41748(16);
        config.features.performanceMode = true;
        ExampleRun.tick(client);
        assertEquals(8, options.method_42503().method_41753());
        assertEquals(class_5365.field_25427, options.method_75329().method_41753());
        assertEquals(class_4066.field_18199, options.method_42475().method_41753());
        assertEquals(0.0, options.method_42454().method_41753());
        assertFalse(options.method_42433().method_41753());
        assertFalse(config.waypoints.showDistance);
        assertEquals(128, config.waypoints.maxDistance);
        // While on, only the particle setting follows the config.
        config.features.particleEffects = true;
        ExampleRun.tick(client);
        assertEquals(class_4066.field_18197, options.method_42475().method_41753());

        // A restart while it is on finds the options and config saved lowered; the class, loaded
        // again, reads the snapshot the last run left.
        TestGame.forget(ConfigManager.class, "config");
        // Reflection fills PerformanceMode's snapshot field from readSnapshot, as a fresh class
        // load would. This lets the values saved before the mode was turned on still be restored
        // after the simulated restart.
        var snapshot = PerformanceMode.class.getDeclaredField("snapshot");
        var read = PerformanceMode.class.getDeclaredMethod("readSnapshot");
        snapshot.setAccessible(true);
        read.setAccessible(true);
        snapshot.set(null, read.invoke(null));
        config = TestGame.config();
        // The lowered values stay in place after the restart while the mode is still on.
        ExampleRun.tick(client);
        assertEquals(8, options.method_42503().method_41753());

        config.features.performanceMode = false;
        ExampleRun.tick(client);
        assertEquals(16, options.method_42503().method_41753());
        assertEquals(class_5365.field_25428, options.method_75329().method_41753());
        assertEquals(1.0, options.method_42454().method_41753());
        assertTrue(options.method_42433().method_41753());
        assertTrue(config.waypoints.showDistance);
        assertEquals(256, config.waypoints.maxDistance);
    }

    @Test
    void dynamicFpsLowersTheFrameLimitWhileUnfocused() throws Exception {
        class_310 client = TestGame.start();
        ModConfig config = TestGame.config();
        config.features.dynamicFps = true;
        // While the window is unfocused the frame limit drops to 10, and focus gives back 120.
        client.windowFocused = false;
        ExampleRun.tick(client);
        assertEquals(10, client.field_1690.method_42524().method_41753());
        client.windowFocused = true;
        ExampleRun.tick(client);
        assertEquals(120, client.field_1690.method_42524().method_41753());

        // Turning the feature off while throttled also gives the limit back.
        client.windowFocused = false;
        ExampleRun.tick(client);
        config.features.dynamicFps = false;
        ExampleRun.tick(client);
        assertEquals(120, client.field_1690.method_42524().method_41753());
    }
}
