/*
 * Draws waypoint markers for the current dimension in three passes, each hooked to a Fabric client
 * render event in register: vertical beams, world-space text labels and screen-space HUD labels.
 * Every pass reloads the config and exits early when the waypoints feature, the client state or
 * the dimension filter rules it out. It then walks WaypointsManager's waypoint list plus the
 * optional death and last-location markers. Each candidate point is filtered by dimension string
 * and by a squared-distance radius measured from client.field_1724, while drawing offsets are
 * taken relative to the camera position. The passes share only constants and helper methods, so no
 * state carries over between frames.
 */
package com.draveto.waypoints;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import com.draveto.hitbox.HitboxRenderer;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_12249;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Static-only class whose private constructor blocks instantiation; nothing is drawn until
 * register has been called.
 */
@Environment(EnvType.CLIENT)
public final class WaypointsRenderer {
    /**
     * World-space text scale at close range; renderMarker multiplies it by a factor derived from
     * distance.
     */
    private static final float TEXT_SCALE = 0.05f;
    /**
     * Half the side of the square formed by the four beam lines, so the corners sit 0.4 blocks
     * either side of the marker centre, 0.8 apart.
     */
    private static final float BEAM_HALF = 0.4f;
    /**
     * Alpha and line width passed to every HitboxRenderer.line call that draws a beam.
     */
    private static final float BEAM_ALPHA = 0.95f;
    private static final float BEAM_WIDTH = 3.0f;
    /**
     * ARGB background for label boxes: alpha 0x70 (112 of 255) over black, which keeps text
     * readable against bright scenes.
     */
    private static final int TEXT_BG = 0x70000000;
    /**
     * Death marker colour; its RGB bytes 0xFF, 0x55 and 0x55 become 1.0, 0.333 and 0.333, the same
     * floats renderBeams hardcodes for the death beam.
     */
    private static final int DEATH_COLOR = 0xFFFF5555;
    /**
     * Last-location colour; its bytes 0xFF, 0xFF and 0x55 give 1.0, 1.0 and 0.333, matching the
     * literals used for its beam.
     */
    private static final int LAST_COLOR = 0xFFFFFF55;

    private WaypointsRenderer() {
    }

    /**
     * Beams are hooked just before debug rendering, world labels after entities, and HUD labels on
     * every HUD draw, where the tick counter argument is ignored. Calling this twice adds each
     * listener twice and draws everything twice.
     */
    public static void register() {
        WorldRenderEvents.BEFORE_DEBUG_RENDER.register(WaypointsRenderer::renderBeams);
        WorldRenderEvents.AFTER_ENTITIES.register(WaypointsRenderer::render);
        HudRenderCallback.EVENT.register((drawContext, tickCounter) -> renderHudLabels(drawContext));
    }

