/*
 * Intercepts method_25401 of class_364 at its start so that the mouse wheel can scroll tooltips.
 * The vertical amount goes to ContainerPreviewScrollState first, whatever the config says.
 * TooltipScrollState gets it only if that first call returns false and tooltip scrolling is
 * enabled. A true from either sets the return value to true, which cancels the original; otherwise
 * the original runs.
 */
package com.draveto.mixin;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import com.draveto.preview.ContainerPreviewScrollState;
import com.draveto.tooltip.TooltipScrollState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_364;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_364.class)
public interface ElementMixin {
   @Inject(method = "method_25401(DDDD)Z", at = @At("HEAD"), cancellable = true)
   private void draveto$scrollTooltip(double mouseX, double mouseY, double horizontalAmount, double verticalAmount, CallbackInfoReturnable<Boolean> cir) {
      ModConfig config = ConfigManager.load();
      if (ContainerPreviewScrollState.handleScroll(verticalAmount)) {
         cir.setReturnValue(true);
      } else {
         if (config.features.tooltips && config.tooltips.scrollable) {
            if (TooltipScrollState.handleScroll(verticalAmount)) {
               cir.setReturnValue(true);
            }
         }

      }
   }
}
