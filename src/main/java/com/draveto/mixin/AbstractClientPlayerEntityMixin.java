/*
 * Redirects four reads inside method_3118 of class_742 so that ModConfig can switch parts of it
 * off. The four reads are the field_7479 field, the method_45325 attribute lookup, the
 * method_31574 item check and the method_31550 call. Each redirect reloads the config through
 * ConfigManager.load. Unless the fovEffects feature and the matching flag are both on, each one
 * passes the original value through unchanged.
 */
package com.draveto.mixin;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1320;
import net.minecraft.class_1656;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_6880;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Environment(EnvType.CLIENT)
@Mixin(class_742.class)
public class AbstractClientPlayerEntityMixin {
   @Redirect(method = "method_3118", at = @At(value = "FIELD", target = "Lnet/minecraft/class_1656;field_7479:Z"))
   private boolean draveto$redirectFlyingFov(class_1656 abilities) {
      ModConfig config = ConfigManager.load();
      // Returning false makes method_3118 act as if field_7479 were unset, but the abilities
      // object itself is left unchanged.
      if (config.features.fovEffects && config.fovEffects.disableFlying) {
         return false;
      }
      return abilities.field_7479;
   }

   @Redirect(method = "method_3118", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_742;method_45325(Lnet/minecraft/class_6880;)D"))
   private double draveto$redirectSpeedFov(class_742 player, class_6880<class_1320> attribute) {
      ModConfig config = ConfigManager.load();
      if (!config.features.fovEffects) {
         return player.method_45325(attribute);
      }

      ModConfig.FovEffects fov = config.fovEffects;
      // With neither flag set the attribute value is used as is, so the walk speed and sprint
      // state are read only when a flag needs them.
      if (!fov.disableSprint && !fov.disableSpeedEffects) {
         return player.method_45325(attribute);
      }

      float walkSpeed = player.method_31549().method_7253();
      boolean sprinting = player.method_5624();

      // Take a walk speed of 0.1 from method_31549().method_7253(). Both flags give 0.1 whether
      // sprinting or not. disableSprint alone while sprinting divides the attribute value by 1.3,
      // so 0.13 becomes 0.1. disableSpeedEffects alone gives 0.1, or 0.13 when sprinting, and
      // ignores the attribute value.
      if (fov.disableSprint && fov.disableSpeedEffects) {
         return walkSpeed;
      } else if (fov.disableSprint && sprinting) {
         return player.method_45325(attribute) / 1.3D;
      } else if (fov.disableSpeedEffects) {
         return sprinting ? walkSpeed * 1.3D : walkSpeed;
      }
      
      // Reached only when disableSprint is the sole flag and method_5624 reports false, so nothing
      // is divided out.
      return player.method_45325(attribute);
   }

   @Redirect(method = "method_3118", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1799;method_31574(Lnet/minecraft/class_1792;)Z"))
   private boolean draveto$redirectBowFov(class_1799 stack, class_1792 item) {
      ModConfig config = ConfigManager.load();
      if (config.features.fovEffects && config.fovEffects.disableBow) {
         return false;
      }
      return stack.method_31574(item);
   }

   @Redirect(method = "method_3118", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_742;method_31550()Z"))
   private boolean draveto$redirectSpyglassFov(class_742 player) {
      ModConfig config = ConfigManager.load();
      if (config.features.fovEffects && config.fovEffects.disableSpyglass) {
         return false;
      }
      return player.method_31550();
   }
}
