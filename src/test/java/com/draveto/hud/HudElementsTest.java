/*
 * Checks each HUD element as the running game draws it. Each test starts a fresh game with
 * TestGame.start, turns features on in the loaded config through `with`, sets player, world or
 * client state, and renders a frame with TestGame.frame. It then asserts on the frame's recorded
 * ops: texts, fills, items, sprites and textures, often with their exact coordinates. The
 * coordinates element draws in a fresh config, so most tests switch `coords` off to leave only the
 * element under test in the frame.
 */
package com.draveto.hud;

import static org.junit.jupiter.api.Assertions.*;

import com.draveto.TestGame;
import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import com.draveto.waypoints.WaypointsManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import net.fabricmc.example.ExampleRun;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

/** Each HUD element as the game reaches it: turned on in the live config and drawn by the HUD callback. */
class HudElementsTest {
    /** Changes the live config as the hub's settings do and saves it. */
    private static ModConfig with(Consumer<ModConfig> change) {
        // The object returned here is the one the HUD reads. The day-time test flips use12h on it
        // after saving, and the next frame already shows the change.
        ModConfig config = TestGame.config();
        change.accept(config);
        ConfigManager.save(config);
        return config;
    }

    /**
     * Joining every text of one frame lets a `contains` check find a line wherever the element
     * placed it among the others.
     */
    private static String drawn(class_310 client) { return String.join(" | ", TestGame.frame(client).texts()); }

    /**
     * Matches the exact ARGB value, so fills of any other colour, backgrounds included, are left
     * out.
     */
    private static List<class_332.Op> fills(class_332 frame, int color) {
        return frame.ops.stream().filter(o -> o.kind().equals("fill") && o.color() == color).toList();
    }

    @Test
    void coordsShowsChunkFacingAndRotationWrappedToTheBox() throws Exception {
        class_310 client = TestGame.start();
        // A yaw of -90 gives "Facing: East" and wraps to "Rot X: 270.0". Block X 10 lies in chunk
        // 0 and Z -4 in chunk -1, because chunk numbers round down.
        client.field_1724.yaw = -90;
        // boxHeight is raised to 40 so that all four lines are expected in the box.
        with(c -> { c.hud.coords.showC = c.hud.coords.showFacing = c.hud.coords.showRotX = true; c.hud.coords.boxHeight = 40; });
        assertEquals(List.of("X: 10 Y: 64 Z: -4", "Chunk: 0, -1", "Facing: East", "Rot X: 270.0"), TestGame.frame(client).texts());
    }

    @Test
    void fpsShowsTheClientsFrameRate() throws Exception {
        class_310 client = TestGame.start();
        client.currentFps = 144;
        // With fpsHud still off, no FPS line is drawn even though the rate is set.
        assertFalse(drawn(client).contains("FPS"));
        with(c -> c.features.fpsHud = true);
        assertTrue(drawn(client).contains("FPS: 144"));
    }

    @Test
    void pingShowsTheListLatencyKeepsTheLastOneAndLocalOnAnIntegratedServer() throws Exception {
        class_310 client = TestGame.start();
        with(c -> c.features.pingHud = true);
        // Latency is read from the player-list entry under the player's uuid in this network
        // handler.
        client.networkHandler = new class_634();
        class_640 entry = new class_640(87);
        client.networkHandler.playerList.put(client.field_1724.uuid, entry);
        assertTrue(drawn(client).contains("Ping: 87 ms"));
        // A latency of 0 still shows 87, the last value seen.
        entry.latency = 0;
        assertTrue(drawn(client).contains("Ping: 87 ms"));
        // Once an integrated server is present, the text reads "Local" in place of a number.
        client.server = new class_1132();
        assertTrue(drawn(client).contains("Ping: Local"));
    }

