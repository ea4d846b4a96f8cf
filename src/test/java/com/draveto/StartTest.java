/*
 * Runs the mod through a test client and checks start-up, config persistence and the colour
 * helpers. Each test that needs the client calls TestGame.start first. Before reloading,
 * TestGame.forget is called on ConfigManager's config and profilesData fields, and the assertions
 * that follow expect load and getActiveProfile to reflect the files written in the test.
 */
package com.draveto;

import static org.junit.jupiter.api.Assertions.*;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import com.draveto.ui.ColorMath;
import java.nio.file.Files;
import net.fabricmc.example.ExampleRun;
import net.minecraft.class_310;
import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void modStartsFromItsEntrypointAndDrawsTheCoordinates() throws Exception {
        class_310 client = TestGame.start();
        ExampleRun.tick(client);
        // A fresh config is expected to carry 480 as the HUD layout width.
        assertEquals(480, ConfigManager.load().hud.layoutWidth);
        String coords = String.join(" ", TestGame.frame(client).texts());
        // The frame's texts are joined into one string, which doubles as the failure message.
        assertTrue(coords.contains("X: 10") && coords.contains("Z: -4"), coords);
    }

    @Test
    void configIsSavedReadBackAndFallsBackToDefaultsWhenBroken() throws Exception {
        TestGame.start();
        ModConfig config = ConfigManager.load();
        config.features.fpsHud = true;
        ConfigManager.save(config);
        TestGame.forget(ConfigManager.class, "config");
        assertTrue(ConfigManager.load().features.fpsHud);

        Files.writeString(ConfigManager.getConfigPath(), "{ not json");
        TestGame.forget(ConfigManager.class, "config");
        // Unparsable JSON must yield the ModConfig default, not the true saved just before.
        assertEquals(new ModConfig().features.fpsHud, ConfigManager.load().features.fpsHud);

        // A truncated profile list falls back to the default profile.
        Files.writeString(ConfigManager.getProfilesPath(), "{ \"profiles\": [");
        TestGame.forget(ConfigManager.class, "profilesData");
        // Both fields are forgotten so the profile file is read again together with the config.
        TestGame.forget(ConfigManager.class, "config");
        assertEquals("Default", ConfigManager.getActiveProfile().name);
    }

    @Test
    void colorMathParsesAndFormats() {
        assertEquals("#12AB34", ColorMath.toHex(0xFF12AB34));
        assertEquals("#8012AB34", ColorMath.toHex(0x8012AB34));
        assertEquals(0xFF12AB34, ColorMath.parseRgbHex("#12ab34", 7));
        // Five digits after '#' fail the length test and give back the fallback 7; 'zz0000' passes
        // that test but fails the digit check.
        assertEquals(7, ColorMath.parseRgbHex("#12ab3", 7));
        assertEquals(7, ColorMath.parseRgbHex("zz0000", 7));
        assertEquals(0xFFFFFFFF, ColorMath.parseRgbOrArgbHexOrNull("#FFFFFFFF"));
        assertEquals(0xFF00FF00, ColorMath.parseRgbOrArgbHexOrNull("00FF00"));
        assertNull(ColorMath.parseRgbOrArgbHexOrNull("#12345"));
        assertEquals(1.5, ColorMath.parseDouble(ColorMath.formatFloat(1.5f), 0));
        assertEquals(3.0, ColorMath.parseDouble("abc", 3.0));
        float[] hsv = ColorMath.rgbToHsv(0x00FF00);
        assertEquals(1 / 3f, hsv[0], 1e-4);
        // Green gives h = (0 - 0) / 1 + 2 = 2, so 2/6 = 1/3; hsvToRgb then finds sector 2, and
        // case 2 yields p, v, t = 0, 1, 0.
        assertEquals(0x00FF00, ColorMath.hsvToRgb(hsv[0], hsv[1], hsv[2]));
        // h = 1 wraps: 1 - floor(1) = 0 gives sector 0, and case 0 yields v, t, p = 1, 0, 0.
        assertEquals(0xFF0000, ColorMath.hsvToRgb(1f, 1f, 1f));
    }
}
