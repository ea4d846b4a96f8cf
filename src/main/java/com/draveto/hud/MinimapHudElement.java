/*
 * Draws a square minimap HUD element from a cached texture of sampled world colors, with waypoint,
 * death and last-location overlays and a player arrow. render sizes the view, then calls
 * updateCacheIfNeeded. That method decides from movement, elapsed world time, size and dimension
 * whether to resample. startRebuild and ensureTexture prepare the texture and a snapshot of
 * rebuild targets, and the sampling loop fills texture rows from that snapshot. When all rows are
 * written, the last* fields are set to the snapshot; render uses them to shift the quad by the
 * player's sub-cache movement. The overlays are then placed by rotating world offsets with
 * rotateOffset. Position and size are read from and written to the shared config.hud.minimap
 * object, so the editor's moves persist there.
 */
package com.draveto.hud;

import com.draveto.DraveToClient;
import com.draveto.config.ModConfig;
import com.draveto.waypoints.WaypointsManager;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3620;

import org.joml.Matrix3x2fStack;

/**
 * Minimap HUD element with incremental cache rebuild and two render layers.
 */
@Environment(EnvType.CLIENT)
public class MinimapHudElement implements HudElement {
    /**
     * Lower bound in pixels for the square's side; setSize, getWidth, getHeight and render all
     * apply it.
     */
    private static final int MIN_SIZE = 32;
    /**
     * Side in pixels of every marker square; integer half of 1 gives 3×3 squares centered on a
     * pixel.
     */
    private static final int MARKER_SIZE = 3;
    private static final int PLAYER_COLOR = 0xFFFFFFFF;
    private static final int DEATH_COLOR = 0xFFFF5555;
    private static final int LAST_COLOR = 0xFFFFFF55;
    private static final int TRACE_COLOR = 0xAAFFFFFF;
    /**
     * Base timing, movement and cache limits; updateCacheIfNeeded replaces the interval and cache
     * values with 6, 140 and 56 in performance mode.
     */
    private static final int BASE_UPDATE_INTERVAL_TICKS = 2;
    private static final int BASE_FORCE_REFRESH_INTERVAL_TICKS = 120;
    private static final int BASE_MOVE_THRESHOLD_BLOCKS = 1;
    private static final int BASE_MAX_CACHE_DIAMETER = 128;

    private final ModConfig config;
    private final ModConfig.Minimap minimap;

    /**
     * Side in pixels of the current texture, set only by ensureTexture; 0 until a texture exists,
     * which render checks before drawing the map.
     */
    private int cacheDiameter;
    /**
     * Blocks per texture pixel of the last finished cache, compared with the freshly computed step
     * to detect a size change.
     */
    private int cacheSampleStep = 1;
    /**
     * Integer.MIN_VALUE marks a cache that has never been finished; updateCacheIfNeeded and render
     * both test the X and Z values for it.
     */
    private int lastCenterX = Integer.MIN_VALUE;
    private int lastCenterY = Integer.MIN_VALUE;
    private int lastCenterZ = Integer.MIN_VALUE;
    private class_2960 lastDimension;
    /**
     * World time at which the last rebuild finished; starts at 0, so the first intervals are
     * measured from world time 0.
     */
    private long lastUpdateTick;

    // Incremental rebuild state
    private boolean rebuildInProgress;
    /**
     * Next texture row (Z index) to be filled by the sampling loop.
     */
    private int rebuildCursorZ;
    /**
     * Snapshot taken by startRebuild so that rows filled across several calls all sample the same
     * area, step and mode, even if the player moves meanwhile.
     */
    private int rebuildTargetCenterX;
    private int rebuildTargetCenterY;
    private int rebuildTargetCenterZ;
    private int rebuildTargetRadius;
    private int rebuildTargetSampleStep;
    private int rebuildTargetDiameter;
    private int rebuildTargetBottomY;
    private boolean rebuildTargetCaveLikeMode;
    private class_2960 rebuildTargetDimension;

    /**
     * Replaced by ensureTexture whenever the required diameter changes, and always registered
     * under textureId.
     */
    private class_1043 texture;
    /**
     * Created once and reused, so registering a new texture replaces the old one under the same
     * identifier that render draws.
     */
    private class_2960 textureId;

    /**
     * Creates a new minimap HUD element.
     *
     * @param config the mod configuration
     */
    public MinimapHudElement(ModConfig config) {
        // Keeps a reference to the minimap sub-config, so setPosition and setSize edit the config
        // object directly.
        this.config = config;
        this.minimap = config.hud.minimap;
    }

    /**
     * Returns the HUD element identifier.
     *
     * @return the HUD element identifier
     */
    @Override
    public String getId() {
        return "minimap";
    }

    /**
     * Returns whether the element is enabled.
     *
     * @return whether the element is enabled
     */
    @Override
    public boolean isEnabled() {
        return config.features.minimap;
    }

    /**
     * Returns the element X position.
     *
     * @return the element X position
     */
    @Override
    public int getX() {
        return minimap.x;
    }

    /**
     * Returns the element Y position.
     *
     * @return the element Y position
     */
    @Override
    public int getY() {
        return minimap.y;
    }