    /**
     * Projects each visible marker to pixel coordinates by hand and draws a boxed label on the 2D
     * context, so labels keep a fixed pixel size at any distance.
     */
    private static void renderHudLabels(class_332 context) {
        ModConfig config = ConfigManager.load();
        if (!config.features.waypoints) {
            return;
        }

        class_310 client = class_310.method_1551();
        // If any of these is null there is nothing to measure distances from or draw into, so the
        // pass returns without drawing.
        if (client == null || client.field_1687 == null || client.field_1724 == null) {
            return;
        }

        class_2960 dimensionId = WaypointsManager.getDimensionId(client);
        // A null id or a dimension switched off in the config hides every HUD label for this
        // frame.
        if (dimensionId == null || !isDimensionEnabled(config, dimensionId)) {
            return;
        }

        class_327 textRenderer = client.field_1772;
        class_4184 camera = client.field_1773.method_19418();
        class_243 cameraPos = camera.method_71156();
        // The conjugate of the camera.method_23767 quaternion reverses the camera's rotation;
        // applying it to a world offset gives view-space coordinates in which points ahead have
        // negative z.
        Quaternionf cameraRotation = new Quaternionf(camera.method_23767()).conjugate();
        // The option value read here is used as degrees: 70 gives tan(35°) ≈ 0.700, which the
        // projection below treats as half the view height per unit of depth.
        float fov = (float) client.field_1690.method_41808().method_41753();
        float tanHalfFov = (float) Math.tan(Math.toRadians(fov) / 2.0f);
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        // Width over height, e.g. 1920 / 1080 ≈ 1.778; a zero height gives an infinite aspect.
        float aspect = (float) screenWidth / screenHeight;

        // The radius never drops below 32 blocks: a configured 10 becomes 32 and is compared
        // squared as 1024, which avoids a square root per waypoint.
        int maxDistance = Math.max(32, config.waypoints.maxDistance);
        double maxDistanceSq = (double) maxDistance * maxDistance;

        // The list may hold null entries and disabled waypoints; both are skipped below.
        List<WaypointsManager.Waypoint> waypoints = WaypointsManager.getWaypointsFor(client, config);
        for (WaypointsManager.Waypoint waypoint : waypoints) {
            if (waypoint == null || !waypoint.enabled) {
                continue;
            }
            // Waypoints store their dimension as a string, matched against the full identifier
            // text such as "minecraft:overworld".
            if (!dimensionId.toString().equals(waypoint.dimension)) {
                continue;
            }

            // The +0.5 on x and z centres the point in the block and the +2.3 lifts it above the
            // block; every pass uses the same offsets, so labels and beams line up.
            double dx = waypoint.x + 0.5 - client.field_1724.method_23317();
            double dy = waypoint.y + 2.3 - client.field_1724.method_23318();
            double dz = waypoint.z + 0.5 - client.field_1724.method_23321();
            double distSq = dx * dx + dy * dy + dz * dz;
            if (distSq > maxDistanceSq) {
                continue;
            }

            // Unlike the distance check, the projection starts from cameraPos, so labels follow
            // the camera even when it is away from client.field_1724.
            Vector3f view = new Vector3f(
                (float) (waypoint.x + 0.5 - cameraPos.field_1352),
                (float) (waypoint.y + 2.3 - cameraPos.field_1351),
                (float) (waypoint.z + 0.5 - cameraPos.field_1350)
            );
            view.rotate(cameraRotation);
            // Points behind the camera or within 0.1 of it are skipped, because dividing by such a
            // depth would blow up or mirror the label across the screen.
            float depth = -view.z;
            if (depth <= 0.1f) {
                continue;
            }

            // Perspective divide: with depth 10, tanHalfFov 0.700, aspect 1.778 and view.x 3, ndcX
            // = 3 / 12.45 ≈ 0.241.
            float ndcX = view.x / (depth * tanHalfFov * aspect);
            float ndcY = view.y / (depth * tanHalfFov);
            // The 1.2 margin lets a point just past the screen edge still show part of its label,
            // while points far outside are dropped.
            if (Math.abs(ndcX) > 1.2f || Math.abs(ndcY) > 1.2f) {
                continue;
            }

            // Maps -1..1 to pixels: ndcX 0.241 on a 1920-wide screen gives (0.1205 + 0.5) × 1920 ≈
            // 1191. The y value is negated because screen rows grow downward.
            int screenX = (int) ((ndcX * 0.5f + 0.5f) * screenWidth);
            int screenY = (int) ((-ndcY * 0.5f + 0.5f) * screenHeight);

            double distance = Math.sqrt(distSq);
            // A null or blank name falls back to "Waypoint".
            String label = waypoint.name == null ? "" : waypoint.name;
            if (label.isBlank()) {
                label = "Waypoint";
            }
            // Distance is rounded to whole blocks, so a waypoint named Home at 37.6 blocks reads
            // "Home 38m".
            if (config.waypoints.showDistance) {
                label = label + " " + (int) Math.round(distance) + "m";
            }

            class_2561 text = class_2561.method_43470(label);
            // Only the low 24 bits of the stored colour are kept and alpha is forced to 0xFF, e.g.
            // 0x0033CC99 becomes 0xFF33CC99, so a colour saved without alpha is still visible.
            int color = 0xFF000000 | (waypoint.color & 0x00FFFFFF);
            int textWidth = textRenderer.method_27525(text);
            int padding = 2;
            // The box's bottom edge sits padding below the projected point: for textWidth 40 and
            // textRenderer.field_2000 of 9 it spans (x-22, y-11) to (x+22, y+2), and the text
            // starts at (x-20, y-9).
            context.method_25294(
                screenX - textWidth / 2 - padding,
                screenY - textRenderer.field_2000 - padding,
                screenX + textWidth / 2 + padding,
                screenY + padding,
                TEXT_BG
            );
            context.method_27535(
                textRenderer,
                text,
                screenX - textWidth / 2,
                screenY - textRenderer.field_2000,
                color
            );
        }

        // Special markers go through drawHudLabel, which repeats the projection above for a single
        // point with the same +0.5 and +2.3 offsets.
        if (config.waypoints.showDeathMarker) {
            WaypointsManager.DeathMarker death = WaypointsManager.getDeathMarker(client, config);
            if (death != null && dimensionId.toString().equals(death.dimension)) {
                // The death label may carry an elapsed timer; the last-location call below always
                // passes false, so that label shows only its name.
                String label = buildSpecialLabel(config.waypoints.showDeathTimer, "Death", death.time);
                drawHudLabel(context, client, textRenderer, camera, cameraPos, cameraRotation, tanHalfFov, aspect, screenWidth, screenHeight,
                    death.x + 0.5, death.y + 2.3, death.z + 0.5, label, DEATH_COLOR);
            }
        }

        if (config.waypoints.showLastLocation) {
            WaypointsManager.LastLocation last = WaypointsManager.getLastLocation(client, config);
            if (last != null && dimensionId.toString().equals(last.dimension)) {
                String label = buildSpecialLabel(false, "Last", last.time);
                drawHudLabel(context, client, textRenderer, camera, cameraPos, cameraRotation, tanHalfFov, aspect, screenWidth, screenHeight,
                    last.x + 0.5, last.y + 2.3, last.z + 0.5, label, LAST_COLOR);
            }
        }
    }

