/*
 * Static drawing helpers shared by the HUD elements. They draw a box background with optional fill
 * and outline from a HudStyle, resolve colours by replacing a colour's alpha with one derived from
 * an opacity, and draw a vanilla slot frame behind item icons. Colours are packed ARGB ints, with
 * RGB in the low 24 bits and alpha in the top 8.
 */
package com.draveto.hud;

import com.draveto.config.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;

@Environment(EnvType.CLIENT)
public final class HudStyleUtil {
    private static final class_2960 SLOT_TEXTURE = class_2960.method_60655("minecraft", "container/slot");
    private static final int SLOT_SIZE = 18;
    public static final int PADDING = 2;
    public static final int ICON_SIZE = 16;
    public static final int ICON_GAP = 4;

    private HudStyleUtil() {
    }

    public static void drawBackground(class_332 context, int x, int y, int width, int height, ModConfig.HudStyle style) {
        // A null style, or a box with no area, draws nothing.
        if (style == null || width <= 0 || height <= 0) {
            return;
        }

        if (style.background) {
            int color = applyAlpha(style.backgroundColor, style.backgroundOpacity);
            context.method_25294(x, y, x + width, y + height, color);
        }
        // The outline is drawn after the fill, so both can be enabled together.
        if (style.outline) {
            int color = applyAlpha(style.outlineColor, style.outlineOpacity);
            // right and bottom are the last pixels inside the box, so the outline lies within the
            // width-by-height area.
            int right = x + width - 1;
            int bottom = y + height - 1;
            context.method_51738(x, right, y, color);
            context.method_51738(x, right, bottom, color);
            context.method_51742(x, y, bottom, color);
            context.method_51742(right, y, bottom, color);
        }
    }

    /**
     * With no style, the fallback is returned with its own alpha. Otherwise the alpha of the
     * fallback or custom colour is always replaced by one taken from textOpacity.
     */
    public static int resolveTextColor(ModConfig.HudStyle style, int fallbackColor) {
        if (style == null) {
            return fallbackColor;
        }

        int color = fallbackColor;
        if (style.customTextColor) {
            color = style.textColor;
        }

        int alpha = Math.round(class_3532.method_15363(style.textOpacity, 0.0f, 1.0f) * 255.0f);
        return (alpha << 24) | (color & 0x00FFFFFF);
    }

    public static int resolveOutlineColor(ModConfig.HudStyle style) {
        return applyAlpha(style.outlineColor, style.outlineOpacity);
    }

    private static int applyAlpha(int rgb, float opacity) {
        // opacity is passed through method_15363 with bounds 0 and 1, then scaled to 255. For
        // example, 0.5 gives Math.round(127.5) = 128, which is 0x80 in the top byte. Any alpha
        // bits already in rgb are masked off.
        int alpha = Math.round(class_3532.method_15363(opacity, 0.0f, 1.0f) * 255.0f);
        return (alpha << 24) | (rgb & 0x00FFFFFF);
    }

    public static void drawVanillaSlot(class_332 context, int x, int y) {
        // The 18-pixel texture starts one pixel up and left of (x, y), so a 16-pixel icon drawn at
        // (x, y) gets one pixel of frame on each side.
        context.method_52706(class_10799.field_56883, SLOT_TEXTURE, x - 1, y - 1, SLOT_SIZE, SLOT_SIZE);
    }
}
