/*
 * Filters and adjusts particles created through method_3056 according to the config, with the
 * decisions made by ParticleConfigUtil. The HEAD hook stops creation for any parameters that
 * isHidden reports, and the RETURN hook passes the created particle to applyOverrides. Both do
 * nothing while particleEffects is off.
 */
package com.draveto.mixin;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import com.draveto.particle.ParticleConfigUtil;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2394;
import net.minecraft.class_702;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_702.class)
public class ParticleManagerMixin {

    @Inject(
        method = "method_3056(Lnet/minecraft/class_2394;DDDDDD)Lnet/minecraft/class_703;",
        at = @At("HEAD"),
        cancellable = true
    )
    private void draveto$filterParticles(
        class_2394 parameters,
        double x,
        double y,
        double z,
        double velocityX,
        double velocityY,
        double velocityZ,
        CallbackInfoReturnable<class_703> cir
    ) {
        ModConfig config = ConfigManager.load();
        if (!config.features.particleEffects) {
            return;
        }
        if (ParticleConfigUtil.isHidden(config, parameters)) {
            // Setting the return value at HEAD cancels the original, so no particle is built and
            // the caller receives null.
            cir.setReturnValue(null);
        }
    }

    @Inject(
        method = "method_3056(Lnet/minecraft/class_2394;DDDDDD)Lnet/minecraft/class_703;",
        at = @At("RETURN")
    )
    private void draveto$overrideParticles(
        class_2394 parameters,
        double x,
        double y,
        double z,
        double velocityX,
        double velocityY,
        double velocityZ,
        CallbackInfoReturnable<class_703> cir
    ) {
        ModConfig config = ConfigManager.load();
        if (!config.features.particleEffects) {
            return;
        }
        class_703 particle = cir.getReturnValue();
        // Whatever the original returned is passed unchanged to applyOverrides, together with the
        // same parameters.
        ParticleConfigUtil.applyOverrides(config, particle, parameters);
    }
}
