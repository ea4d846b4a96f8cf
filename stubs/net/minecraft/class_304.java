// Stand-in for Minecraft's KeyBinding (net.minecraft.client.option.KeyBinding): a press counter that
// wasPressed() drains, and the held state. press/release stand for the game's key callbacks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();
    public final String translationKey;
    /** The bound GLFW key, -1 when unbound; the player rebinds it in the game's Controls screen. */
    public int code;
    private int timesPressed;
    private boolean pressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_304.class_11900 category) {
        this.translationKey = translationKey;
        this.code = code;
        ALL.add(this);
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public boolean method_1434() { return pressed; }

    /** The key with this GLFW code went down: every binding on it counts a press and is held. */
    public static void press(int code) {
        for (class_304 k : ALL) if (k.code == code && code != -1) { k.timesPressed++; k.pressed = true; }
    }

    /** The key with this GLFW code went up. */
    public static void release(int code) {
        for (class_304 k : ALL) if (k.code == code) k.pressed = false;
    }

    public record class_11900(class_2960 id) {
        public static class_304.class_11900 method_74698(class_2960 id) { return new class_11900(id); }
    }
}