    /**
     * World-space pass that builds each waypoint's label and hands it to renderMarker together
     * with one shared line buffer, so the text is drawn as geometry at the marker's position.
     */
    private static void render(WorldRenderContext context) {
        ModConfig config = ConfigManager.load();
        if (!config.features.waypoints) {
            return;
        }

        class_310 client = class_310.method_1551();
        if (client == null || client.field_1687 == null || client.field_1724 == null) {
            return;
        }

        class_2960 dimensionId = WaypointsManager.getDimensionId(client);
        if (dimensionId == null) {
            return;
        }
        if (!isDimensionEnabled(config, dimensionId)) {
            return;
        }

        class_327 textRenderer = client.field_1772;
        // A null consumer provider leaves nowhere to submit vertices, so the pass is skipped.
        class_4597 consumers = context.consumers();
        if (consumers == null) {
            return;
        }
        class_243 cameraPos = client.field_1773.method_19418().method_71156();
        int maxDistance = Math.max(32, config.waypoints.maxDistance);
        double maxDistanceSq = (double) maxDistance * maxDistance;
        class_4587 matrices = context.matrices();
        // Fetched once per frame and shared by every renderMarker and renderSpecialMarker call
        // below.
        class_4588 lines = consumers.method_73477(class_12249.method_76015());
        // The vertical span runs from method_31607 upward by method_31605; renderMarker uses these
        // as the ends of a beam.
        int bottomY = client.field_1687.method_31607();
        int topY = bottomY + client.field_1687.method_31605();

        List<WaypointsManager.Waypoint> waypoints = WaypointsManager.getWaypointsFor(client, config);
        for (WaypointsManager.Waypoint waypoint : waypoints) {
            if (waypoint == null || !waypoint.enabled) {
                continue;
            }
            if (!dimensionId.toString().equals(waypoint.dimension)) {
                continue;
            }

            double dx = waypoint.x + 0.5 - client.field_1724.method_23317();
            double dy = waypoint.y + 2.3 - client.field_1724.method_23318();
            double dz = waypoint.z + 0.5 - client.field_1724.method_23321();
            double distSq = dx * dx + dy * dy + dz * dz;
            if (distSq > maxDistanceSq) {
                continue;
            }

            // These camera-relative offsets become the translation applied in renderMarker, while
            // the distance that drives the label scale still comes from client.field_1724.
            double renderX = waypoint.x + 0.5 - cameraPos.field_1352;
            double renderY = waypoint.y + 2.3 - cameraPos.field_1351;
            double renderZ = waypoint.z + 0.5 - cameraPos.field_1350;
            double distance = Math.sqrt(distSq);

            String label = waypoint.name == null ? "" : waypoint.name;
            if (label.isBlank()) {
                label = "Waypoint";
            }
            if (config.waypoints.showDistance) {
                label = label.isEmpty() ? (int) Math.round(distance) + "m" : label + " " + (int) Math.round(distance) + "m";
            }

            class_2561 text = class_2561.method_43470(label);
            // color keeps alpha forced opaque for the text, while r, g and b split the same RGB
            // into floats from 0 to 1 for the line calls, e.g. 0x33 gives 0.2.
            int color = 0xFF000000 | (waypoint.color & 0x00FFFFFF);
            int rgb = waypoint.color & 0x00FFFFFF;
            float r = ((rgb >> 16) & 0xFF) / 255.0f;
            float g = ((rgb >> 8) & 0xFF) / 255.0f;
            float b = (rgb & 0xFF) / 255.0f;

            // The false argument keeps renderMarker from adding beam lines in this pass;
            // renderBeams draws beams on its own event.
            renderMarker(lines, matrices, textRenderer, consumers, cameraPos, bottomY, topY,
                renderX, renderY, renderZ, distance, text, r, g, b, color, false, config.waypoints.beamMinDistance);
        }

        if (config.waypoints.showDeathMarker) {
            WaypointsManager.DeathMarker death = WaypointsManager.getDeathMarker(client, config);
            if (death != null && dimensionId.toString().equals(death.dimension)) {
                // The death marker allows a timer (true), which still needs showDeathTimer inside
                // renderSpecialMarker; the last-location call passes false for both timer and
                // beam.
                renderSpecialMarker(client, config, lines, matrices, textRenderer, consumers, cameraPos, bottomY, topY,
                    death.x + 0.5, death.y + 2.3, death.z + 0.5, "Death", DEATH_COLOR, death.time, true, false);
            }
        }

        if (config.waypoints.showLastLocation) {
            WaypointsManager.LastLocation last = WaypointsManager.getLastLocation(client, config);
            if (last != null && dimensionId.toString().equals(last.dimension)) {
                renderSpecialMarker(client, config, lines, matrices, textRenderer, consumers, cameraPos, bottomY, topY,
                    last.x + 0.5, last.y + 2.3, last.z + 0.5, "Last", LAST_COLOR, last.time, false, false);
            }
        }
    }

