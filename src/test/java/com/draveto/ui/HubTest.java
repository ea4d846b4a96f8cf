/*
 * Tests the mod's hub screen end to end through the HubUi helpers. Each test starts a game with
 * open(), which leaves the hub showing, then drives it with O presses, clicks at fixed window
 * positions and typed characters. It then checks what the next frame draws and what the config
 * files on disk hold. The click positions assume the 480x270 test window, so moving hub widgets
 * means updating the numbers here. Profile tests also read the profile list and each profile's own
 * config file through ConfigManager.
 */
package com.draveto.ui;

import static com.draveto.ui.HubUi.*;
import static org.junit.jupiter.api.Assertions.*;

import com.draveto.TestGame;
import com.draveto.config.ConfigManager;
import com.draveto.hud.HudEditorScreen;
import java.nio.file.Files;
import java.util.List;
import net.minecraft.class_11909;
import net.minecraft.class_310;
import org.junit.jupiter.api.Test;

class HubTest {
    /**
     * The draw colours of a marked and an unmarked theme preset label, compared against the colour
     * of the drawn text op.
     */
    private static final int TEXT = 0xFFE4E4E7;
    private static final int MUTED = 0xFF7C7F88;

    @Test
    void oKeyOpensTheHubWithFoldersFeaturesThemesAndProfilesAndClosesIt() throws Exception {
        // open() has already pressed O once, so the hub must be the current screen before anything
        // else happens.
        class_310 client = open();
        assertInstanceOf(DraveToScreen.class, client.field_1755);
        List<String> texts = TestGame.frame(client).texts();
        // These strings cover a folder, a feature with its description, the layout button, two
        // theme presets and the default profile.
        for (String s : List.of("HUD", "Coordinates", "Show player coordinates on screen.", "Edit HUD Layout", "Indigo", "Mono", "Default")) {
            assertTrue(texts.contains(s), s + " in " + texts);
        }
        // A second O press, with no field focused, closes the hub and leaves no screen open.
        pressO(client);
        assertNull(client.field_1755);
    }

    @Test
    void oTypedIntoTheFocusedSearchFieldIsTypedNotClosing() throws Exception {
        class_310 client = open();
        // Clicking at 20, 30 focuses the search field, so the next O press must not close the hub
        // and the typed o must go into the field.
        TestGame.click(client, 20, 30);
        pressO(client);
        type(client, "o");
        assertInstanceOf(DraveToScreen.class, client.field_1755);
        // The o shows up as its own drawn text op, which proves the field received it.
        assertFalse(drawn(client, "o").isEmpty());
    }

    @Test
    void typingGoesToTheSearchFieldClickedAfterAWindowsField() throws Exception {
        class_310 client = open();
        openSettings(client, "waypoints");
        TestGame.click(client, 200, 50); // the server override field
        // The x goes into the window's field and is saved as waypoints.sourceKey.
        type(client, "x");
        // Clicking the hub search has to move focus away from the window's field; if it did not,
        // zoom would be appended to the override and the sourceKey check would fail.
        TestGame.click(client, 20, 30);
        type(client, "zoom");
        assertEquals("x", saved().waypoints.sourceKey);
        assertTrue(TestGame.frame(client).texts().stream().anyMatch(t -> t.contains("zoom")));
    }

    @Test
    void clickingASwitchTogglesTheFeatureAndSavesIt() throws Exception {
        class_310 client = open();
        // Coordinates starts enabled, and 307, 74 falls in the switch column (x 296..318) of the
        // first folder entry, which starts at y 62.
        assertTrue(saved().features.coords);
        TestGame.click(client, 307, 74);
        assertFalse(saved().features.coords);
    }

    @Test
    void searchFiltersByNameOrIdIgnoringCaseAndSpaces() throws Exception {
        class_310 client = open();
        TestGame.click(client, 20, 30);
        // The query has padding spaces, mixed case and an underscore, yet it must still match the
        // Hitboxes entry and keep its Overlays folder visible, while HUD and its entries drop out.
        type(client, " Overlay_HIT ");
        List<String> texts = TestGame.frame(client).texts();
        assertTrue(texts.contains("Overlays") && texts.contains("Hitboxes"), texts.toString());
        assertFalse(texts.contains("HUD") || texts.contains("Coordinates") || texts.contains("Block Outline"), texts.toString());
    }

    @Test
    void collapseShowsShortLabelsAndIsSaved() throws Exception {
        class_310 client = open();
        // The collapsed state is persisted, so it survives the hub being reopened.
        TestGame.click(client, 315, 30);
        assertTrue(saved().ui.hubListCollapsed);
        List<String> texts = TestGame.frame(client).texts();
        // Collapsed rows draw short labels such as C and F in place of full names like
        // Coordinates.
        assertTrue(texts.contains("C") && texts.contains("F"), texts.toString());
        assertFalse(texts.contains("Coordinates"));
    }

    @Test
    void hudLayoutButtonOpensTheHudEditor() throws Exception {
        class_310 client = open();
        clickText(client, "Edit HUD Layout");
        assertInstanceOf(HudEditorScreen.class, client.field_1755);
    }

