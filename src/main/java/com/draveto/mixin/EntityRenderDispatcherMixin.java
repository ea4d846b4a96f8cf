/*
 * Forces method_3950 of class_898 to return false for some entities. Entities that XpClumpTracker
 * or ItemClumpTracker report as suppressed are rejected first, before the config is loaded.
 * Otherwise, when the entityOcclusionCulling feature is on, OcclusionCuller.isEntityOccluded
 * decides from the client, the entity and the frustum. In every other case the original method
 * computes the result.
 */
package com.draveto.mixin;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import com.draveto.itemclumps.ItemClumpTracker;
import com.draveto.occlusion.OcclusionCuller;
import com.draveto.xpclumps.XpClumpTracker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_4604;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_898.class)
public class EntityRenderDispatcherMixin {
   @Inject(method = "method_3950", at = @At("HEAD"), cancellable = true)
   private <E extends class_1297> void draveto$suppressEntities(E entity, class_4604 frustum, double x, double y, double z, CallbackInfoReturnable<Boolean> cir) {
      if (XpClumpTracker.isSuppressed(entity) || ItemClumpTracker.isSuppressed(entity)) {
         cir.setReturnValue(false);
         return;
      }

      ModConfig config = ConfigManager.load();
      if (config.features.entityOcclusionCulling) {
         class_310 client = class_310.method_1551();
         if (OcclusionCuller.isEntityOccluded(client, entity, frustum)) {
            cir.setReturnValue(false);
         }
      }
   }
}