    /**
     * Draws an optional four-line beam, then a label facing the camera at an offset that the
     * caller has already made relative to the camera.
     */
    private static void renderMarker(
        class_4588 lines,
        class_4587 matrices,
        class_327 textRenderer,
        class_4597 consumers,
        class_243 cameraPos,
        int bottomY,
        int topY,
        double renderX,
        double renderY,
        double renderZ,
        double distance,
        class_2561 text,
        float r,
        float g,
        float b,
        int color,
        boolean showBeam,
        int beamMinDistance
    ) {
        // A beam needs both the flag and a distance at or beyond beamMinDistance; with a minimum
        // of 20, a marker 12 blocks away gets no beam.
        if (showBeam && distance >= beamMinDistance) {
            // Beam ends are world heights turned into camera-relative y, so the lines cover the
            // whole span from bottomY to topY.
            float y1 = (float) (bottomY - cameraPos.field_1351);
            float y2 = (float) (topY - cameraPos.field_1351);
            float bx = (float) renderX;
            float bz = (float) renderZ;
            HitboxRenderer.line(lines, matrices.method_23760(), bx - BEAM_HALF, y1, bz - BEAM_HALF, bx - BEAM_HALF, y2, bz - BEAM_HALF, r, g, b, BEAM_ALPHA, BEAM_WIDTH);
            HitboxRenderer.line(lines, matrices.method_23760(), bx + BEAM_HALF, y1, bz - BEAM_HALF, bx + BEAM_HALF, y2, bz - BEAM_HALF, r, g, b, BEAM_ALPHA, BEAM_WIDTH);
            HitboxRenderer.line(lines, matrices.method_23760(), bx - BEAM_HALF, y1, bz + BEAM_HALF, bx - BEAM_HALF, y2, bz + BEAM_HALF, r, g, b, BEAM_ALPHA, BEAM_WIDTH);
            HitboxRenderer.line(lines, matrices.method_23760(), bx + BEAM_HALF, y1, bz + BEAM_HALF, bx + BEAM_HALF, y2, bz + BEAM_HALF, r, g, b, BEAM_ALPHA, BEAM_WIDTH);
        }

        // The method_22903 call here is matched by method_22909 at the end, so the translation,
        // rotation and scaling stay local to this label.
        matrices.method_22903();
        matrices.method_22904(renderX, renderY, renderZ);
        // Rotating by the camera's quaternion turns the label toward the viewer; the quaternion is
        // read from the client again here rather than passed in.
        matrices.method_22907(class_310.method_1551().field_1773.method_19418().method_23767());
        // The factor comes from distance / 25 through class_3532.method_15363 together with 1.0
        // and 4.0, so a marker 50 blocks away feeds it a ratio of 2.
        float scale = TEXT_SCALE * class_3532.method_15363((float) (distance / 25.0), 1.0f, 4.0f);
        // The negative y flips the glyphs, which otherwise render upside down after the camera
        // rotation. x and z stay positive, so the text runs left to right as seen by the camera.
        matrices.method_22905(scale, -scale, scale);

        Matrix4f matrix = matrices.method_23760().method_23761();
        // Negating half the text width centres the string on the marker's x.
        float xOffset = -textRenderer.method_27525(text) / 2.0f;
        // The label is submitted twice into the same consumers with the one matrix captured above;
        // the calls differ only in their boolean and class_6415 mode arguments.
        textRenderer.method_27522(text, xOffset, 0.0f, color, true, matrix, consumers,
            class_327.class_6415.field_33994, TEXT_BG, 0xF000F0);
        textRenderer.method_27522(text, xOffset, 0.0f, color, false, matrix, consumers,
            class_327.class_6415.field_33993, TEXT_BG, 0xF000F0);
        // Must come after both text calls, which use the matrix captured while the transforms were
        // in place.
        matrices.method_22909();
    }

