/*
 * Draws a custom outline for the block in the client's block hit result, in place of the vanilla
 * outline, while the blockOutline feature is on. register() hooks two Fabric world-render events:
 * one cancels the vanilla outline whenever the feature is enabled, and the other runs each frame
 * to fetch the hit block's shape and pass every (min, max) box the shape reports to
 * HitboxRenderer.line. Both callbacks read settings through ConfigManager.load(), which returns a
 * cached object after the first call.
 */
package com.draveto.blockoutline;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import com.draveto.hitbox.HitboxRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_12249;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

@Environment(EnvType.CLIENT)
public final class BlockOutlineRenderer {
  private BlockOutlineRenderer() {}

  public static void register() {
    // Suppress the vanilla outline when the custom outline is enabled
    WorldRenderEvents.BEFORE_BLOCK_OUTLINE.register((context, state) -> {
      ModConfig config = ConfigManager.load();
      return !config.features.blockOutline;
    });

    WorldRenderEvents.BEFORE_DEBUG_RENDER.register(context -> {
      ModConfig config = ConfigManager.load();
      if (!config.features.blockOutline) {
        return;
      }

      class_310 client = class_310.method_1551();
      if (client == null || client.field_1687 == null || client.field_1724 == null) {
        return;
      }

      class_239 hitResult = client.field_1765;
      // Only a class_3965 hit whose type is field_1332 is drawn; any other hit result, or none,
      // leaves the frame without an outline.
      if (!(hitResult instanceof class_3965 hit) || hit.method_17783() != class_239.class_240.field_1332) {
        return;
      }

      class_1937 world = client.field_1687;
      class_2338 pos = hit.method_17777();
      class_265 shape = world.method_8320(pos)
        .method_26172(world, pos, class_3726.method_16195(client.field_1724));
      // Stop when method_1110 reports true for the shape, so a shape with nothing to trace emits
      // no lines.
      if (shape.method_1110()) {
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

      // The mask drops the top byte before splitting channels, e.g. 0xFF3366CC becomes 0x3366CC,
      // giving r=0x33/255=0.2, g=0x66/255=0.4, b=0xCC/255=0.8.
      int rgb = config.blockOutline.color & 0xFFFFFF;
      float r = ((rgb >> 16) & 0xFF) / 255.0f;
      float g = ((rgb >> 8) & 0xFF) / 255.0f;
      float b = (rgb & 0xFF) / 255.0f;
      float lineWidth = class_3532.method_15363(config.blockOutline.thickness, 0.5f, 5.0f);

      // Shape coordinates are added to the block position minus the camera position, so vertices
      // are camera-relative; with block x 10 and camera x 8.5, a box min of 0 is drawn at 1.5.
      double ox = pos.method_10263() - cameraPos.field_1352;
      double oy = pos.method_10264() - cameraPos.field_1351;
      double oz = pos.method_10260() - cameraPos.field_1350;

      shape.method_1104((minX, minY, minZ, maxX, maxY, maxZ) ->
        HitboxRenderer.line(
          lines,
          entry,
          (float) (minX + ox), (float) (minY + oy), (float) (minZ + oz),
          (float) (maxX + ox), (float) (maxY + oy), (float) (maxZ + oz),
          r, g, b, 0.95f,
          lineWidth
        )
      );
    });
  }
}
