/*
 * Mixin accessor giving read and write access to class_744's field_54155 of type class_10185; both
 * methods target that same field.
 */
package com.draveto.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10185;
import net.minecraft.class_744;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_744.class)
public interface InputAccessor {
    @Accessor("field_54155")
    class_10185 getPlayerInput();

    @Accessor("field_54155")
    void setPlayerInput(class_10185 playerInput);
}
