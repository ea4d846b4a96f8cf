/*
 * Attaches a ContainerSearchOverlay to each opened class_465 screen other than class_481. The
 * overlay is created at the end of method_25426 and registered with ContainerSearchManager, drawn
 * after the screen's own method_25394 output, and given first look at clicks in method_25402. The
 * reference lives in a per-screen field, so each screen instance has its own overlay. The null
 * checks in the later hooks make them no-ops for excluded screens, or when no client instance
 * existed at init.
 */
package com.draveto.mixin;

import com.draveto.container.ContainerSearchManager;
import com.draveto.container.ContainerSearchOverlay;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public abstract class HandledScreenContainerSearchMixin {
    @Unique
    private ContainerSearchOverlay draveto$containerSearch;

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void draveto$initSearch(CallbackInfo ci) {
        // class_481 screens get no overlay, and resetting the field to null keeps the render and
        // click hooks inactive for them.
        if ((Object) this instanceof class_481) {
            draveto$containerSearch = null;
            return;
        }
        // Without a client instance no overlay is made, and the render and click hooks then do
        // nothing for this screen.
        if (class_310.method_1551() != null) {
            draveto$containerSearch = new ContainerSearchOverlay();
            // Register the open screen together with its search overlay.
            ContainerSearchManager.register((class_465<?>) (Object) this, draveto$containerSearch);
        }
    }

    @Inject(method = "method_25394", at = @At("TAIL"))
    private void draveto$renderSearch(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (draveto$containerSearch != null) {
            draveto$containerSearch.render(context, (class_465<?>) (Object) this, mouseX, mouseY, delta);
        }
    }

    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void draveto$mouseClicked(class_11909 click, boolean doubled, CallbackInfoReturnable<Boolean> cir) {
        if (draveto$containerSearch != null
            && draveto$containerSearch.mouseClicked((class_465<?>) (Object) this, click.comp_4798(), click.comp_4799(), click.method_74245())) {
            cir.setReturnValue(true);
        }
    }
}
