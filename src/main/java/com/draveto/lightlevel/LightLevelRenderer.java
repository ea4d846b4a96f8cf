/*
 * Each frame, when the light-level feature is on, scans a square around the player, clamped to
 * 4–32 blocks each way, across nine layers from 4 below to 4 above the player's block. A position
 * is marked when its own shape is non-empty and the block above has an empty shape. Block light
 * measured in that space above picks the colour: 0 gives the unsafe colour, 1–7 the marginal
 * colour, and 8 or more no mark. Each mark is two diagonal lines drawn through HitboxRenderer.line
 * into a single line buffer, with positions made relative to the camera.
 */
package com.draveto.lightlevel;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import com.draveto.hitbox.HitboxRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_12249;
import net.minecraft.class_1937;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

/**
 * World decal: marks dark floor blocks that have free space above them with
 * an X made of two diagonal lines, coloured by how dark the space above is.
 *
 * <p>Renders at {@code BEFORE_DEBUG_RENDER}.</p>
 */
@Environment(EnvType.CLIENT)
public final class LightLevelRenderer {

    private LightLevelRenderer() {
    }

    public static void register() {
        WorldRenderEvents.BEFORE_DEBUG_RENDER.register(context -> {
            // Config is re-read every frame, so setting changes take effect on the next frame.
            ModConfig config = ConfigManager.load();
            if (!config.features.lightLevel) {
                return;
            }
            class_310 client = class_310.method_1551();
            if (client == null || client.field_1687 == null || client.field_1724 == null) {
                return;
            }
            class_4597 consumers = context.consumers();
            if (consumers == null) {
                return;
            }
            class_4587.class_4665 entry = context.matrices().method_23760();
            // One buffer collects every line drawn in this frame.
            class_4588 lines = consumers.method_73477(class_12249.method_76015());
            // Subtracted from each block position below, because the matrices are camera-relative.
            class_243 cam = client.field_1773.method_19418().method_71156();

            class_1937 world = client.field_1687;
            class_2338 playerPos = client.field_1724.method_24515();
            // Cost grows quickly: radius 32 checks 65×65×9 = 38025 positions per frame, radius 4
            // only 729.
            int radius = class_3532.method_15340(config.lightLevel.radius, 4, 32);

            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // Scan ±4 blocks vertically around the player's block for floors.
                    for (int dy = -4; dy <= 4; dy++) {
                        class_2338 pos = playerPos.method_10069(dx, dy, dz);
                        class_2680 surface = world.method_8320(pos);
                        if (surface.method_26220(world, pos).method_1110()) {
                            continue; // not a floor (passable block)
                        }
                        if (!world.method_8320(pos.method_10084()).method_26220(world, pos.method_10084()).method_1110()) {
                            continue; // blocked above
                        }
                        // Sampled at the open space above, since the floor block itself is solid.
                        int light = world.method_8314(class_1944.field_9282, pos.method_10084());
                        int rgb;
                        // Block light 0 is unsafe, below 8 is marginal.
                        if (light == 0) {
                            rgb = config.lightLevel.unsafeColor;
                        } else if (light < 8) {
                            rgb = config.lightLevel.marginalColor;
                        } else {
                            continue; // safe: no mark
                        }

                        // Unpacks 0xRRGGBB into 0–1 channels and ignores any alpha bits; for
                        // example, 0xFF8000 gives r=1.0, g≈0.502, b=0.
                        float r = ((rgb >> 16) & 0xFF) / 255f;
                        float g = ((rgb >> 8) & 0xFF) / 255f;
                        float b = (rgb & 0xFF) / 255f;
                        // Just above the block's top face.
                        double topY = surface.method_26220(world, pos)
                                .method_1105(class_2350.class_2351.field_11052);
                        float x = (float) pos.method_10263() - (float) cam.field_1352;
                        // topY is the height of the shape's top inside the block, for example 0.5
                        // for a half-height shape, and the extra 0.01 keeps the lines just above
                        // the face instead of exactly on it.
                        float y = (float) (pos.method_10264() + topY + 0.01d - cam.field_1351);
                        float z = (float) pos.method_10260() - (float) cam.field_1350;

                        // Corners are inset 0.1 from each edge; this line runs from (0.1, 0.1) to
                        // (0.9, 0.9) and the next from (0.9, 0.1) to (0.1, 0.9), together forming
                        // the X.
                        HitboxRenderer.line(lines, entry, x + 0.1f, y, z + 0.1f, x + 0.9f, y, z + 0.9f, r, g, b, 1.0f, 2.5f);
                        HitboxRenderer.line(lines, entry, x + 0.9f, y, z + 0.1f, x + 0.1f, y, z + 0.9f, r, g, b, 1.0f, 2.5f);
                    }
                }
            }
        });
    }
}