    @Test
    void potionListsEffectsByNameWithLevelTimerAndIcon() throws Exception {
        class_310 client = TestGame.start();
        with(c -> { c.features.coords = false; c.features.potionHud = true; });
        // Translations are registered so that effect names resolve to readable text.
        for (String e : new String[] {"speed", "strength", "regeneration"}) class_2588.LANGUAGE.put("effect.minecraft." + e, Character.toUpperCase(e.charAt(0)) + e.substring(1));
        // Durations are in ticks, at 20 a second: 1600 shows 1:20 and 900 shows 0:45. A duration
        // of -1 shows ∞, and amplifier 1 adds "II". The expected lines come out in name order, not
        // in the order the effects were added.
        client.field_1724.statusEffects.addAll(List.of(new class_1293(class_1294.field_5910, 1600, 1), new class_1293(class_1294.field_5904, -1, 0), new class_1293(class_1294.field_5924, 900, 0)));
        class_332 frame = TestGame.frame(client);
        assertEquals(List.of("Regeneration 0:45", "Speed ∞", "Strength II 1:20"), frame.texts());
        assertEquals(List.of("minecraft:textures/mob_effect/regeneration.png", "minecraft:textures/mob_effect/speed.png", "minecraft:textures/mob_effect/strength.png"),
                frame.ops.stream().filter(o -> o.kind().equals("texture")).map(o -> o.subject().toString()).toList());
    }

    @Test
    void armorShowsWornDamageablePiecesWithBarAndPercent() throws Exception {
        class_310 client = TestGame.start();
        with(c -> { c.features.coords = false; c.features.armorHud = true; });
        class_1799 helmet = new class_1799(class_1802.field_8805);
        // A damage of 181 gives 50%, which sets both the text and the half-width bar.
        helmet.damage = 181;
        client.field_1724.inventory.stacks.set(39, helmet);
        // The undamaged piece in slot 38 shows 100%. The stack in slot 36 has no durability, so it
        // is skipped, leaving two items and two percentages.
        client.field_1724.inventory.stacks.set(38, new class_1799(class_1802.field_8058));
        client.field_1724.inventory.stacks.set(36, new class_1799(class_1802.field_8477));
        class_332 frame = TestGame.frame(client);
        assertEquals(List.of("50%", "100%"), frame.texts());
        assertEquals(2, frame.ops.stream().filter(o -> o.kind().equals("item")).count());
        // Half of the 16-pixel bar under the helmet, at (6 + 2, 126 + 2 + 17), in the 50% colour.
        assertEquals(List.of(new class_332.Op("fill", 8, 145, 16, 147, 0xFF808000, null, null)), fills(frame, 0xFF808000));
    }

    @Test
    void itemCountSumsEveryStackOfEachTrackedIdAndShowsZeroForNone() throws Exception {
        class_310 client = TestGame.start();
        with(c -> { c.features.coords = false; c.features.itemCountHud = true; c.hud.itemCount.itemIds = new ArrayList<>(List.of("minecraft:diamond", "minecraft:ender_pearl", "minecraft:no_such_item")); });
        // Stacks of 5 and 3 in slots 0 and 20 sum to 8 for one id. The ender pearl id has no stack
        // and shows 0, and the unknown id draws no cell at all, so only two texts are drawn.
        client.field_1724.inventory.stacks.set(0, new class_1799(class_1802.field_8477, 5));
        client.field_1724.inventory.stacks.set(20, new class_1799(class_1802.field_8477, 3));
        assertEquals(List.of("8", "0"), TestGame.frame(client).texts());
        // A wide, short box: two cells side by side at half size beat one column at a quarter.
        with(c -> { c.hud.itemCount.boxWidth = 40; c.hud.itemCount.boxHeight = 14; });
        List<class_332.Op> counts = TestGame.frame(client).ops.stream().filter(o -> o.kind().equals("text")).toList();
        // Equal y values mean the two counts sit side by side rather than stacked.
        assertEquals(counts.get(0).y1(), counts.get(1).y1());
    }

    @Test
    void heldDurabilityShowsTheMainHandAndNothingForAnEmptyOrUndamageableHand() throws Exception {
        class_310 client = TestGame.start();
        with(c -> { c.features.coords = false; c.features.heldItemDurabilityHud = true; });
        class_1799 sword = new class_1799(class_1802.field_8802);
        // A damage of 780 gives 50%. Slot 0 is the held slot in this test.
        sword.damage = 780;
        client.field_1724.inventory.stacks.set(0, sword);
        assertEquals(List.of("50%"), TestGame.frame(client).texts());
        for (class_1799 held : new class_1799[] {new class_1799(class_1802.field_8477), class_1799.field_8037}) {
            client.field_1724.inventory.stacks.set(0, held);
            // Neither a stack without durability nor the empty hand may draw anything, not even a
            // box.
            assertTrue(TestGame.frame(client).ops.isEmpty());
        }
    }