    /**
     * Applies the waypoint radius check to a death or last-location point, builds its label and
     * colour, then delegates to renderMarker.
     */
    private static void renderSpecialMarker(
        class_310 client,
        ModConfig config,
        class_4588 lines,
        class_4587 matrices,
        class_327 textRenderer,
        class_4597 consumers,
        class_243 cameraPos,
        int bottomY,
        int topY,
        double worldX,
        double worldY,
        double worldZ,
        String name,
        int argb,
        long time,
        boolean showTimer,
        boolean showBeam
    ) {
        // worldX, worldY and worldZ already include the +0.5 and +2.3 offsets added by the caller.
        double dx = worldX - client.field_1724.method_23317();
        double dy = worldY - client.field_1724.method_23318();
        double dz = worldZ - client.field_1724.method_23321();
        double distSq = dx * dx + dy * dy + dz * dz;
        int maxDistance = Math.max(32, config.waypoints.maxDistance);
        if (distSq > (double) maxDistance * maxDistance) {
            return;
        }

        double renderX = worldX - cameraPos.field_1352;
        double renderY = worldY - cameraPos.field_1351;
        double renderZ = worldZ - cameraPos.field_1350;
        double distance = Math.sqrt(distSq);
        // The timer shows only when the caller asks for it and showDeathTimer is also on.
        String label = buildSpecialLabel(showTimer && config.waypoints.showDeathTimer, name, time);
        class_2561 text = class_2561.method_43470(label);
        // argb is used whole as the text colour, keeping its own alpha, while only its RGB bytes
        // feed the line colour.
        float r = ((argb >> 16) & 0xFF) / 255.0f;
        float g = ((argb >> 8) & 0xFF) / 255.0f;
        float b = (argb & 0xFF) / 255.0f;
        renderMarker(lines, matrices, textRenderer, consumers, cameraPos, bottomY, topY,
            renderX, renderY, renderZ, distance, text, r, g, b, argb, showBeam, config.waypoints.beamMinDistance);
    }

    /**
     * Appends the time elapsed since time as minutes and zero-padded seconds: 125,400 ms elapsed
     * gives 125 s and "Death 2:05". With the flag off, or a time of 0 or less, base is returned
     * unchanged.
     */
    private static String buildSpecialLabel(boolean showTimer, String base, long time) {
        if (showTimer && time > 0L) {
            // Clamping at zero turns a time in the future into "0:00" instead of a negative count,
            // and integer division drops partial seconds. Minutes never roll over into hours, so
            // 90 minutes reads "90:00".
            long seconds = Math.max(0L, (System.currentTimeMillis() - time) / 1000L);
            long minutes = seconds / 60L;
            long rem = seconds % 60L;
            return base + " " + minutes + ":" + String.format("%02d", rem);
        }
        return base;
    }

