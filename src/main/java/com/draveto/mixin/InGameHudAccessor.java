/*
 * Mixin accessor that exposes class_329's int field field_2042 through a generated getter.
 */
package com.draveto.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_329;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public interface InGameHudAccessor {
    @Accessor("field_2042")
    int draveto$getTicks();
}
