/*
 * Returns theme colours from the config's UI theme. background, panel and panelAlt swap in an
 * alpha derived from an opacity percent; the other getters return the stored ints as they are. The
 * theme object is captured once, so a later reassignment of config.ui.theme is not seen.
 */
package com.draveto.ui;

import com.draveto.config.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;

@Environment(EnvType.CLIENT)
public final class Theme {
    private final ModConfig.UiTheme theme;

    public Theme(ModConfig config) {
        this.theme = config.ui.theme;
    }

    public int background() { return withOpacity(theme.background, theme.backgroundOpacity); }
    public int panel() { return withOpacity(theme.panel, theme.panelOpacity); }
    public int panelAlt() { return withOpacity(theme.panelAlt, theme.panelAltOpacity); }
    public int border() { return theme.border; }
    public int text() { return theme.text; }
    public int textMuted() { return theme.textMuted; }
    public int accent() { return theme.accent; }
    public int accentAlt() { return theme.accentAlt; }
    public int danger() { return theme.danger; }
    public int minecraftMenu() { return theme.minecraftMenu; }

    private static int withOpacity(int color, int opacityPercent) {
        int clampedOpacity = class_3532.method_15340(opacityPercent, 0, 100);
        // 50 percent becomes 127.5, rounded to alpha 128 (0x80); 150 is first held to 100 and
        // gives 255.
        int alpha = class_3532.method_15340(Math.round(clampedOpacity * 2.55f), 0, 255);
        return (alpha << 24) | (color & 0x00FFFFFF);
    }
}
