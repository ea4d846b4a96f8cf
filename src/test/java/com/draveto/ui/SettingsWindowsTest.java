/*
 * Opens feature settings windows from the hub with openSettings and checks that each window draws,
 * closes and saves through its widgets. Positions come either from the fixed layout given on the
 * class or from the frame's draw ops: a label's y is taken and offset to the widget under it, so
 * rows can move without breaking the tests. Each change is verified by parsing the saved config
 * file with saved().
 */
package com.draveto.ui;

import static com.draveto.ui.HubUi.*;
import static org.junit.jupiter.api.Assertions.*;

import com.draveto.TestGame;
import com.draveto.config.ConfigManager;
import com.draveto.waypoints.WaypointsScreen;
import java.util.List;
import net.minecraft.class_11909;
import net.minecraft.class_310;
import net.minecraft.class_332;
import org.junit.jupiter.api.Test;

/**
 * A settings window opens at x 80..400, y 0..270 on the 480x270 window; its widgets start at
 * x 88, y 28, 304 wide, its title is drawn at y 5 and its close glyph is at 380..394, 3..17.
 */
class SettingsWindowsTest {
    @Test
    void everyFeatureWithSettingsOpensAWindowThatDrawsItsWidgets() throws Exception {
        class_310 client = open();
        // buildAll lists every feature built from the loaded config, and features without settings
        // have no window, so they are skipped.
        for (FeatureEntry entry : FeatureRegistry.buildAll(ConfigManager.load())) {
            if (!entry.hasSettings) continue;
            openSettings(client, entry.id);
            // Only the window's title is drawn at y 5, which tells it apart from the same name in
            // the list row. 387, 10 hits the close glyph, after which the title must be gone.
            assertTrue(drawn(client, entry.name).stream().anyMatch(o -> o.y1() == 5), entry.id + ": the window's title");
            TestGame.click(client, 387, 10);
            assertFalse(drawn(client, entry.name).stream().anyMatch(o -> o.y1() == 5), entry.id);
        }
    }

    @Test
    void windowsLeftOpenAreReopenedWithTheHub() throws Exception {
        class_310 client = open();
        openSettings(client, "coords");
        // Closing and reopening the hub brings the window back, so Coordinates is drawn twice:
        // once in the list and once as the title.
        pressO(client);
        pressO(client);
        assertEquals(2, drawn(client, "Coordinates").size());
    }

    @Test
    void togglesAndSliderDragsSaveTheirSetting() throws Exception {
        class_310 client = open();
        openSettings(client, "zoom");
        boolean smoothing = saved().zoom.smoothing;
        clickText(client, "Smooth Zoom");
        assertEquals(!smoothing, saved().zoom.smoothing);

        class_332.Op label = drawn(client, "Zoom Sensitivity").get(0);
        int y = label.y1() + 14 + 8; // the slider's middle, under its label
        // Pressing at x 89, just inside the widgets' left edge at 88, puts the slider at its low
        // end, which for the zoom factor is about 1.0.
        client.field_1755.method_25402(new class_11909(89, y, 0), false);
        assertEquals(1.0, saved().zoom.factor, 0.05);
        // Dragging to x 479, past the widgets' right edge at 88 + 304 = 392, clamps to the maximum
        // of 10.0, and the release saves it.
        client.field_1755.method_25403(new class_11909(479, y, 0), 390, 0);
        client.field_1755.method_25406(new class_11909(479, y, 0));
        assertEquals(10.0, saved().zoom.factor);
    }

    @Test
    void colourFieldsTakeATypedHexAndAPickedColour() throws Exception {
        class_310 client = open();
        openSettings(client, "overlay_block");
        class_332.Op label = drawn(client, "Outline Color").get(0);
        // Fields sit 14 pixels under their label, and x 360 is in the text part, left of the
        // swatch at 384.
        int fieldY = label.y1() + 14;
        TestGame.click(client, 360, fieldY + 9);
        for (int i = 0; i < 9; i++) key(client, 259);
        type(client, "00FF00");
        // Six typed hex digits are stored with a full alpha byte added, so 00FF00 becomes
        // 0xFF00FF00.
        assertEquals(0xFF00FF00, saved().blockOutline.color);

        TestGame.click(client, 384, fieldY + 8); // the swatch opens the picker
        class_332.Op red = TestGame.frame(client).ops.stream().filter(o -> o.color() == 0xFFFF5555).findFirst().orElseThrow();
        TestGame.click(client, red.x1() + 6, red.y1() + 6);
        assertEquals(0xFFFF5555, saved().blockOutline.color);
        // The hex field's text follows the colour picked in the picker.
        assertFalse(drawn(client, "#FF5555").isEmpty());
        key(client, 256); // Escape closes the picker, not the hub
        assertInstanceOf(DraveToScreen.class, client.field_1755);
        // With the picker gone, none of its preset colours are drawn any more.
        assertFalse(TestGame.frame(client).ops.stream().anyMatch(o -> o.color() == 0xFFAA55FF)); // a preset
    }

