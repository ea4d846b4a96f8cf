/*
 * Changes parts of class_329's HUD drawing based on config flags read on each call. Two HEAD
 * injections cancel method_1736 or method_1765, the first after drawing with
 * CustomCrosshairRenderer instead. Two ModifyArg hooks zero the float intensity passed to two
 * overlay calls in method_55798. The scoreboard hooks either cancel method_55803 or drop every
 * method_25294 fill inside method_1757, depending on scoreboardTweaks.mode.
 */
package com.draveto.mixin;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import com.draveto.crosshair.CustomCrosshairRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class InGameHudMixin {

    // ── Crosshair / status effects ────────────────────────────────────────────

    @Inject(method = "method_1736", at = @At("HEAD"), cancellable = true)
    private void draveto$renderCustomCrosshair(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        ModConfig config = ConfigManager.load();
        if (!config.features.customCrosshair) {
            return;
        }
        // The custom renderer draws first and the vanilla method is then cancelled, so the vanilla
        // body does not run after it; with the feature off the vanilla path runs unchanged.
        CustomCrosshairRenderer.render(context, config);
        ci.cancel();
    }

    @Inject(method = "method_1765", at = @At("HEAD"), cancellable = true)
    private void draveto$hideStatusEffects(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        ModConfig config = ConfigManager.load();
        // Enabling potionHud cancels method_1765 outright; no replacement is drawn here.
        if (!config.features.potionHud) {
            return;
        }
        ci.cancel();
    }

    // ── FovEffects ────────────────────────────────────────────────────────────

    /**
     * Zeroes the portal overlay intensity when disableNauseaOverlay is true.
     */
    @ModifyArg(
        method = "method_55798",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_329;method_1746(Lnet/minecraft/class_332;F)V"),
        index = 1
    )
    private float draveto$noPortalOverlay(float intensity) {
        ModConfig config = ConfigManager.load();
        // Both the feature switch and the sub-option must be on; the hook below uses the same
        // test, so the two overlays always toggle together.
        return (config.features.fovEffects && config.fovEffects.disableNauseaOverlay) ? 0.0f : intensity;
    }

    /**
     * Zeroes the nausea overlay intensity when disableNauseaOverlay is true.
     */
    @ModifyArg(
        method = "method_55798",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_329;method_61980(Lnet/minecraft/class_332;F)V"),
        index = 1
    )
    private float draveto$noNauseaOverlay(float intensity) {
        ModConfig config = ConfigManager.load();
        return (config.features.fovEffects && config.fovEffects.disableNauseaOverlay) ? 0.0f : intensity;
    }

    // ── ScoreboardTweaks ──────────────────────────────────────────────────────

    /**
     * Cancels scoreboard rendering entirely (mode="hidden").
     */
    @Inject(method = "method_55803(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("HEAD"), cancellable = true)
    private void draveto$hideScoreboard(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        ModConfig config = ConfigManager.load();
        if (!config.features.scoreboardTweaks) {
            return;
        }
        // The constant is compared first, so a null mode matches neither hidden nor numbers_only
        // and both scoreboard hooks leave vanilla alone.
        if ("hidden".equals(config.scoreboardTweaks.mode)) {
            ci.cancel();
        }
    }

    /**
     * Suppresses the scoreboard sidebar background fills (mode="numbers_only").
     */
    @Redirect(
        method = "method_1757(Lnet/minecraft/class_332;Lnet/minecraft/class_266;)V",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_25294(IIIII)V")
    )
    private void draveto$noScoreboardBackground(class_332 instance, int x1, int y1, int x2, int y2, int color) {
        ModConfig config = ConfigManager.load();
        // Any other mode forwards the call with its original arguments; the redirect covers every
        // method_25294 call in method_1757, so numbers_only removes all of them.
        if (config.features.scoreboardTweaks && "numbers_only".equals(config.scoreboardTweaks.mode)) {
            return;
        }
        instance.method_25294(x1, y1, x2, y2, color);
    }
}
