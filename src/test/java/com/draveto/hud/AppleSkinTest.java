package com.draveto.hud;

import static org.junit.jupiter.api.Assertions.*;

import com.draveto.TestGame;
import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import java.util.List;
import net.fabricmc.example.ExampleRun;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class AppleSkinTest {
    private static final class_2960 ICONS = class_2960.method_60655("draveto", "textures/icons.png");

    /** Where each drawn saturation icon sits: the hunger bar ends 91 px right of the centre (240), 39 above the bottom. */
    private static List<String> saturation(class_332 frame) {
        // Draw order is kept, so an icon drawn twice shows up twice.
        return frame.ops.stream().filter(o -> ICONS.equals(o.subject())).map(o -> o.x1() + "," + o.y1()).toList();
    }

    @Test
    void saturationIconsAndTheHeldFoodsPreviewDrawOverHudAndScreens() throws Exception {
        class_310 client = TestGame.start();
        ModConfig config = TestGame.config();
        config.features.appleSkin = true;
        ConfigManager.save(config);
        // Icons step 8 px leftwards from 322 (331 - 9); y 231 is 270 - 39.
        client.field_1724.hungerManager.foodLevel = 13;
        // Saturation 5 fills icons 0..2 from the right end of the bar.
        assertEquals(List.of("322,231", "314,231", "306,231"), saturation(TestGame.frame(client)));

        // Slot 0 is the main hand here, and the stack carries 4 food and 2.4 saturation.
        client.field_1724.inventory.stacks.set(0, new class_1799(class_1802.field_8477).set(class_9334.field_50075, new class_4174(4, 2.4f)));
        class_332 frame = TestGame.frame(client);
        // The preview pulses; at its faded point a frame draws none of it.
        for (int i = 0; i < 5 && frame.ops.stream().noneMatch(o -> o.kind().equals("sprite")); i++) {
            Thread.sleep(40);
            frame = TestGame.frame(client);
        }
        // Food 13 + 4 = 17: icon 6's missing half completes it, icon 7 a whole, icon 8 half.
        assertEquals(List.of("minecraft:hud/food_full@274", "minecraft:hud/food_full@266", "minecraft:hud/food_half@258"),
                frame.ops.stream().filter(o -> o.kind().equals("sprite")).map(o -> o.subject() + "@" + o.x1()).toList());
        // Saturation 5 + 2.4 adds icons 2 and 3.
        assertEquals(List.of("322,231", "314,231", "306,231", "306,231", "298,231"), saturation(frame));

        // The key only takes effect on the next tick.
        class_304.press(79);
        ExampleRun.tick(client);
        // With the hub open the HUD is not drawn, but the food overlay is.
        frame = TestGame.frame(client);
        // The missing coords text shows the HUD was skipped.
        assertFalse(frame.texts().contains("X: 10 Y: 64 Z: -4"));
        assertTrue(saturation(frame).containsAll(List.of("322,231", "314,231", "306,231")));
    }
}