    @Test
    void keystrokesLightsHeldKeysAndCountsClicksFedByTheTick() throws Exception {
        class_310 client = TestGame.start();
        with(c -> { c.features.coords = false; c.features.keystrokes = true; });
        // Key 87 is held across every tick and the frame, then released only after the frame is
        // taken, so W is drawn lit.
        class_304.press(87);
        for (int i = 0; i < 2; i++) {
            // Each press, tick, release, tick cycle on -100 counts one L click, because clicks are
            // counted by the tick and not by drawing. Two cycles give "L 2".
            class_304.press(-100);
            ExampleRun.tick(client);
            class_304.release(-100);
            ExampleRun.tick(client);
        }
        class_332 frame = TestGame.frame(client);
        class_304.release(87);
        assertEquals(List.of("W", "A", "S", "D", "L 2", "R 0", "SPACE"), frame.texts());
        // The grid (78 high) is drawn inside the 270-high layout: W at (6 + 20, 270 - 78), A below it on the left.
        assertTrue(frame.ops.contains(new class_332.Op("fill", 26, 192, 44, 210, 0xFF555555, null, null)));
        // A, which is not held, gets the darker fill, while the held W gets 0xFF555555.
        assertTrue(frame.ops.contains(new class_332.Op("fill", 6, 212, 24, 230, 0xFF202020, null, null)));
    }

    @Test
    void speedShowsHorizontalBlocksPerSecond() throws Exception {
        class_310 client = TestGame.start();
        with(c -> c.features.speedHud = true);
        // Only horizontal motion counts: sqrt(0.2² + 0.1²) ≈ 0.2236 blocks a tick, times 20 ticks,
        // is about 4.47 and shows as 4.5. The -0.5 on Y is ignored.
        client.field_1724.velocity = new class_243(0.2, -0.5, 0.1);
        assertTrue(drawn(client).contains("Speed: 4.5 b/s"));
    }

    @Test
    void directionShowsTheCompassBearingOfTheYaw() throws Exception {
        class_310 client = TestGame.start();
        with(c -> c.features.directionHud = true);
        // Yaw 0 faces south (+Z), -90 east.
        assertTrue(drawn(client).contains("Facing: S (180°)"));
        client.field_1724.yaw = -90;
        assertTrue(drawn(client).contains("Facing: E (90°)"));
    }

    @Test
    void dayTimeShowsTheDayAndClockIn24Or12Hours() throws Exception {
        class_310 client = TestGame.start();
        ModConfig config = with(c -> c.features.dayTimeHud = true);
        // The day comes from `time`: 50000 / 24000 rounds down to 2, plus 1 gives Day 3. The clock
        // comes from timeOfDay: 7500 ticks is 7.5 hours after the 6:00 start of the day, so 13:30.
        client.field_1687.time = 50000;
        client.field_1687.timeOfDay = 7500;
        assertTrue(drawn(client).contains("Day 3  13:30"));
        // Changed on the returned object without saving, and still picked up by the next frame.
        config.hud.dayTime.use12h = true;
        assertTrue(drawn(client).contains("Day 3  1:30 PM"));
    }

    @Test
    void blockInfoNamesTheTargetedBlockWithItsIconOrTheTargetedEntity() throws Exception {
        class_310 client = TestGame.start();
        with(c -> { c.features.coords = false; c.features.blockInfoHud = true; });
        class_2588.LANGUAGE.put("block.minecraft.grass_block", "Grass Block");
        class_2588.LANGUAGE.put("entity.minecraft.cow", "Cow");
        class_2338 pos = new class_2338(2, 64, 2);
        // Places the block of the item field_8270, which is why that item is drawn as the icon.
        client.field_1687.setBlockState(pos, new class_2680(((class_1747) class_1802.field_8270).method_7711()));
        client.field_1765 = new class_3965(class_239.class_240.field_1332, new class_243(2.5, 65, 2.5), pos);
        class_332 frame = TestGame.frame(client);
        assertEquals(List.of("Grass Block"), frame.texts());
        assertEquals(class_1802.field_8270, ((class_1799) frame.ops.stream().filter(o -> o.kind().equals("item")).findFirst().orElseThrow().subject()).method_7909());
        class_1297 cow = new class_1297() {};
        cow.type = new class_1299<>("entity.minecraft.cow");
        // An entity hit shows the entity type's translated name and no block icon.
        client.field_1765 = new class_3966(cow);
        assertEquals(List.of("Cow"), TestGame.frame(client).texts());
        // A hit of type field_1333 draws nothing at all.
        client.field_1765 = new class_3965(class_239.class_240.field_1333, new class_243(0, 0, 0), pos);
        assertTrue(TestGame.frame(client).ops.isEmpty());
    }