    @Test
    void choosingAThemeAppliesItOpaqueSavesItAndMarksIt() throws Exception {
        class_310 client = open();
        // The stored default theme is the Indigo preset, and the matching preset is marked.
        assertEquals(TEXT, drawn(client, "Indigo").get(0).color());
        // clickText uses the last op drawn with that text, so if a name is drawn twice the later
        // one is clicked.
        clickText(client, "Cyan");
        // load() and saved() both read the stored config, and the stored border is expected with a
        // full alpha byte.
        assertEquals(0xFF22D3EE, ConfigManager.load().ui.theme.accent);
        assertEquals(0xFF24262C, saved().ui.theme.border);
        assertEquals("Cyan", saved().ui.activeThemePreset);
        assertEquals(TEXT, drawn(client, "Cyan").get(0).color());
        // Only the active preset is marked, so Indigo drops back to the muted colour.
        assertEquals(MUTED, drawn(client, "Indigo").get(0).color());
    }

    @Test
    void profilesAreCreatedSwitchedAndDeletedAndTheHudFollows() throws Exception {
        class_310 client = open();
        // 340, 154 is the sidebar's name field (sidebar x 332..472), and New creates a profile
        // from the typed name, with id pvp from PvP, and switches to it.
        TestGame.click(client, 340, 154);
        type(client, "PvP");
        clickText(client, "New");
        assertEquals("pvp", ConfigManager.getActiveProfileId());
        assertEquals(2, ConfigManager.getProfiles().size());
        TestGame.click(client, 307, 74); // coordinates off in the new profile only
        assertFalse(saved().features.coords);
        // Each profile has its own config file, so the default profile's copy still has
        // coordinates on.
        assertTrue(saved(ConfigManager.getProfilePath("default")).features.coords);
        // Closing the hub lets the in-game HUD draw, and with coordinates off no X: 10 readout
        // appears.
        pressO(client);
        assertFalse(String.join(" ", TestGame.frame(client).texts()).contains("X: 10"));

        // The hub is reopened to switch back to Default, then closed again so the readout returns.
        pressO(client);
        clickText(client, "Default");
        assertEquals("default", ConfigManager.getActiveProfileId());
        pressO(client);
        assertTrue(String.join(" ", TestGame.frame(client).texts()).contains("X: 10"));

        pressO(client);
        TestGame.click(client, 465, 209); // the second profile's delete button
        // pvp is no longer active here, and deleting it removes both its list entry and its config
        // file.
        assertEquals(List.of("default"), ConfigManager.getProfiles().stream().map(p -> p.id).toList());
        assertFalse(Files.exists(ConfigManager.getProfilePath("pvp")));
    }

    @Test
    void theSixthProfileIsSwitchedToAfterScrollingTheSidebar() throws Exception {
        class_310 client = open();
        // Five new profiles plus Default make six sidebar rows, more than fit before scrolling.
        for (String name : List.of("P1", "P2", "P3", "P4", "P5")) {
            TestGame.click(client, 340, 154);
            type(client, name);
            clickText(client, "New");
        }
        // Switching back to Default first means the final assertion can only pass through the
        // click on the scrolled sixth row.
        clickText(client, "Default");
        // A wheel delta of -5 at 400, 220 scrolls the sidebar to its end.
        client.field_1755.method_25401(400, 220, 0, -5);
        TestGame.click(client, 400, 255); // the sixth row, at y 246..260 once scrolled to the end
        assertEquals("p5", ConfigManager.getActiveProfileId());
    }

    @Test
    void deletingTheLastProfileIsRefused() throws Exception {
        class_310 client = open();
        // 465, 193 is the first profile row's delete button, and with only one profile the delete
        // is refused and a message drawn instead.
        TestGame.click(client, 465, 193);
        assertEquals(1, ConfigManager.getProfiles().size());
        assertFalse(drawn(client, "Can't delete last one").isEmpty());
    }

    @Test
    void theActiveProfileIsRenamedAndRecolouredWithThePicker() throws Exception {
        class_310 client = open();
        TestGame.click(client, 340, 154);
        type(client, "Main");
        clickText(client, "Rename");
        assertEquals("Main", ConfigManager.getActiveProfile().name);
        TestGame.click(client, 339, 193); // the profile's colour swatch
        // The picker's red preset is found by its draw colour, and the click lands 6 pixels inside
        // its top-left corner.
        var red = TestGame.frame(client).ops.stream().filter(o -> o.color() == 0xFFFF5555).findFirst().orElseThrow();
        TestGame.click(client, red.x1() + 6, red.y1() + 6);
        // Profile colours are stored as plain RGB without an alpha byte, unlike draw colours.
        assertEquals(0xFF5555, ConfigManager.getActiveProfile().color);
        // The rename is written to the profiles file as well as kept in memory.
        assertTrue(Files.readString(ConfigManager.getProfilesPath()).contains("\"Main\""));
    }

    @Test
    void aPickerPresetMovesThePickerSoADragKeepsItsHue() throws Exception {
        class_310 client = open();
        TestGame.click(client, 339, 193); // the green profile's swatch; the picker opens at 170, 18
        var blue = TestGame.frame(client).ops.stream().filter(o -> o.color() == 0xFF5555FF).findFirst().orElseThrow();
        TestGame.click(client, blue.x1() + 6, blue.y1() + 6);
        // The press starts a drag that ends at full saturation and value and then moves over the
        // hue bar. Because the blue preset moved the picker to blue's hue, the result is pure
        // blue, 0x0000FF.
        client.field_1755.method_25402(new class_11909(230, 60, 0), false); // in the saturation/value square
        client.field_1755.method_25403(new class_11909(297, 26, 0), 67, -34); // its top-right corner
        client.field_1755.method_25403(new class_11909(310, 26, 0), 13, 0); // on over the hue bar
        client.field_1755.method_25406(new class_11909(310, 26, 0));
        assertEquals(0x0000FF, ConfigManager.getActiveProfile().color);
    }
}
