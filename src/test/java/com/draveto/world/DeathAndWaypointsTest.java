/*
 * Tests the waypoints feature in the test game. It covers the last-location record taken every 200
 * ticks, the death marker and its chat line with Save and Remove commands, and the WaypointsScreen
 * editor. It also covers the per-server lists in draveto-waypoints.json and the HUD and world
 * drawing of waypoints. TestGame.forget on WaypointsManager's data field drops the cached data, so
 * the next read comes from the file; this is how persistence is checked. die() causes a fresh
 * death over two ticks, and type() replaces a text field's content.
 */
package com.draveto.world;

import static org.junit.jupiter.api.Assertions.*;

import com.draveto.TestGame;
import com.draveto.config.ModConfig;
import com.draveto.waypoints.WaypointsManager;
import com.draveto.waypoints.WaypointsScreen;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.fabricmc.example.ExampleRun;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_124;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_243;
import net.minecraft.class_303;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4597;
import net.minecraft.class_5250;
import net.minecraft.class_642;
import org.junit.jupiter.api.Test;

class DeathAndWaypointsTest {
    /**
     * The file WaypointsManager persists to, inside the game's config directory.
     */
    private static Path waypointsFile() { return FabricLoader.getInstance().getConfigDir().resolve("draveto-waypoints.json"); }

    /**
     * Messages are newest first, which is why lastChat and die read getFirst.
     */
    private static List<class_303> chat(class_310 client) { return client.field_1705.method_1743().messages(); }

    private static String lastChat(class_310 client) { return chat(client).getFirst().content().getString(); }

    /** The command a click on the part of the chat line labelled {@code label} runs. */
    private static String clickCommand(class_2561 line, String label) {
        // Walks the line's sibling parts and returns the command of the first part whose text
        // equals label, or null if no part matches. It casts each matching part's click event to
        // the run-command kind.
        for (class_2561 part : ((class_5250) line).siblings) {
            if (part.getString().equals(label)) return ((class_2558.class_10609) ((class_5250) part).style.clickEvent).command();
        }
        return null;
    }

    private static class_2561 die(class_310 client) {
        // Health is set to 20 and ticked first, so the drop to 0 on the next tick counts as a new
        // death even right after an earlier one.
        client.field_1724.health = 20;
        ExampleRun.tick(client);
        client.field_1724.health = 0;
        ExampleRun.tick(client);
        return chat(client).getFirst().content();
    }

    @Test
    void deathRecordsAMarkerAndOffersSaveAndRemoveInChat() throws Exception {
        class_310 client = TestGame.start();
        TestGame.config().features.waypoints = true;
        // The first tick records the player's starting block, 10 64 -4, at time 1_000_000.
        client.field_1687.time = 1_000_000;
        ExampleRun.tick(client);
        WaypointsManager.LastLocation last = WaypointsManager.getLastLocation(client, TestGame.config());
        assertEquals(List.of(10, 64, -4), List.of(last.x, last.y, last.z));
        // The last location is stored again only once the interval (10 s = 200 ticks) has passed.
        client.field_1724.pos = new class_243(0.5, 64, 0.5);
        client.field_1687.time += 100;
        ExampleRun.tick(client);
        // At 1_000_100 only half the interval has passed, so the old x of 10 is kept; at 1_000_200
        // the new x of 0 is taken.
        assertEquals(10, WaypointsManager.getLastLocation(client, TestGame.config()).x);
        client.field_1687.time += 100;
        ExampleRun.tick(client);
        assertEquals(0, WaypointsManager.getLastLocation(client, TestGame.config()).x);

        // Each axis is floored to its block, so 10.7 and -3.2 become 10 and -4.
        client.field_1724.pos = new class_243(10.7, 64, -3.2);
        class_2561 line = die(client);
        WaypointsManager.DeathMarker marker = WaypointsManager.getDeathMarker(client, TestGame.config());
        assertEquals(List.of(10, 64, -4, "minecraft:overworld"), List.of(marker.x, marker.y, marker.z, marker.dimension));
        // With no server entry, the marker is stored under world:unknown in the file.
        assertTrue(Files.readString(waypointsFile()).contains("\"world:unknown\""));
        assertEquals("Death at 10 64 -4. [Save] [Remove]", line.getString());
        assertEquals(class_124.field_1061.rgb, ((class_5250) line).style.color);
        assertEquals("/draveto death save", clickCommand(line, "[Save]"));
        assertEquals("/draveto death remove", clickCommand(line, "[Remove]"));
        // Staying dead records nothing new.
        ExampleRun.tick(client);
        assertEquals(1, chat(client).size());
    }

