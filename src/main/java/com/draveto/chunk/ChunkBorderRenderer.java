/*
 * Draws vertical lines along the borders of chunk columns around the player each frame while the
 * chunkBorders feature is on. A single BEFORE_DEBUG_RENDER callback reads colours, widths, radius
 * and distance from the config, walks a square of chunks centred on the player's chunk and skips
 * any chunk whose centre is too far from the player horizontally. For each kept chunk it emits a
 * line from the world's bottom Y to its top Y at every block boundary on all four sides through
 * HitboxRenderer.line. The centre chunk uses the inner colour and width, and every other chunk
 * uses the outer ones.
 */
package com.draveto.chunk;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import com.draveto.hitbox.HitboxRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_12249;
import net.minecraft.class_1923;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

@Environment(EnvType.CLIENT)
public final class ChunkBorderRenderer {
  private ChunkBorderRenderer() {}

  public static void register() {
    WorldRenderEvents.BEFORE_DEBUG_RENDER.register(context -> {
      ModConfig config = ConfigManager.load();
      if (!config.features.chunkBorders) {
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

      class_4587 matrices = context.matrices();
      class_4587.class_4665 entry = matrices.method_23760();
      class_4588 lines = consumers.method_73477(class_12249.method_76015());
      class_243 cameraPos = client.field_1773.method_19418().method_71156();

      int outerRgb = config.chunkBorders.color & 0xFFFFFF;
      float outerR = ((outerRgb >> 16) & 0xFF) / 255.0f;
      float outerG = ((outerRgb >> 8) & 0xFF) / 255.0f;
      float outerB = (outerRgb & 0xFF) / 255.0f;
      float outerWidth = class_3532.method_15363(config.chunkBorders.thickness, 0.5f, 5.0f);

      int innerRgb = config.chunkBorders.innerColor & 0xFFFFFF;
      float innerR = ((innerRgb >> 16) & 0xFF) / 255.0f;
      float innerG = ((innerRgb >> 8) & 0xFF) / 255.0f;
      float innerB = (innerRgb & 0xFF) / 255.0f;
      float innerWidth = class_3532.method_15363(config.chunkBorders.innerThickness, 0.5f, 5.0f);

      // Radius is passed through method_15340 with bounds 1 and 8, and maxDistance with bounds 32
      // and 512; performance mode then lowers them to at most 2 and 64, so the loop below visits
      // at most 5×5=25 chunks.
      int radius = class_3532.method_15340(config.chunkBorders.radius, 1, 8);
      int maxDistance = class_3532.method_15340(config.chunkBorders.maxDistance, 32, 512);

      if (config.features.performanceMode) {
        radius = Math.min(radius, 2);
        maxDistance = Math.min(maxDistance, 64);
      }

      class_1923 center = new class_1923(client.field_1724.method_24515());
      // Squared distances are compared, so no square root is needed; maxDistance 64 gives a limit
      // of 4096.
      double maxDistanceSq = (double) maxDistance * maxDistance;
      // topY is bottomY plus method_31605, and every border line spans this full height.
      int bottomY = client.field_1687.method_31607();
      int topY = bottomY + client.field_1687.method_31605();

      for (int dx = -radius; dx <= radius; dx++) {
        for (int dz = -radius; dz <= radius; dz++) {
          int chunkX = center.field_9181 + dx;
          int chunkZ = center.field_9180 + dz;

          // Chunk X n starts at block n*16, e.g. chunk -3 starts at -48; subtracting the camera
          // position makes the corners camera-relative like the other renderers.
          double minX = chunkX * 16 - cameraPos.field_1352;
          double minZ = chunkZ * 16 - cameraPos.field_1350;
          double maxX = minX + 16.0;
          double maxZ = minZ + 16.0;

          // The filter measures from the chunk's centre, 8 blocks in; for chunk (2, 0) the centre
          // is (40, 8), so a player at (10, 0) is at 30²+8²=964, inside 4096 when maxDistance is
          // 64.
          double chunkCenterX = chunkX * 16 + 8.0;
          double chunkCenterZ = chunkZ * 16 + 8.0;
          double distX = chunkCenterX - client.field_1724.method_23317();
          double distZ = chunkCenterZ - client.field_1724.method_23321();
          if ((distX * distX) + (distZ * distZ) > maxDistanceSq) {
            continue;
          }

          // The player's own chunk uses the inner style
          boolean isInner = dx == 0 && dz == 0;
          float r = isInner ? innerR : outerR;
          float g = isInner ? innerG : outerG;
          float b = isInner ? innerB : outerB;
          float lineWidth = isInner ? innerWidth : outerWidth;

          float y1 = (float) (bottomY - cameraPos.field_1351);
          float y2 = (float) (topY - cameraPos.field_1351);

          // i runs 0..16 inclusive, so each side gets 17 lines, one at every block boundary
          // including both corners; the four calls cover the sides at minZ, maxZ, minX and maxX,
          // so each corner line is emitted twice.
          for (int i = 0; i <= 16; i++) {
            float x = (float) (minX + i);
            float z = (float) (minZ + i);
            HitboxRenderer.line(lines, entry, x, y1, (float) minZ, x, y2, (float) minZ, r, g, b, 0.8f, lineWidth);
            HitboxRenderer.line(lines, entry, x, y1, (float) maxZ, x, y2, (float) maxZ, r, g, b, 0.8f, lineWidth);
            HitboxRenderer.line(lines, entry, (float) minX, y1, z, (float) minX, y2, z, r, g, b, 0.8f, lineWidth);
            HitboxRenderer.line(lines, entry, (float) maxX, y1, z, (float) maxX, y2, z, r, g, b, 0.8f, lineWidth);
          }
        }
      }
    });
  }
}
