/*
 * At the start of method_2918 of class_636, before its own body runs, removes the target on the
 * client with method_31472. This happens only when the crystalOptimizer feature is on, the target
 * is a class_1511 and method_31481 returns false. Nothing is cancelled, so the original call still
 * proceeds for every target.
 */
package com.draveto.mixin;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1511;
import net.minecraft.class_1657;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_636.class)
public class ClientPlayerInteractionManagerMixin {
   @Inject(method = "method_2918", at = @At("HEAD"))
   private void draveto$crystalOptimizer(class_1657 player, class_1297 target, CallbackInfo ci) {
      ModConfig config = ConfigManager.load();
      // Drop the attacked crystal client-side right away instead of waiting for the server
      if (config.features.crystalOptimizer && target instanceof class_1511 && !target.method_31481()) {
         target.method_31472();
      }

   }
}
