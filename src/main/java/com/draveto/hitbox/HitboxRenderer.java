/*
 * Draws wireframe outlines of entity bounding boxes near the player, hooked in before the world's
 * debug render. Each frame the callback reloads the config and gathers entities other than the
 * player inside the player's box grown by the max distance. It filters them by category toggles
 * and exact distance, and picks the base or in-reach colour. It then shifts each box into
 * camera-relative coordinates and hands it to drawBoxLines, which emits twelve edges through line.
 */
package com.draveto.hitbox;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_12249;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5134;

@Environment(EnvType.CLIENT)
public final class HitboxRenderer {

    private HitboxRenderer() {
    }

    public static void register() {
        WorldRenderEvents.BEFORE_DEBUG_RENDER.register(context -> {
            ModConfig config = ConfigManager.load();
            if (!config.features.hitboxes) {
                return;
            }

            class_310 client = class_310.method_1551();
            // Both fields are dereferenced below, so the frame is skipped until they exist.
            if (client == null || client.field_1687 == null || client.field_1724 == null) {
                return;
            }

            class_4597 consumers = context.consumers();
            if (consumers == null) {
                return;
            }

            class_4587 matrices = context.matrices();
            class_4587.class_4665 entry = matrices.method_23760();
            class_4588 lines = consumers.method_73477(class_12249.method_76015());

            class_243 cameraPos = client.field_1773.method_19418().method_71156();
            int baseColor = config.hitboxes.color & 0xFFFFFF;
            int inRangeColor = config.hitboxes.inRangeColor & 0xFFFFFF;
            boolean highlight = config.hitboxes.highlightInRange;
            double reach = client.field_1724.method_45325(class_5134.field_47759);

            // The distance is clamped to 8..512. Growing the box by this amount on every side
            // reaches farther at its corners, so the exact distance check below drops entities
            // that only the corners take in.
            double maxDist = class_3532.method_15340(config.hitboxes.maxDistance, 8, 512);

            class_238 queryBox = client.field_1724.method_5829().method_1014(maxDist);

            for (class_1297 entity : client.field_1687.method_8335(client.field_1724, queryBox)) {
                if (!isEntityTypeEnabled(entity, config.hitboxes)) {
                    continue;
                }

                double distance = client.field_1724.method_5739(entity);
                if (distance > maxDist) {
                    continue;
                }

                int rgb = baseColor;
                // The in-reach colour applies only with highlighting on, and the check is
                // inclusive at exactly reach distance.
                if (highlight && distance <= reach) {
                    rgb = inRangeColor;
                }

                // Converts each channel to a 0..1 float. For example, 0x33CC66 gives r = 51/255 =
                // 0.2, g = 204/255 = 0.8 and b = 102/255 = 0.4.
                float r = ((rgb >> 16) & 0xFF) / 255f;
                float g = ((rgb >> 8) & 0xFF) / 255f;
                float b = (rgb & 0xFF) / 255f;

                // Vertices are written relative to the camera, so the world-space box is offset by
                // the negated camera coordinates before drawing.
                class_238 box = entity.method_5829()
                        .method_989(-cameraPos.field_1352, -cameraPos.field_1351, -cameraPos.field_1350);
                drawBoxLines(lines, entry, box, r, g, b, 0.9f, 1.0f);
            }
        });
    }

    /**
     * Checks run in order and the first match wins, so a type that passes several checks uses the
     * earliest toggle. Anything unmatched falls to showOther.
     */
    private static boolean isEntityTypeEnabled(class_1297 entity, ModConfig.Hitboxes cfg) {
        if (entity instanceof class_1657) {
            return cfg.showPlayers;
        }
        if (entity instanceof class_1588) {
            return cfg.showHostile;
        }
        if (entity instanceof class_1296) {
            return cfg.showPassive;
        }
        if (entity instanceof class_1542) {
            return cfg.showItems;
        }
        // fallthrough for other entities
        return cfg.showOther;
    }

    /**
     * Narrows the box's min and max corners to floats. It then emits the four bottom edges at y1,
     * the four top edges at y2, and the four vertical edges joining them, each as its own segment.
     */
    public static void drawBoxLines(class_4588 consumer, class_4587.class_4665 entry, class_238 box,
                                    float r, float g, float b, float a, float lineWidth) {
        float x1 = (float) box.field_1323;
        float y1 = (float) box.field_1322;
        float z1 = (float) box.field_1321;
        float x2 = (float) box.field_1320;
        float y2 = (float) box.field_1325;
        float z2 = (float) box.field_1324;

        line(consumer, entry, x1, y1, z1, x2, y1, z1, r, g, b, a, lineWidth);
        line(consumer, entry, x2, y1, z1, x2, y1, z2, r, g, b, a, lineWidth);
        line(consumer, entry, x2, y1, z2, x1, y1, z2, r, g, b, a, lineWidth);
        line(consumer, entry, x1, y1, z2, x1, y1, z1, r, g, b, a, lineWidth);

        line(consumer, entry, x1, y2, z1, x2, y2, z1, r, g, b, a, lineWidth);
        line(consumer, entry, x2, y2, z1, x2, y2, z2, r, g, b, a, lineWidth);
        line(consumer, entry, x2, y2, z2, x1, y2, z2, r, g, b, a, lineWidth);
        line(consumer, entry, x1, y2, z2, x1, y2, z1, r, g, b, a, lineWidth);

        line(consumer, entry, x1, y1, z1, x1, y2, z1, r, g, b, a, lineWidth);
        line(consumer, entry, x2, y1, z1, x2, y2, z1, r, g, b, a, lineWidth);
        line(consumer, entry, x2, y1, z2, x2, y2, z2, r, g, b, a, lineWidth);
        line(consumer, entry, x1, y1, z2, x1, y2, z2, r, g, b, a, lineWidth);
    }

    public static void line(class_4588 consumer, class_4587.class_4665 entry,
                            float x1, float y1, float z1,
                            float x2, float y2, float z2,
                            float r, float g, float b, float a, float lineWidth) {
        // Writes the start and end vertex with the same colour, a fixed (0, 1, 0) normal and the
        // given width.
        consumer.method_22918(entry.method_23761(), x1, y1, z1).method_22915(r, g, b, a).method_60831(entry, 0f, 1f, 0f).method_75298(lineWidth);
        consumer.method_22918(entry.method_23761(), x2, y2, z2).method_22915(r, g, b, a).method_60831(entry, 0f, 1f, 0f).method_75298(lineWidth);
    }
}