    /**
     * Sets the element position.
     *
     * @param x the X position
     * @param y the Y position
     */
    @Override
    public void setPosition(int x, int y) {
        minimap.x = x;
        minimap.y = y;
    }

    /**
     * Returns the element scale.
     *
     * @return the element scale
     */
    @Override
    public float getScale() {
        // The scale is fixed at 1; setScale ignores its argument, and size is changed through
        // setSize instead.
        return 1.0f;
    }

    /**
     * Sets the element scale.
     *
     * @param scale the element scale
     */
    @Override
    public void setScale(float scale) {
    }

    /**
     * Updates the preferred element size.
     *
     * @param width the element width
     * @param height the element height
     */
    @Override
    public void setSize(int width, int height) {
        // Keeps the element square by taking the smaller side, never below MIN_SIZE: 100×80 gives
        // 80, and 20×50 gives 32.
        minimap.size = Math.max(MIN_SIZE, Math.min(width, height));
    }

    /**
     * Returns the element width.
     *
     * @param textRenderer the text renderer
     * @param editor whether the editor is active
     * @return the element width
     */
    @Override
    public int getWidth(class_327 textRenderer, boolean editor) {
        // Width and height use the same expression, so the element is always square.
        return Math.max(MIN_SIZE, effectiveSize());
    }

    /**
     * Returns the element height.
     *
     * @param textRenderer the text renderer
     * @param editor whether the editor is active
     * @return the element height
     */
    @Override
    public int getHeight(class_327 textRenderer, boolean editor) {
        return Math.max(MIN_SIZE, effectiveSize());
    }

    /**
     * Performance mode caps the drawn side at 96 pixels but leaves the configured size unchanged.
     */
    private int effectiveSize() {
        return config.features.performanceMode ? Math.min(minimap.size, 96) : minimap.size;
    }

    /**
     * Performance mode caps the view radius at 48 blocks.
     */
    private int effectiveRadius() {
        return config.features.performanceMode ? Math.min(minimap.radius, 48) : minimap.radius;
    }

    /**
     * Renders the minimap.
     *
     * @param context the draw context
     * @param editor whether the editor is active
     */
    @Override
    public void render(class_332 context, boolean editor) {
        // With no client, world or player, nothing is drawn, not even the background.
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1687 == null || client.field_1724 == null) {
            return;
        }

        // The radius is at least 8 blocks, so pixelsPerBlock below never divides by zero.
        int size = Math.max(MIN_SIZE, effectiveSize());
        int radius = Math.max(8, effectiveRadius());
        // When the map rotates, the square view's corners reach radius·√2 from the player, so the
        // cache covers that wider area. For example, radius 64 gives a cache radius of 91. Without
        // this, the corners would show blank texture while turning. When not rotating, it also
        // covers an 8-pixel margin, in blocks: size 120 and radius 64 give 64 + 9 = 73.
        int textureRadius = minimap.rotateWithPlayer
                ? (int) Math.ceil(radius * Math.sqrt(2.0))
                : radius + (int) Math.ceil(radius * 16.0 / size);
        // This is half the side of the drawn texture quad. When rotating, it must cover the
        // scissor square's diagonal, so size 100 gives 71. When not rotating, it draws the cache
        // at the map's pixels per block (73 blocks at 120 / 128 give 68), and the margin beyond
        // size/2 leaves room for the sub-block shift below.
        int drawHalf = minimap.rotateWithPlayer
                ? (int) Math.ceil((size * Math.sqrt(2.0)) / 2.0)
                : Math.round(textureRadius * (float) size / (radius * 2));
        // The stored position is the top-left pixel of the square.
        int x = minimap.x;
        int y = minimap.y;

        // The background covers the full square and is drawn before clipping starts.
        HudStyleUtil.drawBackground(context, x, y, size, size, minimap.style);

        // Pixel center of the square; for an odd size, integer division puts it half a pixel up
        // and to the left.
        int centerX = x + size / 2;
        int centerY = y + size / 2;
        class_1937 world = client.field_1687;
        class_2960 dimension = WaypointsManager.getDimensionId(client);
        // The player's block column is the center given to the cache, and updateCacheIfNeeded
        // compares it with the last center to measure movement.
        int playerBlockX = class_3532.method_15357(client.field_1724.method_23317());
        int playerBlockZ = class_3532.method_15357(client.field_1724.method_23321());

        // The cache is asked for textureRadius blocks, not the view radius, so it covers the
        // rotated corners or the shift margin.
        updateCacheIfNeeded(client, world, dimension, playerBlockX, playerBlockZ, textureRadius);

        // Screen pixels per world block: size 120 and radius 64 give 0.9375.
        float pixelsPerBlock = (float) size / (radius * 2);
        // Partial-tick fraction used to interpolate the player's position and yaw between ticks,
        // so the map and arrow move smoothly.
        float tickDelta = client.method_61966().method_60637(true);
        // When rotating, the angle is the negated interpolated yaw plus 180 degrees, in radians;
        // the texture and every overlay offset use this same angle, and 0 lets rotateOffset return
        // offsets unchanged.
        float rotAngle = minimap.rotateWithPlayer
                ? (float) Math.toRadians(-(client.field_1724.method_61415(tickDelta) + 180.0f))
                : 0.0f;

