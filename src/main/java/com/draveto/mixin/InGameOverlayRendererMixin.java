package com.draveto.mixin;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4603;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Hides the fire overlay by making the on-fire check report false during overlay rendering only.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_4603.class)
public class InGameOverlayRendererMixin {

    /**
     * Redirects the player's on-fire check inside the fire overlay
     * rendering so that the fire overlay is suppressed when
     * {@code noFireOverlay} is enabled.
     */
    @Redirect(method = "method_23067",
              at = @At(value = "INVOKE",
                       target = "Lnet/minecraft/class_746;method_5809()Z"))
    private boolean draveto$suppressFireOverlay(class_746 player) {
        ModConfig config = ConfigManager.load();
        if (config.features.noFireOverlay) {
            // Only this call site is redirected, so the player's actual on-fire state is unchanged
            // elsewhere.
            return false;
        }
        return player.method_5809();
    }
}
