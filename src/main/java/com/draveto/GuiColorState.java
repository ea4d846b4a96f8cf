/*
 * Holds a per-thread GUI color, unset until code stores one.
 */
package com.draveto;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class GuiColorState {
    public static final ThreadLocal<Integer> guiColor = new ThreadLocal<>();
}