    @Test
    void pickerPanelCornersAreRoundedNotNotched() throws Exception {
        class_310 client = open();
        TestGame.click(client, 339, 193); // the profile's colour swatch
        List<class_332.Op> ops = TestGame.frame(client).ops;
        // The last op drawn in the translucent shadow colour locates the panel. The panel's outer
        // corner is taken as 2 pixels up and left of the shadow, and the op right after the shadow
        // gives the border colour.
        int shadow = 0;
        for (int i = 0; i < ops.size(); i++) if (ops.get(i).color() == 0x30000000) shadow = i;
        int x = ops.get(shadow).x1() - 2, y = ops.get(shadow).y1() - 2;
        int border = ops.get(shadow + 1).color();
        // The top-left corner rows of the panel's outer (border) shape, top row first.
        List<class_332.Op> rows = ops.subList(shadow + 1, ops.size()).stream()
            .filter(o -> o.color() == border && o.y2() - o.y1() == 1 && o.x2() == x + 8 && o.y1() < y + 8).toList();
        // The corner is drawn as eight 1-pixel-high border strips that all end at x + 8. The top
        // strip starts further right than the middle ones, and the bottom strip starts at x + 1.
        assertEquals(8, rows.size());
        assertTrue(rows.get(0).x1() > rows.get(4).x1(), "first row inset more than the middle rows");
        assertEquals(x + 1, rows.get(7).x1());
    }

    @Test
    void itemChecklistSearchesAndTogglesAnItem() throws Exception {
        class_310 client = open();
        openSettings(client, "item_count");
        TestGame.click(client, 200, 50); // its search box, under the row label
        type(client, "ender");
        // Checklist rows are labelled with the item's translation key, while the saved list holds
        // the matching item id.
        clickText(client, "item.minecraft.ender_pearl");
        assertEquals(List.of("minecraft:ender_pearl"), saved().hud.itemCount.itemIds);
    }

    @Test
    void particleChecklistHidesAParticleAndOverridesTheSelectedOnesColour() throws Exception {
        class_310 client = open();
        openSettings(client, "particle");
        class_332.Op first = drawn(client, "minecraft:angry_villager").get(0);
        TestGame.click(client, first.x1() - 10, first.y1() + 4); // its checkbox
        // hiddenParticles is saved as one string, here holding only the single hidden id.
        assertEquals("minecraft:angry_villager", saved().particleEffects.hiddenParticles);

        // Clicking a particle's name selects it, which brings up the Override Color checkbox and
        // the colour field for that particle.
        clickText(client, "minecraft:crit");
        class_332.Op override = drawn(client, "Override Color").get(0);
        TestGame.click(client, override.x1() - 12, override.y1()); // its checkbox
        TestGame.click(client, override.x1() + 60, override.y1() + 24); // the colour field under it
        for (int i = 0; i < 9; i++) key(client, 259);
        // The field accepts a leading #, and the colour is stored with a full alpha byte next to
        // the override flag set by the checkbox.
        type(client, "#123456");
        var crit = saved().particleEffects.particleOverrides.get("minecraft:crit");
        assertTrue(crit.overrideColor);
        assertEquals(0xFF123456, crit.color);
    }

    @Test
    void crosshairGridChangesResolutionAndPaintsACell() throws Exception {
        class_310 client = open();
        openSettings(client, "crosshair");
        // A downward scroll brings the resolution buttons into view before 32×32 is chosen.
        client.field_1755.method_25401(100, 100, 0, -20);
        clickText(client, "32\u00d732");
        assertEquals(32, saved().crosshair.size);
        class_332.Op label = drawn(client, "Crosshair Grid (32\u00d732)").get(0);
        // The first character of pattern row 0 holds cell (0, 0). A click 14 pixels under the grid
        // label paints that cell, so the character must change whatever it was before.
        char before = saved().crosshair.pattern.get(0).charAt(0);
        TestGame.click(client, label.x1() + 2, label.y1() + 14); // row 0, column 0
        assertNotEquals(before, saved().crosshair.pattern.get(0).charAt(0));
    }

    @Test
    void buttonsSaveTheirChangeAndNotesAreShown() throws Exception {
        class_310 client = open();
        openSettings(client, "scoreboard");
        // The button's label names the current mode, and one click sets the mode to numbers_only
        // and relabels the button.
        clickText(client, "Mode: Hide Scoreboard");
        assertEquals("numbers_only", saved().scoreboardTweaks.mode);
        assertFalse(drawn(client, "Mode: Numbers Only").isEmpty());
        // The scoreboard window is closed with its close glyph before the next window is opened.
        TestGame.click(client, 387, 10);
        openSettings(client, "toggle_sprint");
        // A note is drawn as plain text in the window.
        assertFalse(drawn(client, "Keybind in Controls").isEmpty());
    }

    @Test
    void waypointsTextFieldSavesAndManageWaypointsOpensTheirScreen() throws Exception {
        class_310 client = open();
        openSettings(client, "waypoints");
        TestGame.click(client, 200, 50); // the server override field
        // The trailing space is trimmed before the value is saved.
        type(client, "my.server ");
        assertEquals("my.server", saved().waypoints.sourceKey);
        // A large scroll reaches the bottom of the window, where Manage Waypoints is drawn.
        client.field_1755.method_25401(100, 100, 0, -50);
        clickText(client, "Manage Waypoints");
        assertInstanceOf(WaypointsScreen.class, client.field_1755);
    }
}
