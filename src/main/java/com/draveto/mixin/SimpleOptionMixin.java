/*
 * Makes method_41753 of the class_7172 whose label has the translation key options.gamma return
 * config.fullbright.gamma while the fullbright feature is on. Every other option, and the gamma
 * option with the feature off, falls through to the original method.
 */
package com.draveto.mixin;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_7172;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_7172.class)
public class SimpleOptionMixin<T> {

    @Shadow
    @Final
    private class_2561 field_38280;

    @Inject(method = "method_41753", at = @At("HEAD"), cancellable = true)
    private void draveto$fullbrightGamma(CallbackInfoReturnable<T> cir) {
        if (!isGammaOption()) {
            return;
        }
        ModConfig config = ConfigManager.load();
        if (config.features.fullbright) {
            @SuppressWarnings("unchecked")
            T value = (T) (Double) config.fullbright.gamma;
            cir.setReturnValue(value);
        }
    }

    @Unique
    private boolean isGammaOption() {
        // The gamma option is recognised only by its label's translation key, so a label whose
        // content is not translatable never matches.
        if (field_38280.method_10851() instanceof class_2588 translatableTextContent) {
            return "options.gamma".equals(translatableTextContent.method_11022());
        }
        return false;
    }
}
