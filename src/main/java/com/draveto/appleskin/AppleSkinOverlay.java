/*
 * Draws a food overlay over the hunger bar: saturation icons from the mod's own texture and, while
 * food is held, a pulsing preview of the food and saturation it would add. render gates on the
 * config and the player, then derives the bar's right edge. It calls drawSaturationIcons for the
 * current saturation at full opacity, and drawHungerPreview plus drawSaturationIcons for the gain
 * at the pulse alpha. Both helpers lay icons right to left, 8 pixels apart, at most ten.
 */
package com.draveto.appleskin;

import com.draveto.DraveToClient;
import com.draveto.config.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4174;
import net.minecraft.class_746;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public final class AppleSkinOverlay {
    private static final class_2960 ICONS = class_2960.method_60655(DraveToClient.MOD_ID, "textures/icons.png");
    private static final class_2960 FOOD_FULL = class_2960.method_60656("hud/food_full");
    private static final class_2960 FOOD_HALF = class_2960.method_60656("hud/food_half");

    private AppleSkinOverlay() {
    }

    public static void render(class_332 context, ModConfig config) {
        if (config == null || !config.features.appleSkin) {
            return;
        }
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) {
            return;
        }
        class_746 player = client.field_1724;
        if (player.method_68878() || player.method_7325()) {
            return;
        }
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        // The right end of the bar: with width 320 and height 240, baseX is 251 and baseY 201.
        // Icon i sits at baseX − 8i − 9, so icon 0 is at 242.
        int baseX = screenWidth / 2 + 91;
        int baseY = screenHeight - 39;
        int iconSize = 9;
        int step = 8;
        int foodLevel = player.method_7344().method_7586();
        // Clamped to 0..20 so it maps onto the ten two-point icons.
        float saturation = class_3532.method_15363(player.method_7344().method_7589(), 0.0f, 20.0f);
        if (config.appleSkin.showSaturation && saturation > 0.0f) {
            drawSaturationIcons(context, baseX, baseY, iconSize, step, 0.0f, saturation, 255);
        }
        if (config.appleSkin.showFoodPreview) {
            class_1799 stack = player.method_6047();
            // A null food component means the held item is not food, and no preview is drawn.
            class_4174 food = stack.method_58694(class_9334.field_50075);
            if (food != null) {
                // Preview icons fade in and out with a sine pulse
                float pulse = (float)(Math.sin(System.currentTimeMillis() * Math.PI / 600.0) * 0.5 + 0.5);
                // The sine over a 1200 ms period is mapped to 0..1, so alpha swings between 0 and
                // 255; at 0 the frame draws no preview.
                int alpha = Math.round(pulse * 255.0f);
                if (alpha > 0) {
                    // Capped at a full bar, e.g. level 15 with a gain of 6 previews 20.
                    int previewFoodLevel = Math.min(20, foodLevel + food.comp_2491());
                    drawHungerPreview(context, baseX, baseY, iconSize, step, foodLevel, previewFoodLevel, alpha);
                    if (config.appleSkin.showSaturation) {
                        // Capped at the preview food level: level 6 with gain 2 previews 8, so
                        // saturation 5 plus 4 is cut to 8.
                        float newSaturation = Math.min(saturation + food.comp_2492(), previewFoodLevel);
                        if (newSaturation > saturation) {
                            // Starts at the current saturation, so only the gained part is redrawn
                            // at the pulse alpha.
                            drawSaturationIcons(context, baseX, baseY, iconSize, step, saturation, newSaturation, alpha);
                        }
                    }
                }
            }
        }
    }

    /**
     * Icon i covers food points 2i..2i+1 and is drawn right to left. Only icons that gain points
     * are drawn: an icon the gain fills uses the full sprite, one left half full the half sprite.
     */
    private static void drawHungerPreview(class_332 context, int baseX, int baseY, int iconSize, int step, int currentLevel, int previewLevel, int alpha) {
        for (int i = 0; i < 10; ++i) {
            float currentFill = class_3532.method_15363(currentLevel - i * 2, 0.0f, 2.0f);
            float previewFill = class_3532.method_15363(previewLevel - i * 2, 0.0f, 2.0f);
            if (previewFill > currentFill) {
                int x = baseX - i * step - iconSize;
                class_2960 sprite = previewFill >= 2.0f ? FOOD_FULL : FOOD_HALF;
                // Alpha goes in the top byte over white, e.g. 128 gives 0x80FFFFFF.
                int color = alpha << 24 | 0xFFFFFF;
                context.method_52707(class_10799.field_56883, sprite, x, baseY, iconSize, iconSize, color);
            }
        }
    }

    private static void drawSaturationIcons(class_332 context, int baseX, int baseY, int iconSize, int step, float startSaturation, float endSaturation, int alpha) {
        // The icon range rounds start and end outward: start 3 and end 7 give icons 1 to 3, and
        // the loop stops at 10.
        int startIcon = (int)Math.floor(startSaturation / 2.0f);
        int endIcon = (int)Math.ceil(endSaturation / 2.0f);
        int color = alpha << 24 | 0xFFFFFF;
        for (int i = startIcon; i < Math.min(endIcon, 10); ++i) {
            // The fill of icon i measured against the end value: for end 7, icons 1 and 2 get 2.5
            // and 1.5, and icon 3 gets 0.5.
            float effective = endSaturation / 2.0f - i;
            if (effective <= 0.0f) continue;
            int x = baseX - i * step - iconSize;
            // u picks one of three 9-pixel columns by fill: 1 or more uses 27, above 0.5 uses 18,
            // otherwise 9. The example above gives 27, 27 and 9.
            float u = effective >= 1.0f ? 27.0f : (effective > 0.5f ? 18.0f : 9.0f);
            context.method_25291(class_10799.field_56883, ICONS, x, baseY, u, 0.0f, iconSize, iconSize, 256, 256, color);
        }
    }
}
