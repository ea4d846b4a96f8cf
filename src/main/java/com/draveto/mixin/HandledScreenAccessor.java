/*
 * Mixin accessor exposing four int fields of class_465 as getters; HandledScreenMixin casts the
 * screen to this interface to read the background width and height that size its tint fill.
 */
package com.draveto.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public interface HandledScreenAccessor {
    @Accessor("field_2792")
    int draveto$getBackgroundWidth();

    @Accessor("field_2779")
    int draveto$getBackgroundHeight();

    @Accessor("field_2776")
    int draveto$getX();

    @Accessor("field_2800")
    int draveto$getY();
}
