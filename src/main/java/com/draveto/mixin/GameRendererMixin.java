/*
 * Two client-side hooks on class_757 that act at render time: one cancels method_3198 from its
 * start whenever the disableDamageTilt flag is set, and the other replaces the float returned by
 * method_3196 with a value from ZoomState while zoom is active.
 */
package com.draveto.mixin;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import com.draveto.zoom.ZoomState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class GameRendererMixin {

    @Inject(method = "method_3198", at = @At("HEAD"), cancellable = true)
    private void draveto$disableDamageTilt(class_4587 matrices, float tickProgress, CallbackInfo ci) {
        // The config is fetched on each call rather than kept in a field, so the check uses
        // whatever ConfigManager.load returns at that moment.
        ModConfig config = ConfigManager.load();
        if (config.features.disableDamageTilt) {
            ci.cancel();
        }
    }

    @Inject(method = "method_3196", at = @At("RETURN"), cancellable = true)
    private void draveto$applyZoom(class_4184 camera, float tickDelta, boolean changingFov, CallbackInfoReturnable<Float> cir) {
        if (!ZoomState.isActive()) {
            return;
        }
        // Hooking at RETURN lets the vanilla value be computed first; ZoomState.apply then derives
        // the new value from that base and the partial tick.
        float base = cir.getReturnValue();
        cir.setReturnValue((float) ZoomState.apply(base, tickDelta));
    }
}