        // Map texture, rotated and position-shifted inside the scissor rectangle.
        context.method_44379(x, y, x + size, y + size);

        // The map texture is drawn only after ensureTexture has created one.
        if (textureId != null && cacheDiameter > 0) {
            // The texture is centered on the block where it was last finished, so the quad is
            // moved by the player's distance from that block's center, in pixels, to scroll
            // smoothly between rebuilds.
            float shiftX = 0;
            float shiftZ = 0;
            int shiftCenterX = lastCenterX;
            int shiftCenterZ = lastCenterZ;

            // Before the first finished rebuild there is no valid center, so the shift stays zero.
            if (shiftCenterX != Integer.MIN_VALUE) {
                class_243 lerpedPos = client.field_1724.method_30950(tickDelta);
                // The 0.5 targets the center of the cache's center block: a player at X 10.2 with
                // center 10 and 0.9375 pixels per block gives (10.2 − 10.5) × 0.9375 ≈ −0.28
                // pixels.
                float rawShiftX = (float) ((lerpedPos.field_1352 - (shiftCenterX + 0.5)) * pixelsPerBlock);
                float rawShiftZ = (float) ((lerpedPos.field_1350 - (shiftCenterZ + 0.5)) * pixelsPerBlock);
                // The shift is clamped to the margin between the drawn quad and the visible
                // square, less 2 pixels. This keeps the quad covering the whole scissor area. When
                // not rotating, that is 8 − 2 = 6 pixels or a little more. It is at least 1 pixel.
                float maxShift = Math.max(1.0f, drawHalf - (size / 2.0f) - 2.0f);
                shiftX = class_3532.method_15363(rawShiftX, -maxShift, maxShift);
                shiftZ = class_3532.method_15363(rawShiftZ, -maxShift, maxShift);
            }

            // The order is translate to the square's center, then rotate, then shift; the shift
            // comes after rotation because it is measured along the texture's own world axes.
            Matrix3x2fStack matrices = context.method_51448();
            matrices.pushMatrix();
            matrices.translate(centerX, centerY);
            if (minimap.rotateWithPlayer) {
                matrices.rotate(rotAngle);
            }
            matrices.translate(-shiftX, -shiftZ);

            // The quad spans −drawHalf to drawHalf around the translated origin, with
            // cacheDiameter passed as both region and texture dimensions.
            int drawSize = drawHalf * 2;
            context.method_25302(
                    class_10799.field_56883,
                    textureId,
                    -drawHalf, -drawHalf,
                    0.0f, 0.0f,
                    drawSize, drawSize,
                    cacheDiameter, cacheDiameter,
                    cacheDiameter, cacheDiameter
            );
            // The transform is restored before the overlays, which apply the rotation themselves
            // through rotateOffset.
            matrices.popMatrix();
        }

        // Overlays (centered, rotated coordinate offsets).
        if (minimap.showTracers && !config.features.performanceMode) {
            // Tracers are skipped in performance mode and drawn first, so markers and the arrow
            // paint over their lines.
            drawTracers(context, client, centerX, centerY, radius, pixelsPerBlock, x, y, size, rotAngle);
        }
        if (minimap.showWaypoints) {
            drawWaypointMarkers(context, client, centerX, centerY, radius, pixelsPerBlock, x, y, size, rotAngle);
        }
        // The death marker needs both the minimap flag and the waypoints flag; drawTracers checks
        // the same pair.
        if (minimap.showDeathMarker && config.waypoints.showDeathMarker) {
            drawDeathMarker(context, client, centerX, centerY, radius, pixelsPerBlock, x, y, size, rotAngle);
        }
        if (minimap.showLastLocation && !config.features.performanceMode && config.waypoints.showLastLocation) {
            drawLastMarker(context, client, centerX, centerY, radius, pixelsPerBlock, x, y, size, rotAngle);
        }
        // The player arrow is drawn last, so it stays on top of every marker at the center.
        if (minimap.showPlayerArrow) {
            drawPlayerArrow(context, client, centerX, centerY, PLAYER_COLOR, minimap.rotateWithPlayer, tickDelta);
        }

        // Ends the clipping opened before the texture, so the outline below, which lies one pixel
        // outside the square, is not cut off.
        context.method_44380();

