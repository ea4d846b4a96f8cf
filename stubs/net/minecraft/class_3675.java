// Stand-in for Minecraft's InputUtil (net.minecraft.client.util.InputUtil): keys held are a set of GLFW codes.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_3675 {
    public static final Set<Integer> HELD_KEYS = new HashSet<>();

    /**
     * Ignores the window and reads HELD_KEYS, unlike the game, which asks GLFW.
     */
    public static boolean method_15987(class_1041 window, int key) { return HELD_KEYS.contains(key); }

    public enum class_307 {
        field_1668;
    }
}
