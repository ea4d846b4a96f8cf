/*
 * Turns the sneak key into a toggle after each input update: a fresh press flips draveto$sneakOn,
 * and while it is on with the key up, the class_10185 is rebuilt with its sixth value, the one
 * read as the key state, forced true. Both fields are per instance.
 */
package com.draveto.mixin;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10185;
import net.minecraft.class_743;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_743.class)
public class KeyboardInputMixin {

    private boolean draveto$sneakOn = false;
    private boolean draveto$prevSneakKey = false;

    @Inject(method = "method_3129", at = @At("RETURN"))
    private void draveto$applyToggleSneak(CallbackInfo ci) {
        ModConfig config = ConfigManager.load();

        // Turning either flag off clears both fields, so after re-enabling the toggle starts off
        // and a key already held counts as a new press.
        if (!config.features.toggleSprint || !config.toggleSprint.sneakActive) {
            draveto$sneakOn = false;
            draveto$prevSneakKey = false;
            return;
        }

        InputAccessor accessor = (InputAccessor) this;
        class_10185 current = accessor.getPlayerInput();
        boolean sneakKeyHeld = current.comp_3164();

        // Only the up-to-down edge toggles; holding the key across many updates flips the state
        // once.
        if (sneakKeyHeld && !draveto$prevSneakKey) {
            draveto$sneakOn = !draveto$sneakOn;
        }
        draveto$prevSneakKey = sneakKeyHeld;

        // While the key is held its value is already true, so a rebuild is needed only once it is
        // released.
        if (draveto$sneakOn && !sneakKeyHeld) {
            accessor.setPlayerInput(new class_10185(
                current.comp_3159(),
                current.comp_3160(),
                current.comp_3161(),
                current.comp_3162(),
                current.comp_3163(),
                true,
                current.comp_3165()
            ));
        }
    }
}
