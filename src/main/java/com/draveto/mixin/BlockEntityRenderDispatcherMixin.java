/*
 * Cuts short method_74348 of class_824 when the blockEntityCulling feature is on and
 * OcclusionCuller.isBlockEntityOccluded reports true. That check gets the client and the position
 * from method_11016. Setting a null return value also cancels the original method, so the caller
 * gets null in place of its result. In every other case the original method runs untouched.
 */
package com.draveto.mixin;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import com.draveto.occlusion.OcclusionCuller;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11683;
import net.minecraft.class_11954;
import net.minecraft.class_2586;
import net.minecraft.class_310;
import net.minecraft.class_824;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_824.class)
public class BlockEntityRenderDispatcherMixin {
   @Inject(method = "method_74348", at = @At("HEAD"), cancellable = true)
   private <E extends class_2586, S extends class_11954> void draveto$cullOccludedBlockEntities(E blockEntity, float tickDelta, class_11683.class_11792 overlay, CallbackInfoReturnable<S> cir) {
      ModConfig config = ConfigManager.load();
      if (config.features.blockEntityCulling) {
         class_310 client = class_310.method_1551();
         if (OcclusionCuller.isBlockEntityOccluded(client, blockEntity.method_11016())) {
            cir.setReturnValue(null);
         }

      }
   }
}