        // The four one-pixel lines form a frame from x − 1 to x + size on both axes, just outside
        // the clipped square.
        if (minimap.style.outline) {
            int frameBorder = HudStyleUtil.resolveOutlineColor(minimap.style);
            context.method_51738(x - 1, x + size, y - 1, frameBorder);
            context.method_51738(x - 1, x + size, y + size, frameBorder);
            context.method_51742(x - 1, y - 1, y + size, frameBorder);
            context.method_51742(x + size, y - 1, y + size, frameBorder);
        }
    }

    /**
     * The radius here is the cache radius from render. Each call may start a rebuild and then fill
     * rows into the texture, publishing the result once every row is done.
     */
    private void updateCacheIfNeeded(class_310 client, class_1937 world, class_2960 dimension, int centerX, int centerZ, int radius) {
        boolean performanceMode = config.features.performanceMode;
        int maxCacheDiameter = performanceMode ? 56 : BASE_MAX_CACHE_DIAMETER;
        int worldDiameter = radius * 2;
        // A step of more than one block per pixel keeps the texture within the cap: radius 91
        // gives 182 blocks, step ceil(182 / 128) = 2, and diameter 91; in performance mode,
        // rotating radius 48 gives cache radius 68, 136 blocks, step 3, and diameter 46.
        int sampleStep = Math.max(1, (int) Math.ceil((double) worldDiameter / maxCacheDiameter));
        int diameter = Math.max(1, (int) Math.ceil((double) worldDiameter / sampleStep));
        long worldTime = world.method_75260();
        int playerY = class_3532.method_15357(client.field_1724.method_23318());

        int updateIntervalTicks = performanceMode ? 6 : BASE_UPDATE_INTERVAL_TICKS;
        int forceRefreshIntervalTicks = performanceMode ? 140 : BASE_FORCE_REFRESH_INTERVAL_TICKS;
        // Movement must be at least one texture pixel's worth of blocks before it triggers a
        // rebuild; with step 2 that is 2 blocks.
        int moveThresholdBlocks = Math.max(BASE_MOVE_THRESHOLD_BLOCKS, sampleStep);

        boolean neverBuilt = lastCenterX == Integer.MIN_VALUE || lastCenterZ == Integer.MIN_VALUE;
        boolean dimensionChanged = lastDimension == null || !lastDimension.equals(dimension);
        // Horizontal movement is the larger of the X and Z distances; it is MAX_VALUE before the
        // first build, so the movement checks pass.
        int movedBlocks = neverBuilt ? Integer.MAX_VALUE : Math.max(Math.abs(centerX - lastCenterX), Math.abs(centerZ - lastCenterZ));
        int movedY = neverBuilt ? Integer.MAX_VALUE : Math.abs(playerY - lastCenterY);
        boolean movedEnough = movedBlocks >= moveThresholdBlocks;
        boolean movedYEnough = movedY >= moveThresholdBlocks;
        boolean sizeChanged = cacheDiameter != diameter || cacheSampleStep != sampleStep;
        // Movement triggers a rebuild at most once per update interval, while the force interval
        // resamples even a stationary player, so block changes eventually appear.
        boolean timeElapsed = (worldTime - lastUpdateTick) >= updateIntervalTicks;
        boolean forceRefresh = (worldTime - lastUpdateTick) >= forceRefreshIntervalTicks;
        boolean refreshRequested = dimensionChanged
                || sizeChanged
                || neverBuilt
                || forceRefresh
                || (timeElapsed && (movedEnough || movedYEnough));

        // With no rebuild running and nothing requested, the existing texture is kept as is.
        if (!rebuildInProgress && !refreshRequested) {
            return;
        }
        if (diameter <= 0) {
            return;
        }

        // A running rebuild restarts only when the diameter, step or dimension changes; plain
        // movement lets it finish at its old center.
        boolean restartForCriticalChange = rebuildInProgress
                && (rebuildTargetDiameter != diameter
                || rebuildTargetSampleStep != sampleStep
                || !equalsDim(rebuildTargetDimension, dimension));

        if ((refreshRequested && !rebuildInProgress) || restartForCriticalChange) {
            startRebuild(client, world, dimension, centerX, centerZ, playerY, radius, sampleStep, diameter);
        }

        // The texture is null when ensureTexture could not create one, and then no rows are
        // written.
        if (!rebuildInProgress || texture == null) {
            return;
        }

        // Without a backing image the rebuild is abandoned; a later refresh request starts a new
        // one.
        class_1011 image = texture.method_4525();
        if (image == null) {
            rebuildInProgress = false;
            return;
        }

        // Two mutable positions are reused for every column instead of allocating one per sample.
        class_2338.class_2339 samplePos = new class_2338.class_2339();
        class_2338.class_2339 abovePos = new class_2338.class_2339();

        // The budget equals the full diameter, so every row is written in one call; the cursor
        // still lets a smaller budget spread rows across calls.
        int rowsPerFrame = getRowsPerFrameBudget();
        int endRow = Math.min(rebuildTargetDiameter, rebuildCursorZ + rowsPerFrame);
        for (int dz = rebuildCursorZ; dz < endRow; dz++) {
            // Each row samples the middle of its step-sized cell: center 100, radius 91 and step 2
            // give Z 10 for row 0, and X 190 for the last column (dx 90).
            int worldZ = rebuildTargetCenterZ - rebuildTargetRadius + (dz * rebuildTargetSampleStep) + (rebuildTargetSampleStep / 2);
            for (int dx = 0; dx < rebuildTargetDiameter; dx++) {
                int worldX = rebuildTargetCenterX - rebuildTargetRadius + (dx * rebuildTargetSampleStep) + (rebuildTargetSampleStep / 2);
                // This position at the world's bottom Y is only used for the check below; columns
                // that fail it are skipped and keep whatever pixel they held before.
                samplePos.method_10103(worldX, rebuildTargetBottomY, worldZ);

                if (!world.method_8477(samplePos)) {
                    continue;
                }

                // One less than the value method_8624 returns for the column; normal mode samples
                // here, but never below the world's bottom.
                int surfaceTop = world.method_8624(class_2902.class_2903.field_13202, worldX, worldZ) - 1;
                int sampleY = rebuildTargetCaveLikeMode
                        ? findSampleYNearPlayer(world, worldX, worldZ, rebuildTargetCenterY, surfaceTop, rebuildTargetBottomY, samplePos, abovePos)
                        : Math.max(rebuildTargetBottomY, surfaceTop);
                samplePos.method_10103(worldX, sampleY, worldZ);
                class_2680 state = world.method_8320(samplePos);
                class_3620 mapColor = state.method_26205(world, samplePos);
                // A null map color becomes 0, which is written as opaque black.
                int rgb = mapColor == null ? 0 : mapColor.method_15820(class_3620.class_6594.field_34760);
                // Alpha is forced to 0xFF, so every written pixel is opaque; texture X follows
                // world X and texture Y follows world Z.
                image.method_61941(dx, dz, 0xFF000000 | (rgb & 0x00FFFFFF));
            }
        }

        rebuildCursorZ = endRow;
        texture.method_4524();

        // Once every row is written, the snapshot becomes the finished cache: render's shift uses
        // the new center, and the update and force intervals count from this tick.
        if (rebuildCursorZ >= rebuildTargetDiameter) {
            lastCenterX = rebuildTargetCenterX;
            lastCenterY = rebuildTargetCenterY;
            lastCenterZ = rebuildTargetCenterZ;
            lastDimension = rebuildTargetDimension;
            lastUpdateTick = worldTime;
            cacheSampleStep = rebuildTargetSampleStep;
            rebuildInProgress = false;
        }
    }

    private int getRowsPerFrameBudget() {
        // Returns the whole diameter, so a rebuild always completes in the call that starts it.
        return rebuildTargetDiameter;
    }

    /**
     * ensureTexture may replace the texture and clear rebuildInProgress, so the flag must be set
     * after it, or a new texture would never be filled.
     */
    private void startRebuild(class_310 client, class_1937 world, class_2960 dimension, int centerX, int centerZ, int playerY, int radius, int sampleStep, int diameter) {
        ensureTexture(client, diameter);
        if (texture == null) {
            rebuildInProgress = false;
            return;
        }

        rebuildInProgress = true;
        rebuildCursorZ = 0;
        rebuildTargetCenterX = centerX;
        rebuildTargetCenterY = playerY;
        rebuildTargetCenterZ = centerZ;
        rebuildTargetRadius = radius;
        rebuildTargetSampleStep = sampleStep;
        rebuildTargetDiameter = diameter;
        // The bottom Y is fixed for the whole rebuild and used both for the column check and as
        // the lowest sample height.
        rebuildTargetBottomY = world.method_31607();
        // The sampling mode is chosen once per rebuild from the player's position at the start.
        rebuildTargetCaveLikeMode = shouldUseCaveLikeSampling(world, client, playerY);
        rebuildTargetDimension = dimension;
    }

    /**
     * Null-safe equality: two nulls match, and exactly one null does not.
     */
    private boolean equalsDim(class_2960 a, class_2960 b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return a.equals(b);
    }

    /**
     * Chooses cave-like sampling when the world check method_8597().comp_643() holds, or else when
     * method_8311 is false for the block at playerY + 1 in the player's column.
     */
    private boolean shouldUseCaveLikeSampling(class_1937 world, class_310 client, int playerY) {
        if (world.method_8597().comp_643()) {
            return true;
        }
        class_2338 playerPos = class_2338.method_49637(client.field_1724.method_23317(), playerY + 1, client.field_1724.method_23321());
        return !world.method_8311(playerPos);
    }

    /**
     * Scans from 24 blocks above the player (capped at surfaceTop) down to 32 blocks below
     * (floored at bottomY) for the first block where method_26215 is false and true for the block
     * above. PlayerY 40, surfaceTop 70 and bottomY −64 give Y 64 down to 8.
     */
    private int findSampleYNearPlayer(class_1937 world,
                                      int worldX,
                                      int worldZ,
                                      int playerY,
                                      int surfaceTop,
                                      int bottomY,
                                      class_2338.class_2339 samplePos,
                                      class_2338.class_2339 abovePos) {
        int minY = Math.max(bottomY, playerY - 32);
        // If surfaceTop is below minY, maxY equals minY and only one height is checked.
        int maxY = Math.max(minY, Math.min(surfaceTop, playerY + 24));

        for (int y = maxY; y >= minY; y--) {
            samplePos.method_10103(worldX, y, worldZ);
            class_2680 state = world.method_8320(samplePos);
            if (state.method_26215()) {
                continue;
            }
            abovePos.method_10103(worldX, y + 1, worldZ);
            if (world.method_8320(abovePos).method_26215()) {
                return y;
            }
        }

        // With no match, the player's Y is clamped between the world bottom and the column's
        // surface top.
        return class_3532.method_15340(playerY, bottomY, Math.max(bottomY, surfaceTop));
    }

    /**
     * Keeps the texture while its diameter still matches. Otherwise a new texture is registered
     * under the same id, its diameter is recorded, and any running rebuild is dropped, because its
     * rows belonged to the old texture.
     */
    private void ensureTexture(class_310 client, int diameter) {
        if (client == null) {
            return;
        }
        if (texture != null && cacheDiameter == diameter) {
            return;
        }
        if (textureId == null) {
            textureId = class_2960.method_60655(DraveToClient.MOD_ID, "minimap");
        }
        texture = new class_1043("draveto_minimap", diameter, diameter, false);
        client.method_1531().method_4616(textureId, texture);
        cacheDiameter = diameter;
        rebuildInProgress = false;
    }

    /**
     * Draws each enabled waypoint in the current dimension, matched by comparing the dimension's
     * string form. Alpha is forced opaque, and a label of at most 12 characters is added at half
     * scale, right of and above the marker, only when the waypoint is within the view radius.
     */
    private void drawWaypointMarkers(class_332 context, class_310 client, int centerX, int centerY, int radius, float pixelsPerBlock, int x, int y, int size, float rotAngle) {
        List<WaypointsManager.Waypoint> waypoints = WaypointsManager.getWaypointsFor(client, config);
        if (waypoints.isEmpty()) {
            return;
        }
        class_2960 dimension = WaypointsManager.getDimensionId(client);
        if (dimension == null) {
            return;
        }
        for (WaypointsManager.Waypoint waypoint : waypoints) {
            if (waypoint == null || !waypoint.enabled) {
                continue;
            }
            if (!dimension.toString().equals(waypoint.dimension)) {
                continue;
            }
            int color = 0xFF000000 | (waypoint.color & 0x00FFFFFF);
            drawMarker(context, centerX, centerY, radius, pixelsPerBlock, x, y, size, waypoint.x + 0.5, waypoint.z + 0.5, color, rotAngle);
            // Draw name label next to the marker
            if (waypoint.name != null && !waypoint.name.isBlank() && client.field_1724 != null) {
                // Uses the same player-relative offset, distance test and rotation as drawMarker,
                // so the label sits beside the marker square.
                double dx = (waypoint.x + 0.5) - client.field_1724.method_23317();
                double dz = (waypoint.z + 0.5) - client.field_1724.method_23321();
                double dist = Math.max(Math.abs(dx), Math.abs(dz));
                if (dist <= radius) {
                    double[] rot = rotateOffset(dx, dz, rotAngle);
                    int mapX = centerX + Math.round((float) (rot[0] * pixelsPerBlock));
                    int mapY = centerY + Math.round((float) (rot[1] * pixelsPerBlock));
                    String label = waypoint.name.length() > 12 ? waypoint.name.substring(0, 12) : waypoint.name;
                    Matrix3x2fStack matrices = context.method_51448();
                    matrices.pushMatrix();
                    matrices.translate(mapX + MARKER_SIZE + 1, mapY - MARKER_SIZE);
                    matrices.scale(0.5f, 0.5f);
                    context.method_25303(client.field_1772, label, 0, 0, color);
                    matrices.popMatrix();
                }
            }
        }
    }

    /**
     * Draws the stored death location in DEATH_COLOR when it exists and belongs to the current
     * dimension.
     */
    private void drawDeathMarker(class_332 context, class_310 client, int centerX, int centerY, int radius, float pixelsPerBlock, int x, int y, int size, float rotAngle) {
        WaypointsManager.DeathMarker marker = WaypointsManager.getDeathMarker(client, config);
        if (marker == null) {
            return;
        }
        class_2960 dimension = WaypointsManager.getDimensionId(client);
        if (dimension == null || !dimension.toString().equals(marker.dimension)) {
            return;
        }
        drawMarker(context, centerX, centerY, radius, pixelsPerBlock, x, y, size, marker.x + 0.5, marker.z + 0.5, DEATH_COLOR, rotAngle);
    }

    /**
     * Same as the death marker, for the last-location record, in LAST_COLOR.
     */
    private void drawLastMarker(class_332 context, class_310 client, int centerX, int centerY, int radius, float pixelsPerBlock, int x, int y, int size, float rotAngle) {
        WaypointsManager.LastLocation marker = WaypointsManager.getLastLocation(client, config);
        if (marker == null) {
            return;
        }
        class_2960 dimension = WaypointsManager.getDimensionId(client);
        if (dimension == null || !dimension.toString().equals(marker.dimension)) {
            return;
        }
        drawMarker(context, centerX, centerY, radius, pixelsPerBlock, x, y, size, marker.x + 0.5, marker.z + 0.5, LAST_COLOR, rotAngle);
    }

    /**
     * The in-view test uses the larger of the two world distances against the radius, matching the
     * square view: dx 10 and dz −70 with radius 64 gives 70, so an edge arrow is drawn in the
     * rotated direction.
     */
    private void drawMarker(class_332 context, int centerX, int centerY, int radius, float pixelsPerBlock, int x, int y, int size, double worldX, double worldZ, int color, float rotAngle) {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) {
            return;
        }
        double dx = worldX - client.field_1724.method_23317();
        double dz = worldZ - client.field_1724.method_23321();
        double dist = Math.max(Math.abs(dx), Math.abs(dz));
        double[] rot = rotateOffset(dx, dz, rotAngle);
        int mapX = centerX + Math.round((float) (rot[0] * pixelsPerBlock));
        int mapY = centerY + Math.round((float) (rot[1] * pixelsPerBlock));
        if (dist > radius) {
            drawEdgeArrow(context, centerX, centerY, rot[0], rot[1], x, y, size, color);
            return;
        }
        int half = MARKER_SIZE / 2;
        context.method_25294(mapX - half, mapY - half, mapX + half + 1, mapY + half + 1, color);
    }

    /**
     * Places a 3×3 square on a circle of radius size / 2 − 4 around the center (56 pixels for size
     * 120), in the offset's direction, and adds a 1×3 tick just beyond it on the dominant axis.
     * Equal magnitudes pick the vertical axis.
     */
    private void drawEdgeArrow(class_332 context, int centerX, int centerY, double rdx, double rdz, int x, int y, int size, int color) {
        double angle = Math.atan2(rdz, rdx);
        double edge = (size / 2.0) - 4.0;
        int arrowX = centerX + (int) Math.round(Math.cos(angle) * edge);
        int arrowY = centerY + (int) Math.round(Math.sin(angle) * edge);
        int dirX = 0, dirY = 0;
        if (Math.abs(rdx) > Math.abs(rdz)) {
            dirX = rdx > 0 ? 1 : -1;
        } else {
            dirY = rdz > 0 ? 1 : -1;
        }
        int half = MARKER_SIZE / 2;
        context.method_25294(arrowX - half, arrowY - half, arrowX + half + 1, arrowY + half + 1, color);
        if (dirX != 0) {
            context.method_25294(arrowX + dirX * 2, arrowY - 1, arrowX + dirX * 3, arrowY + 2, color);
        } else if (dirY != 0) {
            context.method_25294(arrowX - 1, arrowY + dirY * 2, arrowX + 2, arrowY + dirY * 3, color);
        }
    }

    /**
     * Rotates an offset vector by the given angle (radians).
     */
    private static double[] rotateOffset(double dx, double dz, float rotAngle) {
        // Standard 2D rotation of (dx, dz): an angle of π/2 turns (1, 0) into about (0, 1); an
        // angle of zero returns the offset unchanged.
        if (rotAngle == 0.0f) {
            return new double[]{dx, dz};
        }
        float cos = (float) Math.cos(rotAngle);
        float sin = (float) Math.sin(rotAngle);
        return new double[]{dx * cos - dz * sin, dx * sin + dz * cos};
    }

    /**
     * Draws lines from the center to every enabled waypoint in this dimension, with alpha set to
     * 0xAA. Death and last locations are drawn in TRACE_COLOR under the same flags render uses for
     * their markers.
     */
    private void drawTracers(class_332 context, class_310 client, int centerX, int centerY, int radius, float pixelsPerBlock, int x, int y, int size, float rotAngle) {
        List<WaypointsManager.Waypoint> waypoints = WaypointsManager.getWaypointsFor(client, config);
        class_2960 dimension = WaypointsManager.getDimensionId(client);
        if (dimension == null) {
            return;
        }
        for (WaypointsManager.Waypoint waypoint : waypoints) {
            if (waypoint == null || !waypoint.enabled) {
                continue;
            }
            if (!dimension.toString().equals(waypoint.dimension)) {
                continue;
            }
            drawTracer(context, client, centerX, centerY, radius, pixelsPerBlock, x, y, size,
                    waypoint.x + 0.5, waypoint.z + 0.5, 0xAA000000 | (waypoint.color & 0x00FFFFFF), rotAngle);
        }
        if (config.waypoints.showDeathMarker && minimap.showDeathMarker) {
            WaypointsManager.DeathMarker death = WaypointsManager.getDeathMarker(client, config);
            if (death != null && dimension.toString().equals(death.dimension)) {
                drawTracer(context, client, centerX, centerY, radius, pixelsPerBlock, x, y, size,
                        death.x + 0.5, death.z + 0.5, TRACE_COLOR, rotAngle);
            }
        }
        if (config.waypoints.showLastLocation && minimap.showLastLocation) {
            WaypointsManager.LastLocation last = WaypointsManager.getLastLocation(client, config);
            if (last != null && dimension.toString().equals(last.dimension)) {
                drawTracer(context, client, centerX, centerY, radius, pixelsPerBlock, x, y, size,
                        last.x + 0.5, last.z + 0.5, TRACE_COLOR, rotAngle);
            }
        }
    }

    /**
     * Expects a non-null player, which render has already checked. Targets beyond the radius are
     * pulled in to the same circle drawEdgeArrow uses, so the line ends at the edge arrow.
     */
    private void drawTracer(class_332 context, class_310 client, int centerX, int centerY, int radius, float pixelsPerBlock, int x, int y, int size, double worldX, double worldZ, int color, float rotAngle) {
        double dx = worldX - client.field_1724.method_23317();
        double dz = worldZ - client.field_1724.method_23321();
        double dist = Math.max(Math.abs(dx), Math.abs(dz));
        double[] rot = rotateOffset(dx, dz, rotAngle);
        int mapX = centerX + Math.round((float) (rot[0] * pixelsPerBlock));
        int mapY = centerY + Math.round((float) (rot[1] * pixelsPerBlock));
        if (dist > radius) {
            double angle = Math.atan2(rot[1], rot[0]);
            double edge = (size / 2.0) - 4.0;
            mapX = centerX + (int) Math.round(Math.cos(angle) * edge);
            mapY = centerY + (int) Math.round(Math.sin(angle) * edge);
        }
        drawLine(context, centerX, centerY, mapX, mapY, color);
    }

    /**
     * Integer Bresenham line that fills one 1×1 pixel per step, including both endpoints: (0,0) to
     * (3,1) fills (0,0), (1,0), (2,1) and (3,1).
     */
    private void drawLine(class_332 context, int x0, int y0, int x1, int y1, int color) {
        int dx = Math.abs(x1 - x0);
        int dy = Math.abs(y1 - y0);
        int sx = x0 < x1 ? 1 : -1;
        int sy = y0 < y1 ? 1 : -1;
        int err = dx - dy;
        int x = x0;
        int y = y0;
        while (true) {
            context.method_25294(x, y, x + 1, y + 1, color);
            if (x == x1 && y == y1) {
                break;
            }
            int e2 = err * 2;
            if (e2 > -dy) {
                err -= dy;
                x += sx;
            }
            if (e2 < dx) {
                err += dx;
                y += sy;
            }
        }
    }

    /**
     * When rotating, the map turns so the player faces up and the arrow points to (0, −1);
     * otherwise the direction comes from the interpolated yaw. The tip is 5 pixels forward and the
     * base corners 3 back and 3 to each side, so rotating gives (0,−5), (3,3) and (−3,3).
     */
    private void drawPlayerArrow(class_332 context, class_310 client, int centerX, int centerY, int color, boolean rotating, float tickDelta) {
        float yaw = rotating ? 0.0f : client.field_1724.method_61415(tickDelta);
        float fx = rotating ? 0.0f : -(float) Math.sin(Math.toRadians(yaw));
        float fy = rotating ? -1.0f : (float) Math.cos(Math.toRadians(yaw));
        float lx = -fy;
        float ly = fx;

        int tipX = centerX + Math.round(fx * 5.0f);
        int tipY = centerY + Math.round(fy * 5.0f);
        int leftX = centerX + Math.round(fx * -3.0f + lx * 3.0f);
        int leftY = centerY + Math.round(fy * -3.0f + ly * 3.0f);
        int rightX = centerX + Math.round(fx * -3.0f - lx * 3.0f);
        int rightY = centerY + Math.round(fy * -3.0f - ly * 3.0f);

        // The shadow outline is drawn one pixel down and right before the fill, so the filled
        // triangle covers all of it except its lower-right edge.
        int shadow = 0xBB000000;
        drawLine(context, tipX + 1, tipY + 1, leftX + 1, leftY + 1, shadow);
        drawLine(context, tipX + 1, tipY + 1, rightX + 1, rightY + 1, shadow);
        drawLine(context, leftX + 1, leftY + 1, rightX + 1, rightY + 1, shadow);
        fillTriangle(context, tipX, tipY, leftX, leftY, rightX, rightY, color);
    }

    /**
     * Scanline fill: the vertices are sorted by Y, and each row spans from the long edge 0–2 to
     * the short edge that covers that row.
     */
    private void fillTriangle(class_332 context, int x0, int y0, int x1, int y1, int x2, int y2, int color) {
        if (y0 > y1) {
            int t = x0; x0 = x1; x1 = t;
            t = y0; y0 = y1; y1 = t;
        }
        if (y0 > y2) {
            int t = x0; x0 = x2; x2 = t;
            t = y0; y0 = y2; y2 = t;
        }
        if (y1 > y2) {
            int t = x1; x1 = x2; x2 = t;
            t = y1; y1 = y2; y2 = t;
        }

        // A triangle with all vertices on one row has zero height and draws nothing, which also
        // avoids dividing by zero.
        int totalH = y2 - y0;
        if (totalH == 0) {
            return;
        }

        for (int y = y0; y <= y2; y++) {
            float ta = (float) (y - y0) / totalH;
            int xa = x0 + Math.round((x2 - x0) * ta);
            int xb;
            // Rows above y1 interpolate along edge 0–1, and later rows interpolate along edge 1–2.
            // A flat top (y1 == y0) has no rows above y1, so it goes straight to the lower edge.
            if (y < y1) {
                float h = y1 - y0;
                float tb = h == 0 ? 0.0f : (y - y0) / h;
                xb = x0 + Math.round((x1 - x0) * tb);
            } else {
                float h = y2 - y1;
                float tb = h == 0 ? 1.0f : (y - y1) / h;
                xb = x1 + Math.round((x2 - x1) * tb);
            }
            // Either edge may lie on the left, so the span runs from the smaller to the larger X
            // and includes both end pixels.
            context.method_25294(Math.min(xa, xb), y, Math.max(xa, xb) + 1, y + 1, color);
        }
    }
}
