// Stand-in for Minecraft's KeyBinding (net.minecraft.client.option.KeyBinding): a press counter that
// wasPressed() drains, and the held state. press/release stand for the game's key callbacks: as in the
// game, a key pressed while a screen is open goes to that screen's keyPressed, not to the bindings.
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

    /**
     * Type and category are not kept, unlike the game, which stores both.
     */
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

    /** matchesKey: whether the key input is this binding's key. */
    public boolean method_1417(class_11908 input) { return code != -1 && input.method_74228() == code; }

    /** The key with this GLFW code went down: an open screen takes it, else every binding on it counts a press and is held. */
    public static void press(int code) {
        class_437 screen = class_310.method_1551().field_1755;
        if (screen != null) { screen.method_25404(new class_11908(code, 0, 0)); return; }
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