    @Test
    void horseStatsShowWhileRidingAHorse() throws Exception {
        class_310 client = TestGame.start();
        with(c -> { c.features.coords = false; c.features.horseStatsHud = true; });
        // Nothing is drawn while the player has no vehicle.
        assertTrue(TestGame.frame(client).ops.isEmpty());
        class_1496 horse = new class_1496() {};
        // Health 25.9 is shown as 25, cut down rather than rounded. The two attribute values 0.7
        // and 0.3375 come out as 2.9 blocks of jump and 14.6 blocks per second.
        horse.health = 25.9f;
        horse.maxHealth = 30;
        horse.attributes.put(class_5134.field_23728, new class_1324(0.7));
        horse.attributes.put(class_5134.field_23719, new class_1324(0.3375));
        client.field_1724.vehicle = horse;
        assertEquals(List.of("HP: 25/30", "Jump: 2.9bl", "Speed: 14.6b/s"), TestGame.frame(client).texts());
    }

    @Test
    void inventoryPreviewDrawsArmorOffhandMainGridAndHotbar() throws Exception {
        class_310 client = TestGame.start();
        with(c -> { c.features.coords = false; c.features.inventoryPreviewHud = true; });
        List<class_1799> slots = client.field_1724.inventory.stacks;
        slots.set(39, new class_1799(class_1802.field_8805));
        slots.set(40, new class_1799(class_1802.field_8634));
        slots.set(9, new class_1799(class_1802.field_8477, 12));
        slots.set(0, new class_1799(class_1802.field_8802));
        class_332 frame = TestGame.frame(client);
        // The 166x156 box at (200, 130) is drawn inside the layout at (200, 114); cells start 2 + 1 px in.
        Map<String, class_1792> items = frame.ops.stream().filter(o -> o.kind().equals("item"))
                .collect(Collectors.toMap(o -> o.x1() + "," + o.y1(), o -> ((class_1799) o.subject()).method_7909()));
        // Slot 39 (armor) is drawn at the top left, slot 40 (offhand) at the right, slot 9 as the
        // first cell of the main grid, and slot 0 as the first hotbar cell.
        assertEquals(Map.of("203,117", class_1802.field_8805, "347,171", class_1802.field_8634, "203,193", class_1802.field_8477, "203,251", class_1802.field_8802), items);
        // Only the stack of 12 gets a count, because single items show none.
        assertEquals(List.of("12"), frame.texts());
        // One slot sprite for each of the 41 cells: 4 armor, 1 offhand, 27 grid and 9 hotbar.
        assertEquals(41, frame.ops.stream().filter(o -> o.kind().equals("sprite")).count());
    }

