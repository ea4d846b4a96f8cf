package com.draveto.ui;

import com.draveto.TestGame;
import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import com.google.gson.Gson;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.fabricmc.example.ExampleRun;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;

/**
 * Drives the hub as a player does: the O key, clicks, typed text, and what a frame draws. The
 * window is 480x270, so the hub's list spans x 8..324 (settings button 274..290, switch 296..318)
 * from y 46, the first entry of a folder at y 62; the sidebar spans x 332..472.
 */
final class HubUi {
    private HubUi() {}

    static class_310 open() throws Exception {
        class_310 client = TestGame.start();
        pressO(client);
        return client;
    }

    static void pressO(class_310 client) {
        // The key is held for one tick so the binding sees the press; releasing it makes the next
        // call a fresh press.
        class_304.press(79);
        ExampleRun.tick(client);
        class_304.release(79);
    }

    static void type(class_310 client, String text) {
        // Each char reaches the open screen as its own typed-character event.
        for (char c : text.toCharArray()) client.field_1755.method_25400(new class_11905(c, 0));
    }

    static void key(class_310 client, int key) {
        client.field_1755.method_25404(new class_11908(key, 0, 0));
    }

    /** Filters the list to the query and opens the settings window of the first row. */
    static void openSettings(class_310 client, String query) {
        TestGame.click(client, 20, 30);
        class_3675.HELD_KEYS.add(341);
        key(client, 65); // Ctrl+A, so the query replaces the last one
        class_3675.HELD_KEYS.remove(341);
        type(client, query);
        // 282, 74 is the settings button (274..290) of the first row left by the filter.
        TestGame.click(client, 282, 74);
    }

    static List<class_332.Op> drawn(class_310 client, String text) {
        return TestGame.frame(client).ops.stream().filter(o -> text.equals(o.text())).toList();
    }

    /** Clicks the middle of a text drawn in the current frame. */
    static void clickText(class_310 client, String text) {
        List<class_332.Op> ops = drawn(client, text);
        if (ops.isEmpty()) throw new AssertionError("not drawn: " + text);
        // The last match is drawn last, so it is the topmost copy, e.g. a window title over the
        // same name in the list.
        class_332.Op op = ops.get(ops.size() - 1);
        TestGame.click(client, (op.x1() + op.x2()) / 2.0, (op.y1() + op.y2()) / 2.0);
    }

    /**
     * Reads the active config file back from disk, so assertions check what was saved.
     */
    static ModConfig saved() throws Exception {
        return saved(ConfigManager.getConfigPath());
    }

    static ModConfig saved(Path file) throws Exception {
        return new Gson().fromJson(Files.readString(file), ModConfig.class);
    }
}
