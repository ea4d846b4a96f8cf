/*
 * Checks the world overlays by driving a test client. start() builds the game through TestGame and
 * fixes the camera at the player's eye. spawn() places entities in the client world. Each test
 * turns on config features and then calls ExampleRun.worldFrame or ExampleRun.tick. Expected
 * vertex coordinates are world coordinates minus the camera point (10.7, 65.62, −3.2), which is
 * how the recorded positions line up. The assertions read vertex counts, colours and line widths,
 * the client's world text list and the clump trackers' suppression flags.
 */
package com.draveto.world;

import static org.junit.jupiter.api.Assertions.*;

import com.draveto.TestGame;
import com.draveto.config.ModConfig;
import com.draveto.itemclumps.ItemClumpTracker;
import com.draveto.xpclumps.XpClumpTracker;
import java.util.List;
import net.fabricmc.example.ExampleRun;
import net.minecraft.class_1297;
import net.minecraft.class_1303;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_4597;
import org.junit.jupiter.api.Test;

/** The player stands at (10.7, 64, -3.2) beside a 16x16 stone floor at y 63 (x and z -8..7); the camera is at eye height. */
class OverlaysTest {
    private static class_310 start() throws Exception {
        class_310 client = TestGame.start();
        // 65.62 is the feet height 64 plus 1.62, so a point at y 64 records at y −1.62.
        client.field_1773.camera.pos = new class_243(10.7, 65.62, -3.2);
        return client;
    }

    /**
     * Sets the position field directly and appends to the world's entity list; the entity comes
     * back with its own type so a test can keep it.
     */
    private static <T extends class_1297> T spawn(class_310 client, T entity, double x, double y, double z) {
        entity.pos = new class_243(x, y, z);
        client.field_1687.entities.add(entity);
        return entity;
    }

    @Test
    void hitboxesAreDrawnAroundEntitiesGreenWithinReach() throws Exception {
        class_310 client = start();
        TestGame.config().features.hitboxes = true;
        // At x 12 this mob is 1.3 blocks from the player, while the one at x 20 is 9.3 blocks
        // away.
        spawn(client, new class_1588() {}, 12, 64, -3.2);
        spawn(client, new class_1588() {}, 20, 64, -3.2);
        spawn(client, new class_1542(), 11, 64, -2); // items are off by default
        List<class_4597.Vertex> v = ExampleRun.worldFrame(client).vertices;
        assertEquals(2 * 24, v.size(), "12 edges per box, none for the player itself");
        // The first vertex is the near mob's low corner: 12 − 0.3 − 10.7 = 1.0, 64 − 65.62 = −1.62
        // and −3.2 − 0.3 + 3.2 = −0.3, which fits a box half-width of 0.3.
        assertEquals(List.of(1.0, -1.62, -0.3), List.of(round(v.get(0).x), round(v.get(0).y), round(v.get(0).z)));
        assertEquals(List.of(0f, 1f, 0f), List.of(v.get(0).r, v.get(0).g, v.get(0).b));
        // Vertex 24 opens the second box, the far mob, which is expected red instead of green.
        assertEquals(List.of(1f, 0f, 0f), List.of(v.get(24).r, v.get(24).g, v.get(24).b));
    }

    /**
     * Rounds to two decimals so float error in a recorded vertex, such as 0.99999, still equals
     * 1.0; f * 100 is a float product passed to Math.round(float).
     */
    private static double round(float f) { return Math.round(f * 100) / 100.0; }

    @Test
    void blockOutlineReplacesTheVanillaOutlineOnTheTargetedBlock() throws Exception {
        class_310 client = start();
        // Aims at the floor block (0, 63, 0) with the hit point on its top at (0.5, 64, 0.5).
        client.field_1765 = new class_3965(class_239.class_240.field_1332, new class_243(0.5, 64, 0.5), new class_2338(0, 63, 0));
        class_4597.Recording world = ExampleRun.worldFrame(client);
        // With the feature off, no outline listener answers false, so worldFrame sets
        // vanillaOutline and nothing is drawn.
        assertTrue(world.vanillaOutline);
        assertTrue(world.vertices.isEmpty());

        TestGame.config().features.blockOutline = true;
        world = ExampleRun.worldFrame(client);
        // Now a listener answers false, which cancels the vanilla outline while the mod draws the
        // block's 12 edges as 24 vertices.
        assertFalse(world.vanillaOutline);
        assertEquals(24, world.vertices.size());
        class_4597.Vertex from = world.vertices.get(0), to = world.vertices.get(1);
        // The first edge starts at the block corner (0, 63, 0): 0 − 10.7 = −10.7, 63 − 65.62 =
        // −2.62 and 0 + 3.2 = 3.2. It runs along x to 1 − 10.7 = −9.7.
        assertEquals(List.of(-10.7, -2.62, 3.2, -9.7), List.of(round(from.x), round(from.y), round(from.z), round(to.x)));
        assertEquals(List.of(1f, 1f, 1f, 1f), List.of(from.r, from.g, from.b, from.lineWidth));
    }