    @Test
    void minimapBuildsItsTextureFromTheWorldAndDrawsWaypointMarkers() throws Exception {
        class_310 client = TestGame.start();
        ModConfig config = with(c -> { c.features.coords = false; c.features.minimap = true; c.hud.minimap.showWaypoints = true; });
        WaypointsManager.Waypoint home = new WaypointsManager.Waypoint();
        home.name = "Home";
        home.x = 20;
        home.z = 6;
        // The waypoint is added to the list the minimap reads for this client and config, so it
        // shows without a save.
        WaypointsManager.getWaypointsFor(client, config).add(home);
        class_332 frame = TestGame.frame(client);
        class_2960 id = class_2960.method_60655("draveto", "minimap");
        class_332.Op map = frame.ops.stream().filter(o -> o.kind().equals("texture") && id.equals(o.subject())).findFirst().orElseThrow();
        // The map's 128 blocks and an 8-pixel margin, 146 blocks around the player's block (10, -4) sampled every
        // 2 blocks: stone at (0, 63, 0) is texel (31, 38), open ground black.
        class_1011 image = ((class_1043) client.method_1531().textures.get(id)).method_4525();
        // The texture is built from the world's blocks when the frame is drawn, and it is read
        // back from the client's texture manager under the same id.
        assertEquals(0xFF606060, image.getColorArgb(31, 38));
        // The terrain is drawn at the markers' 120 px for 128 blocks.
        assertEquals(120 / 128.0, (map.x2() - map.x1()) / (image.width * 2.0), 0.01);
        // A corner with no block in the test world stays opaque black.
        assertEquals(0xFF000000, image.getColorArgb(0, 0));
        // 120 px for 128 blocks: the waypoint 9.8, 9.7 blocks away sits 9 px right and below the centre (66, 66).
        assertTrue(frame.ops.contains(new class_332.Op("fill", 74, 74, 77, 77, 0xFF00FF00, null, null)));
        assertEquals(List.of("Home"), frame.texts());
    }

    @Test
    void minimapArrowIsAWholeTriangleFacingSouth() throws Exception {
        class_310 client = TestGame.start();
        with(c -> { c.features.coords = false; c.features.minimap = true; c.hud.minimap.showPlayerArrow = true; });
        // Yaw 0: tip 5 px below the centre (66, 66), back corners at (63, 63) and (69, 63).
        List<class_332.Op> rows = fills(TestGame.frame(client), 0xFFFFFFFF);
        // The first white row is the arrow's back edge, 7 px wide at y 63.
        assertEquals(new class_332.Op("fill", 63, 63, 70, 64, 0xFFFFFFFF, null, null), rows.get(0));
        // The last row is the 1-px tip at y 71, 5 px below the centre, so the triangle points
        // south at yaw 0.
        assertEquals(new class_332.Op("fill", 66, 71, 67, 72, 0xFFFFFFFF, null, null), rows.get(rows.size() - 1));
    }

    @Test
    void toggleSprintShowsTheToggledState() throws Exception {
        class_310 client = TestGame.start();
        with(c -> { c.features.coords = false; c.features.toggleSprint = true; });
        // The toggle changes on the tick that reads the pressed key 71, not when the frame is
        // drawn.
        class_304.press(71);
        ExampleRun.tick(client);
        assertEquals(List.of("Sprint: ON", "Sneak: OFF"), TestGame.frame(client).texts());
    }

    @Test
    void layoutIsStoredOnceThenScaledToTheWindowAndClampedOnlyForDrawing() throws Exception {
        class_310 client = TestGame.start();
        // While the scaled width is 0, the tick stores no layout, and layoutWidth stays 0.
        client.window.scaledWidth = 0;
        ExampleRun.tick(client);
        assertEquals(0, TestGame.config().hud.layoutWidth);
        client.window.scaledWidth = 480;
        // The first real window size, 480 wide, is stored as the layout size, 480x270.
        ExampleRun.tick(client);
        client.window.scaledWidth = 960;
        client.window.scaledHeight = 540;
        // Later size changes leave the stored 480x270 alone, and drawing scales it by 960 / 480 =
        // 2.
        ExampleRun.tick(client);
        ModConfig config = with(c -> { c.features.fpsHud = true; c.hud.fps.x = 460; });
        assertEquals(480, config.hud.layoutWidth);
        assertEquals(270, config.hud.layoutHeight);
        class_332 frame = TestGame.frame(client);
        // Twice the layout: coords' text at (6 + 2) * 2; the 90-wide FPS box pulled in to x 390 for drawing.
        List<String> at = frame.ops.stream().filter(o -> o.kind().equals("text")).map(o -> o.text() + "@" + o.x1() + "," + o.y1()).toList();
        // FPS at x 460 with a 90-wide box would pass the 480 edge, so it is clamped to 390 for
        // drawing. Its text at 390 + 2 doubles to 784.
        assertEquals(List.of("X: 10 Y: 64 Z: -4@16,16", "FPS: 60@784,120"), at);
        // The clamp applies only to drawing: the saved x stays 460.
        assertEquals(460, config.hud.fps.x);
    }
}