    @Test
    void deathSaveAndRemoveCommandsFromTheChatLine() throws Exception {
        class_310 client = TestGame.start();
        ModConfig config = TestGame.config();
        config.features.waypoints = true;
        // Harmless mistake: nothing to remove yet.
        assertEquals(1, ExampleRun.command(client, "/draveto death remove"));
        assertEquals("Removed death marker.", lastChat(client));

        class_2561 line = die(client);
        // Running the Save part's command turns the marker into a waypoint named Death at the
        // marker's block, coloured 0xFF5555, and clears the marker.
        assertEquals(1, ExampleRun.command(client, clickCommand(line, "[Save]")));
        assertEquals("Saved death waypoint.", lastChat(client));
        assertNull(WaypointsManager.getDeathMarker(client, config));
        WaypointsManager.Waypoint wp = WaypointsManager.getWaypointsFor(client, config).getFirst();
        assertEquals(List.of("Death", 10, 64, -4, 0xFF5555), List.of(wp.name, wp.x, wp.y, wp.z, wp.color));

        // A second death makes a fresh marker, and Remove clears it without adding a waypoint, so
        // one waypoint remains.
        line = die(client);
        ExampleRun.command(client, clickCommand(line, "[Remove]"));
        assertEquals("Removed death marker.", lastChat(client));
        assertNull(WaypointsManager.getDeathMarker(client, config));
        // Reading again after dropping the cache shows that the removal reached the file.
        TestGame.forget(WaypointsManager.class, "data");
        assertNull(WaypointsManager.getDeathMarker(client, config));
        assertEquals(1, WaypointsManager.getWaypointsFor(client, config).size());
        // A truncated file reads as no waypoints.
        Files.writeString(waypointsFile(), "{ \"worlds\": {");
        // The cache has to be dropped again, or the broken file would not be read.
        TestGame.forget(WaypointsManager.class, "data");
        assertTrue(WaypointsManager.getWaypointsFor(client, config).isEmpty());
    }

    /**
     * Clicks the field at x, y, sends 32 key 259 events, then sends the text's code points one by
     * one; the checks below expect the field to end up holding only the typed text.
     */
    private static void type(class_310 client, int x, int y, String text) {
        TestGame.click(client, x, y);
        for (int i = 0; i < 32; i++) client.field_1755.method_25404(new class_11908(259, 0, 0));
        text.codePoints().forEach(c -> client.field_1755.method_25400(new class_11905(c, 0)));
    }

    @Test
    void waypointsScreenAddsEditsAndDeletesForTheServerInUse() throws Exception {
        class_310 client = TestGame.start();
        ModConfig config = TestGame.config();
        // A server entry with an address makes the screen edit that server's list.
        client.serverEntry = new class_642();
        client.serverEntry.field_3761 = "mc.example.net";
        client.method_1507(new WaypointsScreen(config));
        TestGame.click(client, 230, 240); // Add Current Position
        List<WaypointsManager.Waypoint> list = WaypointsManager.getWaypointsFor(client, config);
        WaypointsManager.Waypoint wp = list.getFirst();
        // The block the player stands in at (10.7, 64, -3.2), as the death marker has it.
        assertEquals(List.of("Waypoint 1", 10, 64, -4), List.of(wp.name, wp.x, wp.y, wp.z));

        // The editor's fields run down the right side at y 35, 60, 85, 110 and 133 for name, x, y,
        // z and colour, with the Enabled and Dimension buttons below them.
        type(client, 230, 35, "Home");
        type(client, 230, 60, "-7");
        type(client, 230, 85, "70");
        type(client, 230, 110, "12");
        type(client, 230, 133, "#3366cc");
        TestGame.click(client, 230, 160); // Enabled
        TestGame.click(client, 230, 185); // Dimension
        // wp is the object held in the manager's list, so on-screen edits show on it without a
        // reload. One Enabled click turns it off, and one Dimension click moves it from the
        // overworld to the_nether.
        assertEquals(List.of("Home", -7, 70, 12, 0xFF3366CC, false, "minecraft:the_nether"),
                List.of(wp.name, wp.x, wp.y, wp.z, wp.color, wp.enabled, wp.dimension));
        assertTrue(String.join(" ", TestGame.frame(client).texts()).contains("Enabled: Off"));

        // After the cache is dropped, the file still gives Home for this server.
        TestGame.forget(WaypointsManager.class, "data");
        assertEquals("Home", WaypointsManager.getWaypointsFor(client, config).getFirst().name);
        // Without a server entry the lookup key changes, so the list read belongs to another world
        // and is empty.
        client.serverEntry = null;
        assertTrue(WaypointsManager.getWaypointsFor(client, config).isEmpty(), "another world has its own list");
        client.serverEntry = new class_642();
        client.serverEntry.field_3761 = "mc.example.net";
        client.method_1507(new WaypointsScreen(config));
        TestGame.click(client, 50, 240); // Delete, under the list
        assertTrue(WaypointsManager.getWaypointsFor(client, config).isEmpty());
        // Reading from the file again shows that the deletion was saved.
        TestGame.forget(WaypointsManager.class, "data");
        assertTrue(WaypointsManager.getWaypointsFor(client, config).isEmpty());
    }

