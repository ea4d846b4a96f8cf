/*
 * Routes typed characters and key events to the container search overlay while it has focus, so
 * they do not reach normal handling. Both hooks act only when field_1755 is a class_465, look up
 * its overlay through ContainerSearchManager.get, and do nothing when there is none or it is
 * unfocused.
 */
package com.draveto.mixin;

import com.draveto.container.ContainerSearchManager;
import com.draveto.container.ContainerSearchOverlay;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_309;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_309.class)
public class KeyboardHandlerMixin {

    /**
     * Once the overlay is focused every character event goes to charTyped and is cancelled, so the
     * screen never receives the typed text.
     */
    @Inject(method = "method_1457(JLnet/minecraft/class_11905;)V", at = @At("HEAD"), cancellable = true)
    private void draveto$containerSearchChar(long window, class_11905 input, CallbackInfo ci) {
        // The screen is read fresh on each event, so the hook follows screen changes without
        // storing anything.
        class_437 screen = class_310.method_1551().field_1755;
        if (screen instanceof class_465<?> handled) {
            ContainerSearchOverlay overlay = ContainerSearchManager.get(handled);
            if (overlay != null && overlay.isFocused()) {
                overlay.charTyped(input);
                ci.cancel();
            }
        }
    }

    /**
     * Same focus rule as the character handler, applied to key presses. The int is the GLFW action
     * (0 release, 1 press, 2 repeat): a release is consumed but not passed on, so one tap acts once.
     */
    @Inject(method = "method_1466(JILnet/minecraft/class_11908;)V", at = @At("HEAD"), cancellable = true)
    private void draveto$containerSearchKey(long window, int action, class_11908 input, CallbackInfo ci) {
        class_437 screen = class_310.method_1551().field_1755;
        if (screen instanceof class_465<?> handled) {
            ContainerSearchOverlay overlay = ContainerSearchManager.get(handled);
            if (overlay != null && overlay.isFocused()) {
                if (action != 0) {
                    overlay.keyPressed(input);
                }
                ci.cancel();
            }
        }
    }
}
