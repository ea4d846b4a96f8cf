package com.draveto.itemclumps;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_1542;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

import org.joml.Matrix4f;

/**
 * Hooks the two client hooks the clump system needs:
 * <ul>
 *     <li>{@link ClientTickEvents#END_CLIENT_TICK} — re-run the clump
 *         detection every client tick via {@link ItemClumpTracker}.</li>
 *     <li>{@link WorldRenderEvents#AFTER_ENTITIES} — draw an {@code xN}
 *         counter above each clump leader item, driven by the data the
 *         tracker collected in {@code END_CLIENT_TICK}.</li>
 * </ul>
 *
 * <p>The counter is drawn as a camera-facing text label in two passes: a
 * see-through pass with shadow and a normal pass without. It is scaled up
 * with distance so it stays readable further away.</p>
 */
@Environment(EnvType.CLIENT)
public final class ItemClumpRenderer {

    /**
     * Base label size at up to 25 blocks, in blocks per font pixel as the game's name labels;
     * farther away it grows, capped at four times.
     */
    private static final float TEXT_SCALE = 0.025f;
    /**
     * Translucent black background behind the label text.
     */
    private static final int TEXT_BG = 0x70000000;
    /** Lift the counter slightly above the stack's position. */
    private static final double BADGE_Y_OFFSET = 0.6d;

    private ItemClumpRenderer() {
    }

    public static void register() {
        // Tracker state is rebuilt every tick, including clearing it when the feature is off.
        ClientTickEvents.END_CLIENT_TICK.register(client ->
                ItemClumpTracker.tick(client, ConfigManager.load()));

        WorldRenderEvents.AFTER_ENTITIES.register((WorldRenderContext context) -> {
            ModConfig config = ConfigManager.load();
            if (!config.features.itemClumps) {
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
            Map<class_1542, Integer> leaders = ItemClumpTracker.getLeaderCounts();
            if (leaders.isEmpty()) {
                return;
            }
            class_327 font = client.field_1772;
            class_243 camPos = client.field_1773.method_19418().method_71156();
            class_4587 matrices = context.matrices();
            // Only the configured RGB is used; alpha is forced opaque.
            int textColor = 0xFF000000 | (config.itemClumps.badgeColor & 0x00FFFFFF);

            for (Map.Entry<class_1542, Integer> entry : leaders.entrySet()) {
                class_1542 item = entry.getKey();
                // Leaders are collected during the tick and may have been removed before this
                // frame renders.
                if (item.method_31481()) {
                    continue;
                }
                // Positions are made camera-relative because the world matrices are relative to
                // the camera.
                double x = item.method_23317() - camPos.field_1352;
                double y = item.method_23318() + BADGE_Y_OFFSET - camPos.field_1351;
                double z = item.method_23321() - camPos.field_1350;
                double distance = item.method_5739(client.field_1724);

                class_2561 text = class_2561.method_43470("x" + entry.getValue());

                matrices.method_22903();
                matrices.method_22904(x, y, z);
                // Rotating by the camera orientation makes the label face the viewer.
                matrices.method_22907(client.field_1773.method_19418().method_23767());
                // Distance over 25 clamped to 1..4, so the label stays constant size up to 25
                // blocks and stops growing at 100.
                float scale = TEXT_SCALE * class_3532.method_15363((float) (distance / 25.0d), 1.0f, 4.0f);
                // Negative Y flips the text upright; X stays positive so it reads left to right
                // from the camera side.
                matrices.method_22905(scale, -scale, scale);
                Matrix4f matrix = matrices.method_23760().method_23761();

                // Negated half-width centres the text on the item.
                float xOffset = -font.method_27525(text) / 2f;
                // 0xF000F0 = full-bright light coordinates
                font.method_27522(text, xOffset, 0f, textColor, true, matrix, consumers,
                        class_327.class_6415.field_33994, TEXT_BG, 0xF000F0);
                font.method_27522(text, xOffset, 0f, textColor, false, matrix, consumers,
                        class_327.class_6415.field_33993, TEXT_BG, 0xF000F0);
                matrices.method_22909();
            }
        });
    }
}
