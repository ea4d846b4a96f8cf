package com.draveto.hud;

import static org.junit.jupiter.api.Assertions.*;

import com.draveto.DraveToClient;
import com.draveto.TestGame;
import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import net.fabricmc.example.ExampleRun;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class HudEditorTest {
    private static class_11909 at(double x, double y) { return new class_11909(x, y, 0); }

    @Test
    void hubButtonOpensTheEditorOverTheHudInEditorMode() throws Exception {
        class_310 client = TestGame.start();
        class_304.press(79);
        ExampleRun.tick(client);
        // This clicks 5 px inside a button whose left edge is 148 px from the window's right edge.
        TestGame.click(client, client.window.scaledWidth - 148 + 5, 27);
        assertInstanceOf(HudEditorScreen.class, client.field_1755);
        class_332 frame = TestGame.frame(client);
        assertTrue(frame.texts().contains("X: 10 Y: 64 Z: -4"));
        // The editor outlines each element 3 px outside its box: coords is 160x24 at (6, 6).
        assertTrue(frame.ops.stream().anyMatch(o -> o.kind().equals("fill") && o.x1() == 3 && o.y1() == 3 && o.x2() == 169 && o.y2() == 4));
    }

    @Test
    void editorDragsWithSnappingResizesCancelsWithEscapeAndSavesOnClose() throws Exception {
        class_310 client = TestGame.start();
        // A tick records the layout that the editor's positions are measured in.
        ExampleRun.tick(client);
        client.method_1507(new HudEditorScreen(DraveToClient.getHudManager()));
        class_437 editor = client.field_1755;
        // This is the live config object, so the editor's changes show here without reloading.
        ModConfig.Coords coords = TestGame.config().hud.coords;

        // Grab coords (160x24 at 6, 6) 44, 9 inside it and drag.
        editor.method_25402(at(50, 15), false);
        // The box follows the mouse minus the grab offset: 150 - 44 = 106 and 100 - 9 = 91.
        editor.method_25403(at(150, 100), 100, 85);
        assertEquals(106, coords.x);
        assertEquals(91, coords.y);
        // 157 is within 6 of the centred position 160: it snaps there and the guide shows at x 240.
        editor.method_25403(at(201, 100), 51, 0);
        assertEquals(160, coords.x);
        assertTrue(TestGame.frame(client).ops.stream().anyMatch(o -> o.kind().equals("fill") && o.x1() == 240 && o.y1() == 0 && o.x2() == 241 && o.y2() == 270));
        editor.method_25406(at(201, 100));

        // Escape during a drag puts the element back where the drag began.
        editor.method_25402(at(210, 100), false);
        editor.method_25403(at(300, 200), 90, 100);
        assertEquals(250, coords.x);
        editor.method_25404(new class_11908(256, 0, 0));
        assertEquals(160, coords.x);
        assertEquals(91, coords.y);
        // Releasing after the cancel must not close the editor.
        editor.method_25406(at(300, 200));
        assertSame(editor, client.field_1755);

        // The selected element's bottom-right handle at (320, 115) resizes it.
        editor.method_25402(at(320, 115), false);
        editor.method_25403(at(340, 125), 20, 10);
        editor.method_25406(at(340, 125));
        assertEquals(180, coords.boxWidth);
        assertEquals(34, coords.boxHeight);

        // Escape with nothing dragged closes the editor, which saves.
        editor.method_25404(new class_11908(256, 0, 0));
        assertNull(client.field_1755);
        // The cache is dropped so load reads the file, which proves that closing saved it.
        TestGame.forget(ConfigManager.class, "config");
        ModConfig.Coords saved = ConfigManager.load().hud.coords;
        assertArrayEquals(new int[] {160, 91, 180, 34}, new int[] {saved.x, saved.y, saved.boxWidth, saved.boxHeight});
    }
}
