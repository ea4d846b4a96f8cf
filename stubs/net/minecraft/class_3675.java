// Stand-in for Minecraft's InputUtil (net.minecraft.client.util.InputUtil): only the members DraveTo calls.
package net.minecraft;

public class class_3675 {
    public static boolean method_15987(class_1041 window, int key) { return false; }
    public class_3675() {}

    public enum class_307 {
        field_1668;
    }
}
