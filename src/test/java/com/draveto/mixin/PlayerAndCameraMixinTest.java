/*
 * Tests the player, camera, renderer, option, interaction and input hooks by calling each one
 * directly with a started TestGame client. Every test first shows the hook passing the game's own
 * value through while its feature is off, then flips the config fields and checks the changed
 * result. KeyboardInput pairs the sneak hook with the InputAccessor, so the hook can read and
 * replace the input state across simulated ticks.
 */
package com.draveto.mixin;

import static com.draveto.mixin.Handlers.call;
import static org.junit.jupiter.api.Assertions.*;

import com.draveto.TestGame;
import com.draveto.config.ModConfig;
import java.lang.reflect.Field;
import net.fabricmc.example.ExampleRun;
import net.minecraft.*;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class PlayerAndCameraMixinTest {
    @Test
    void fovEffectsFakeFlyingSpeedBowAndSpyglassAndZeroTheNauseaOverlays() throws Throwable {
        // The player starts out flying, using a spyglass and sprinting with a 0.2 speed attribute,
        // so every FOV redirect has something to override.
        class_310 client = TestGame.start();
        ModConfig config = TestGame.config();
        class_746 player = client.field_1724;
        player.abilities.field_7479 = true;
        player.usingSpyglass = true;
        player.sprinting = true;
        player.attributes.put(class_5134.field_23719, new class_1324(0.2));
        class_1799 held = new class_1799(class_1802.field_8477);
        AbstractClientPlayerEntityMixin fov = new AbstractClientPlayerEntityMixin();
        InGameHudMixin hud = new InGameHudMixin();

        // With fovEffects off, each redirect returns what the player's own state gives: flying
        // true, speed 0.2, bow true, overlay strength unchanged.
        assertTrue((Boolean) call(fov, "draveto$redirectFlyingFov", player.abilities));
        assertEquals(0.2, (Double) call(fov, "draveto$redirectSpeedFov", player, class_5134.field_23719), 1e-9);
        assertTrue((Boolean) call(fov, "draveto$redirectBowFov", held, class_1802.field_8477));
        assertEquals(0.8f, (Float) call(hud, "draveto$noNauseaOverlay", 0.8f));

        // These flags only act with features.fovEffects also set, so the master switch is turned
        // on first.
        config.features.fovEffects = true;
        config.fovEffects.disableFlying = true;
        config.fovEffects.disableSpyglass = true;
        config.fovEffects.disableNauseaOverlay = true;
        config.fovEffects.disableSprint = true;
        assertFalse((Boolean) call(fov, "draveto$redirectFlyingFov", player.abilities));
        assertFalse((Boolean) call(fov, "draveto$redirectBowFov", held, class_1802.field_8477));
        assertFalse((Boolean) call(fov, "draveto$redirectSpyglassFov", player));
        assertEquals(0f, (Float) call(hud, "draveto$noNauseaOverlay", 0.8f));
        assertEquals(0f, (Float) call(hud, "draveto$noPortalOverlay", 0.8f));
        // Sprint undone (0.2 / 1.3), speed effects dropped (walk speed, sprint rebuilt), or both.
        assertEquals(0.2 / 1.3, (Double) call(fov, "draveto$redirectSpeedFov", player, class_5134.field_23719), 1e-9);
        config.fovEffects.disableSpeedEffects = true;
        // Dropping speed effects gives the walk speed of 0.1 with sprint still undone; turning
        // disableSprint off again rebuilds sprint as 0.1 * 1.3.
        assertEquals(0.1f, (Double) call(fov, "draveto$redirectSpeedFov", player, class_5134.field_23719), 1e-9);
        config.fovEffects.disableSprint = false;
        assertEquals(0.1f * 1.3, (Double) call(fov, "draveto$redirectSpeedFov", player, class_5134.field_23719), 1e-9);
        assertTrue(player.abilities.field_7479 && player.usingSpyglass);
    }

    @Test
    void damageTiltIsCancelledAndZoomScalesTheFov() throws Throwable {
        class_310 client = TestGame.start();
        ModConfig config = TestGame.config();
        GameRendererMixin renderer = new GameRendererMixin();
        CallbackInfo tilt = new CallbackInfo("method_3198", true);
        // The same CallbackInfo is reused: with the feature off it stays uncancelled, so the
        // second call alone is what cancels it.
        call(renderer, "draveto$disableDamageTilt", new class_4587(), 0f, tilt);
        assertFalse(tilt.isCancelled());
        config.features.disableDamageTilt = true;
        call(renderer, "draveto$disableDamageTilt", new class_4587(), 0f, tilt);
        assertTrue(tilt.isCancelled());

        config.features.zoom = true;
        config.zoom.smoothing = false;
        // Key 67 is pressed and a tick runs so the zoom state sees it. With smoothing off, the 70
        // FOV is halved to 35 at once, with no easing over frames.
        class_304.press(67);
        ExampleRun.tick(client);
        CallbackInfoReturnable<Float> fov = new CallbackInfoReturnable<>("method_3196", true, 70f);
        call(renderer, "draveto$applyZoom", client.field_1773.camera, 1f, true, fov);
        assertEquals(35f, fov.getReturnValue());
        class_304.release(67);
        // After the release, two ticks are run before the full 70 is expected back.
        ExampleRun.tick(client);
        ExampleRun.tick(client);
        fov = new CallbackInfoReturnable<>("method_3196", true, 70f);
        call(renderer, "draveto$applyZoom", client.field_1773.camera, 1f, true, fov);
        assertEquals(70f, fov.getReturnValue());
    }

    @Test
    void fullbrightOverridesOnlyTheGammaOption() throws Throwable {
        TestGame.start();
        TestGame.config().features.fullbright = true;
        // The mixin copies no key of its own, so the private field_38280 is read from a real
        // option and written into the mixin instance, which is the key the hook checks.
        Field key = class_7172.class.getDeclaredField("field_38280");
        key.setAccessible(true);
        for (String option : new String[] {"options.gamma", "options.fov"}) {
            class_7172<Double> value = new class_7172<>(option, 0.5);
            SimpleOptionMixin<Double> mixin = new SimpleOptionMixin<>();
            Handlers.set(mixin, "field_38280", key.get(value));
            CallbackInfoReturnable<Double> cir = new CallbackInfoReturnable<>("method_41753", true);
            call(mixin, "draveto$fullbrightGamma", cir);
            // Only the gamma option is overridden, returning 8.0; the fov option's call is left
            // uncancelled.
            assertEquals(option.equals("options.gamma"), cir.isCancelled(), option);
            if (cir.isCancelled()) assertEquals(8.0, cir.getReturnValue());
            // The hook only replaces the returned value, so the option's stored 0.5 is unchanged
            // in both cases.
            assertEquals(0.5, value.method_41753());
        }
    }

    @Test
    void crystalOptimizerDiscardsAnAttackedEndCrystalOnly() throws Throwable {
        class_310 client = TestGame.start();
        ClientPlayerInteractionManagerMixin manager = new ClientPlayerInteractionManagerMixin();
        class_1511 crystal = new class_1511();
        class_1303 orb = new class_1303();
        // With crystalOptimizer off, attacking the class_1511 leaves it in place.
        call(manager, "draveto$crystalOptimizer", client.field_1724, crystal, new CallbackInfo("method_2918", false));
        assertFalse(crystal.method_31481());
        TestGame.config().features.crystalOptimizer = true;
        call(manager, "draveto$crystalOptimizer", client.field_1724, crystal, new CallbackInfo("method_2918", false));
        call(manager, "draveto$crystalOptimizer", client.field_1724, orb, new CallbackInfo("method_2918", false));
        // Once enabled, the class_1511 is discarded, while the class_1303 passed through the same
        // hook stays.
        assertTrue(crystal.method_31481());
        assertFalse(orb.method_31481());
    }

    /** KeyboardInput as woven: the mixin's hook on a class whose Input state the accessor reaches. */
    static class KeyboardInput extends KeyboardInputMixin implements InputAccessor {
        class_10185 input;
        public class_10185 getPlayerInput() { return input; }
        public void setPlayerInput(class_10185 playerInput) { input = playerInput; }

        /**
         * Each tick builds a fresh state with sneakKey as its sixth argument, runs the hook, and
         * reports comp_3164 of whatever state the hook left behind.
         */
        boolean tick(boolean sneakKey) throws Throwable {
            input = new class_10185(true, false, false, false, false, sneakKey, false);
            call(this, "draveto$applyToggleSneak", new CallbackInfo("method_3129", false));
            return input.comp_3164();
        }
    }

    @Test
    void sneakLatchKeepsSneakingAfterThePressWhileSneakActive() throws Throwable {
        TestGame.start();
        ModConfig config = TestGame.config();
        KeyboardInput input = new KeyboardInput();
        // Without toggleSprint and sneakActive, a press then a release ends with comp_3164 false:
        // nothing is latched.
        input.tick(true);
        assertFalse(input.tick(false));

        config.features.toggleSprint = true;
        config.toggleSprint.sneakActive = true;
        // With both on, a press latches and the release keeps it set. A second press toggles the
        // latch, so the following release is false again.
        assertTrue(input.tick(true));
        assertTrue(input.tick(false));
        // comp_3159, built true, is still true in the state the hook wrote back.
        assertTrue(input.input.comp_3159());
        assertTrue(input.tick(true));
        assertFalse(input.tick(false));
        input.tick(true);
        // Switching sneakActive off while latched means the next release no longer reports the
        // latch.
        config.toggleSprint.sneakActive = false;
        assertFalse(input.tick(false));
    }
}