    /**
     * Screen-space projection for one point, using the same math renderHudLabels applies to each
     * waypoint, followed by the same boxed label.
     */
    private static void drawHudLabel(
        class_332 context,
        class_310 client,
        class_327 textRenderer,
        class_4184 camera,
        class_243 cameraPos,
        Quaternionf cameraRotation,
        float tanHalfFov,
        float aspect,
        int screenWidth,
        int screenHeight,
        double worldX,
        double worldY,
        double worldZ,
        String label,
        int color
    ) {
        // Returns early for points behind the camera or outside the 1.2 margin, so off-screen
        // markers draw nothing.
        Vector3f view = new Vector3f(
            (float) (worldX - cameraPos.field_1352),
            (float) (worldY - cameraPos.field_1351),
            (float) (worldZ - cameraPos.field_1350)
        );
        view.rotate(cameraRotation);
        float depth = -view.z;
        if (depth <= 0.1f) {
            return;
        }

        float ndcX = view.x / (depth * tanHalfFov * aspect);
        float ndcY = view.y / (depth * tanHalfFov);
        if (Math.abs(ndcX) > 1.2f || Math.abs(ndcY) > 1.2f) {
            return;
        }

        int screenX = (int) ((ndcX * 0.5f + 0.5f) * screenWidth);
        int screenY = (int) ((-ndcY * 0.5f + 0.5f) * screenHeight);
        class_2561 text = class_2561.method_43470(label);
        int textWidth = textRenderer.method_27525(text);
        int padding = 2;
        context.method_25294(
            screenX - textWidth / 2 - padding,
            screenY - textRenderer.field_2000 - padding,
            screenX + textWidth / 2 + padding,
            screenY + padding,
            TEXT_BG
        );
        context.method_27535(
            textRenderer,
            text,
            screenX - textWidth / 2,
            screenY - textRenderer.field_2000,
            color
        );
    }

    /**
     * Draws only beams, for waypoints and special markers, on the event registered ahead of debug
     * rendering; performanceMode, or showBeam switched off, disables the pass entirely.
     */
    private static void renderBeams(WorldRenderContext context) {
        ModConfig config = ConfigManager.load();
        if (!config.features.waypoints || !config.waypoints.showBeam || config.features.performanceMode) {
            return;
        }

        class_310 client = class_310.method_1551();
        if (client == null || client.field_1687 == null || client.field_1724 == null) {
            return;
        }

        class_2960 dimensionId = WaypointsManager.getDimensionId(client);
        if (dimensionId == null || !isDimensionEnabled(config, dimensionId)) {
            return;
        }

        class_4597 consumers = context.consumers();
        if (consumers == null) {
            return;
        }

        class_4587 matrices = context.matrices();
        class_4588 lines = consumers.method_73477(class_12249.method_76015());
        class_243 cameraPos = client.field_1773.method_19418().method_71156();
        int bottomY = client.field_1687.method_31607();
        int topY = bottomY + client.field_1687.method_31605();
        int maxDistance = Math.max(32, config.waypoints.maxDistance);
        double maxDistanceSq = (double) maxDistance * maxDistance;
        // A negative configured minimum is treated as 0, so every marker within the radius gets a
        // beam.
        int beamMin = Math.max(0, config.waypoints.beamMinDistance);

        List<WaypointsManager.Waypoint> waypoints = WaypointsManager.getWaypointsFor(client, config);
        for (WaypointsManager.Waypoint waypoint : waypoints) {
            if (waypoint == null || !waypoint.enabled) {
                continue;
            }
            if (!dimensionId.toString().equals(waypoint.dimension)) {
                continue;
            }

            double dx = waypoint.x + 0.5 - client.field_1724.method_23317();
            double dy = waypoint.y + 2.3 - client.field_1724.method_23318();
            double dz = waypoint.z + 0.5 - client.field_1724.method_23321();
            double distSq = dx * dx + dy * dy + dz * dz;
            if (distSq > maxDistanceSq) {
                continue;
            }
            double distance = Math.sqrt(distSq);
            // With beamMin 16, a waypoint 10 blocks away is inside the radius but still gets no
            // beam.
            if (distance < beamMin) {
                continue;
            }

            // Shifting and masking read the RGB bytes directly, so any alpha bits in
            // waypoint.color have no effect.
            float r = ((waypoint.color >> 16) & 0xFF) / 255.0f;
            float g = ((waypoint.color >> 8) & 0xFF) / 255.0f;
            float b = (waypoint.color & 0xFF) / 255.0f;
            drawBeam(lines, matrices, cameraPos, bottomY, topY, waypoint.x + 0.5, waypoint.z + 0.5, r, g, b);
        }

        if (config.waypoints.showDeathMarker) {
            WaypointsManager.DeathMarker death = WaypointsManager.getDeathMarker(client, config);
            if (death != null && dimensionId.toString().equals(death.dimension)) {
                double dx = death.x + 0.5 - client.field_1724.method_23317();
                double dy = death.y + 2.3 - client.field_1724.method_23318();
                double dz = death.z + 0.5 - client.field_1724.method_23321();
                double distSq = dx * dx + dy * dy + dz * dz;
                if (distSq <= maxDistanceSq && Math.sqrt(distSq) >= beamMin) {
                    // These literals equal DEATH_COLOR's channels (0x55 / 255 ≈ 0.333), and the
                    // last-location beam below uses LAST_COLOR's.
                    drawBeam(lines, matrices, cameraPos, bottomY, topY, death.x + 0.5, death.z + 0.5, 1.0f, 0.33333334f, 0.33333334f);
                }
            }
        }

        if (config.waypoints.showLastLocation) {
            WaypointsManager.LastLocation last = WaypointsManager.getLastLocation(client, config);
            if (last != null && dimensionId.toString().equals(last.dimension)) {
                double dx = last.x + 0.5 - client.field_1724.method_23317();
                double dy = last.y + 2.3 - client.field_1724.method_23318();
                double dz = last.z + 0.5 - client.field_1724.method_23321();
                double distSq = dx * dx + dy * dy + dz * dz;
                if (distSq <= maxDistanceSq && Math.sqrt(distSq) >= beamMin) {
                    drawBeam(lines, matrices, cameraPos, bottomY, topY, last.x + 0.5, last.z + 0.5, 1.0f, 1.0f, 0.33333334f);
                }
            }
        }
    }