    @Test
    void theDrawnDoneButtonClosesTheScreenAndKeepsTheWaypoint() throws Exception {
        class_310 client = TestGame.start();
        client.method_1507(new WaypointsScreen(TestGame.config()));
        TestGame.click(client, 230, 240); // Add Current Position, which selects the new waypoint
        class_332.Op done = TestGame.frame(client).ops.stream().filter(o -> "Done".equals(o.text())).findFirst().orElseThrow();
        // Done is found among the frame's draw ops and clicked at the middle of its text.
        TestGame.click(client, (done.x1() + done.x2()) / 2.0, (done.y1() + done.y2()) / 2.0);
        assertNull(client.field_1755);
        assertEquals(1, WaypointsManager.getWaypointsFor(client, TestGame.config()).size());
    }

    @Test
    void aWorldJoinedAfterOneWithAHighTimeStoresItsLastLocationOnTheInterval() throws Exception {
        class_310 client = TestGame.start();
        TestGame.config().features.waypoints = true;
        var world = client.field_1687;
        world.time = 2_000_000;
        ExampleRun.tick(client);
        client.field_1687 = null; // leaving the world
        ExampleRun.tick(client);
        client.field_1687 = world;
        // The same world object comes back with its time at 0, below the earlier record at
        // 2_000_000. The interval still has to count from this world's own times, so x 0 is stored
        // by time 200.
        world.time = 0;
        client.field_1724.pos = new class_243(0.5, 64, 0.5);
        ExampleRun.tick(client);
        world.time = 200; // the 10 s interval
        ExampleRun.tick(client);
        assertEquals(0, WaypointsManager.getLastLocation(client, TestGame.config()).x);
        // A server switch behind a proxy replaces the world with no tick between them.
        world.time = 100;
        client.field_1724.pos = new class_243(5.5, 64, 0.5);
        // Time going back from 200 to 100 with no tick in between is treated as a new world, so x
        // 5 is stored at once.
        ExampleRun.tick(client);
        assertEquals(5, WaypointsManager.getLastLocation(client, TestGame.config()).x);
    }

    @Test
    void colourFieldMasksAnEightDigitValueToItsLastSix() throws Exception {
        class_310 client = TestGame.start();
        client.method_1507(new WaypointsScreen(TestGame.config()));
        TestGame.click(client, 230, 240);
        // Eight hex digits are masked to their last six, so 8012AB34 gives 12AB34, and a full
        // alpha byte is added.
        type(client, 230, 133, "#8012AB34");
        assertEquals(0xFF12AB34, WaypointsManager.getWaypointsFor(client, TestGame.config()).getFirst().color);
    }

    @Test
    void waypointsAreDrawnAsHudLabelsWorldLabelsAndBeams() throws Exception {
        class_310 client = TestGame.start();
        ModConfig config = TestGame.config();
        config.features.waypoints = true;
        // The camera is above and north of the block at 10, 63, -20; the centre of that block, at
        // z -19.5, is about 16 blocks away, which the labels show as 16m.
        client.field_1773.camera.pos = new class_243(10.7, 65.62, -3.2);
        WaypointsManager.Waypoint wp = new WaypointsManager.Waypoint();
        wp.name = "Home";
        wp.x = 10;
        wp.y = 63;
        wp.z = -20;
        WaypointsManager.getWaypointsFor(client, config).add(wp);

        assertTrue(TestGame.frame(client).texts().contains("Home 16m"));
        class_4597.Recording world = ExampleRun.worldFrame(client);
        String label = client.field_1772.worldText.getFirst();
        assertTrue(label.startsWith("Home 16m @"), label);
        // The 48-pixel label at 0.05 blocks a pixel starts 1.2 blocks left of its anchor, 0.2 left of the camera.
        assertEquals(-1.4, Double.parseDouble(label.substring(10, label.indexOf(','))), 1e-3);
        // At 16 blocks the waypoint is nearer than the default minimum. Lowering the minimum to 10
        // then gives 8 vertices, a bottom and a top for each of four edges.
        assertTrue(world.vertices.isEmpty(), "no beam nearer than the beam minimum distance");

        config.waypoints.beamMinDistance = 10;
        world = ExampleRun.worldFrame(client);
        assertEquals(8, world.vertices.size());
        // Four corner edges 0.4 around the block centre, relative to the camera, bottom to top of the world.
        class_4597.Vertex v = world.vertices.getFirst();
        // The first edge is 0.4 off the centre 10.5, -19.5: 10.1 - 10.7 = -0.6 and -19.9 - (-3.2)
        // = -16.7.
        assertEquals(-0.6, v.x, 1e-3);
        assertEquals(-64 - 65.62, v.y, 1e-3);
        assertEquals(-16.7, v.z, 1e-3);
        assertEquals(-64 + 384 - 65.62, world.vertices.get(1).y, 1e-3);

        // Waypoints of another dimension are not drawn.
        wp.dimension = "minecraft:the_nether";
        // The recorded world text keeps earlier labels, so it is cleared first to check that
        // nothing new is added.
        client.field_1772.worldText.clear();
        assertFalse(TestGame.frame(client).texts().contains("Home 16m"));
        assertTrue(ExampleRun.worldFrame(client).vertices.isEmpty());
        assertTrue(client.field_1772.worldText.isEmpty());
    }
}
