/*
 * At the start of each method_25394 call on any class_437, calls beginFrame on TooltipScrollState
 * and then on ContainerPreviewScrollState, before the original body runs.
 */
package com.draveto.mixin;

import com.draveto.preview.ContainerPreviewScrollState;
import com.draveto.tooltip.TooltipScrollState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_437.class)
public class ScreenMixin {

    @Inject(method = "method_25394", at = @At("HEAD"))
    private void draveto$beginTooltipFrame(CallbackInfo ci) {
        TooltipScrollState.beginFrame();
        ContainerPreviewScrollState.beginFrame();
    }
}