    @Test
    void chunkBordersOutlineTheChunksAroundThePlayerTheOwnOneInTheInnerStyle() throws Exception {
        class_310 client = start();
        TestGame.config().features.chunkBorders = true;
        List<class_4597.Vertex> v = ExampleRun.worldFrame(client).vertices;
        // Radius 2: 5x5 chunks, 68 lines each.
        assertEquals(25 * 68 * 2, v.size());
        // The player's chunk (0, -1) spans x 0..16, z -16..0, in cyan at width 1.5.
        List<class_4597.Vertex> inner = v.stream().filter(x -> x.lineWidth == 1.5f).toList();
        // 136 is one chunk's 68 lines times 2 vertices, and only the player's own chunk uses width
        // 1.5.
        assertEquals(136, inner.size());
        assertTrue(inner.stream().allMatch(x -> x.r == 0 && x.g == 1 && x.b == 1));
        // The player's chunk (0, −1) follows from 10.7 / 16 and floor(−3.2 / 16) = −1. Its x
        // bounds 0 and 16 give 0 − 10.7 = −10.7 and 16 − 10.7 = 5.3, and its low z of −16 gives
        // −16 + 3.2 = −12.8.
        assertEquals(-10.7, round((float) inner.stream().mapToDouble(x -> x.x).min().getAsDouble()));
        assertEquals(5.3, round((float) inner.stream().mapToDouble(x -> x.x).max().getAsDouble()));
        assertEquals(-12.8, round((float) inner.stream().mapToDouble(x -> x.z).min().getAsDouble()));
        // The first inner line is vertical, from y −64 to y −64 + 384 = 320, each minus the eye
        // height 65.62.
        assertEquals(-64 - 65.62, inner.get(0).y, 1e-3);
        assertEquals(-64 + 384 - 65.62, inner.get(1).y, 1e-3);
    }

    @Test
    void lightLevelMarksDarkFloorsUnsafeOrMarginal() throws Exception {
        class_310 client = start();
        TestGame.config().features.lightLevel = true;
        // Light is set in the air above floor blocks (0, 63, 0) and (1, 63, 0), whose marks the
        // checks below look for.
        client.field_1687.blockLight.put(new class_2338(0, 64, 0), 5);
        client.field_1687.blockLight.put(new class_2338(1, 64, 0), 10);
        List<class_4597.Vertex> v = ExampleRun.worldFrame(client).vertices;
        // Radius 16 from block (10, 64, -4) reaches 14 x 16 stone blocks; one of them is lit to 10.
        assertEquals((14 * 16 - 1) * 4, v.size());
        // Only the block lit to 5 has a non-zero green, so these are its 4 corners; the last
        // assert shows the unlit floor is pure red.
        List<class_4597.Vertex> marginal = v.stream().filter(x -> x.g != 0).toList();
        assertEquals(4, marginal.size());
        // Its first corner is inset 0.1 and raised 0.01: 0.1 − 10.7 = −10.6, 64.01 − 65.62 = −1.61
        // and 0.1 + 3.2 = 3.3.
        assertEquals(List.of(-10.6, -1.61, 3.3), List.of(round(marginal.get(0).x), round(marginal.get(0).y), round(marginal.get(0).z)));
        // A mark on the block at x 1 would start at 1.1 − 10.7 = −9.6, so having no vertex there
        // shows that light 10 gets no mark.
        assertTrue(v.stream().noneMatch(x -> round(x.x) == -9.6 && round(x.z) == 3.3), "lit to 10: safe");
        assertTrue(v.stream().filter(x -> x.g == 0).allMatch(x -> x.r == 1 && x.b == 0));
    }

    @Test
    void xpAndItemClumpsSuppressFollowersAndBadgeTheLeader() throws Exception {
        class_310 client = start();
        ModConfig config = TestGame.config();
        config.features.xpClumps = true;
        config.features.itemClumps = true;
        class_1303 leader = spawn(client, new class_1303(), 0, 64, 0);
        class_1303 near = spawn(client, new class_1303(), 2, 64, 0);
        class_1303 far = spawn(client, new class_1303(), 4, 64, 0); // within 3 of near but not of the leader
        class_1303 side = spawn(client, new class_1303(), 0, 64, 2);
        class_1542 item = spawn(client, new class_1542(), 5, 64, 5);
        class_1542 item2 = spawn(client, new class_1542(), 6, 64, 5);
        // The suppression flags are read right after this one tick, before any world frame is
        // drawn.
        ExampleRun.tick(client);
        // near and side are each 2 from the leader, so both are suppressed. far stays unsuppressed
        // even though near is within 3 of it, so a follower pulls in no others. item2, 1 block
        // from item, is suppressed the same way.
        assertEquals(List.of(false, true, false, true), List.of(leader, near, far, side).stream().map(XpClumpTracker::isSuppressed).toList());
        assertEquals(List.of(false, true), List.of(item, item2).stream().map(ItemClumpTracker::isSuppressed).toList());

        ExampleRun.worldFrame(client);
        List<String> badges = client.field_1772.worldText;
        // The list text becomes the failure message.
        assertEquals(4, badges.size(), badges.toString());
        assertEquals(2, badges.stream().filter(t -> t.startsWith("x3 @")).count());
        // The next check parses the x between the 4-character prefix and the first comma. For the
        // orb this is −10.7 − 12 × 0.025 / 2 = −10.85.
        assertEquals(2, badges.stream().filter(t -> t.startsWith("x2 @")).count());
        // Small badges centred on the orb and the item, 10.7 and 5.7 blocks left of the camera: "x3"
        // and "x2" are 12 font pixels of 0.025 blocks, and start at their left.
        assertEquals(List.of(-10.85, -5.85), List.of("x3 @", "x2 @").stream()
                .map(p -> badges.stream().filter(t -> t.startsWith(p)).findFirst().orElseThrow())
                .map(t -> Math.round(Double.parseDouble(t.substring(4, t.indexOf(','))) * 100) / 100.0).toList());

        // Turning xp clumps off and ticking again clears near's suppression, so a tick with the
        // feature off releases it.
        config.features.xpClumps = false;
        ExampleRun.tick(client);
        assertFalse(XpClumpTracker.isSuppressed(near));
    }
}
