/*
 * Replaces the method_52752 call inside class_437.method_25420 with a vertical gradient whose
 * alpha follows menuOpacity.opacity; with the menuOpacity feature off the original call is made
 * unchanged.
 */
package com.draveto.mixin;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Environment(EnvType.CLIENT)
@Mixin(class_437.class)
public class MenuOpacityMixin {

    @Redirect(
        method = "method_25420",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_437;method_52752(Lnet/minecraft/class_332;)V"
        )
    )
    private void draveto$menuOpacity(class_437 screen, class_332 context) {
        ModConfig config = ConfigManager.load();
        if (!config.features.menuOpacity) {
            screen.method_52752(context);
            return;
        }

        int opacity = config.menuOpacity.opacity;
        // An opacity of 0 or less draws no backdrop at all.
        if (opacity <= 0) {
            return;
        }

        class_310 client = class_310.method_1551();
        // 320 by 240 is used when method_1551 returns null.
        int w = client != null ? client.method_22683().method_4486() : 320;
        int h = client != null ? client.method_22683().method_4502() : 240;
        // Opacity acts as a percentage: 100 gives alphas 192 and 208, 50 gives 96 and 104, with
        // the same 0x101010 colour at both ends.
        int alphaTop = opacity * 192 / 100;
        int alphaBot = opacity * 208 / 100;
        context.method_25296(0, 0, w, h,
            (alphaTop << 24) | 0x101010,
            (alphaBot << 24) | 0x101010);
    }
}
