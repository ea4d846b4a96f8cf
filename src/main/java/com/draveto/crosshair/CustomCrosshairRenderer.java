/*
 * Draws a square pixel-art crosshair at the centre of the screen from a configured grid of
 * character rows, where '1' marks a filled cell and each cell becomes a block of pixels. render
 * lays out the grid and asks resolveColor for one colour that every filled cell uses. That colour
 * switches to the in-range colour when the targeted entity is within the player's reach.
 */
package com.draveto.crosshair;

import com.draveto.config.ModConfig;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_239;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3966;
import net.minecraft.class_5134;

@Environment(EnvType.CLIENT)
public final class CustomCrosshairRenderer {

    private CustomCrosshairRenderer() {
    }

    public static void render(class_332 context, ModConfig config) {
        class_310 client = class_310.method_1551();
        if (client == null) {
            return;
        }

        // Scale is clamped to 1..8. For example, size 9 at scale 2 covers 18 pixels, and on a
        // 320-wide screen it starts at x = (320 - 18) / 2 = 151.
        int scale = class_3532.method_15340(config.crosshair.scale, 1, 8);
        int gridSize = config.crosshair.size;
        int size = gridSize * scale;
        int startX = (context.method_51421() - size) / 2;
        int startY = (context.method_51443() - size) / 2;
        int color = resolveColor(client, config);

        List<String> pattern = config.crosshair.pattern;
        for (int y = 0; y < gridSize; y++) {
            // pattern must hold at least gridSize rows, each at least gridSize characters long, or
            // get or charAt throws.
            String row = pattern.get(y);
            for (int x = 0; x < gridSize; x++) {
                if (row.charAt(x) != '1') {
                    continue;
                }
                int px = startX + x * scale;
                int py = startY + y * scale;
                context.method_25294(px, py, px + scale, py + scale, color);
            }
        }
    }

    private static int resolveColor(class_310 client, ModConfig config) {
        // Only the low 24 RGB bits of the configured colour are kept, and alpha is forced fully
        // opaque.
        int base = 0xFF000000 | (config.crosshair.color & 0xFFFFFF);
        if (!config.crosshair.highlightInRange) {
            return base;
        }

        if (client.field_1724 == null) {
            return base;
        }

        class_239 hit = client.field_1765;
        if (hit instanceof class_3966 entityHit) {
            class_1297 entity = entityHit.method_17782();
            if (entity != null) {
                // Reach is read from the player's attribute on every call, and the check is
                // inclusive, so an entity exactly at reach counts as in range.
                double reach = client.field_1724.method_45325(class_5134.field_47759);
                double distance = client.field_1724.method_5739(entity);
                if (distance <= reach) {
                    return 0xFF000000 | (config.crosshair.inRangeColor & 0xFFFFFF);
                }
            }
        }

        return base;
    }
}