    /**
     * Four vertical lines at the corners of a 0.8-block square centred on worldX and worldZ,
     * running from bottomY to topY; only the marker's horizontal position matters.
     */
    private static void drawBeam(
        class_4588 lines,
        class_4587 matrices,
        class_243 cameraPos,
        int bottomY,
        int topY,
        double worldX,
        double worldZ,
        float r,
        float g,
        float b
    ) {
        // Each coordinate is made camera-relative before the cast to float, so the floats stay
        // small near the camera even at large world coordinates.
        float y1 = (float) (bottomY - cameraPos.field_1351);
        float y2 = (float) (topY - cameraPos.field_1351);
        float bx = (float) (worldX - cameraPos.field_1352);
        float bz = (float) (worldZ - cameraPos.field_1350);

        HitboxRenderer.line(lines, matrices.method_23760(), bx - BEAM_HALF, y1, bz - BEAM_HALF, bx - BEAM_HALF, y2, bz - BEAM_HALF, r, g, b, BEAM_ALPHA, BEAM_WIDTH);
        HitboxRenderer.line(lines, matrices.method_23760(), bx + BEAM_HALF, y1, bz - BEAM_HALF, bx + BEAM_HALF, y2, bz - BEAM_HALF, r, g, b, BEAM_ALPHA, BEAM_WIDTH);
        HitboxRenderer.line(lines, matrices.method_23760(), bx - BEAM_HALF, y1, bz + BEAM_HALF, bx - BEAM_HALF, y2, bz + BEAM_HALF, r, g, b, BEAM_ALPHA, BEAM_WIDTH);
        HitboxRenderer.line(lines, matrices.method_23760(), bx + BEAM_HALF, y1, bz + BEAM_HALF, bx + BEAM_HALF, y2, bz + BEAM_HALF, r, g, b, BEAM_ALPHA, BEAM_WIDTH);
    }

    /**
     * Allows only the three vanilla dimension ids, each behind its own flag; any other id, such as
     * a modded dimension, returns false and hides every marker there.
     */
    private static boolean isDimensionEnabled(ModConfig config, class_2960 dimensionId) {
        // A missing config or waypoints section enables every dimension instead of hiding
        // everything.
        if (config == null || config.waypoints == null) {
            return true;
        }
        String dim = dimensionId.toString();
        return (config.waypoints.showOverworld && "minecraft:overworld".equals(dim))
            || (config.waypoints.showNether && "minecraft:the_nether".equals(dim))
            || (config.waypoints.showEnd && "minecraft:the_end".equals(dim));
    }
}
