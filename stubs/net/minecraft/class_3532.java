// Stand-in for Minecraft's MathHelper (net.minecraft.util.math.MathHelper): only the members DraveTo calls.
package net.minecraft;

public class class_3532 {
    public static int method_15340(int value, int min, int max) { return 0; }
    public static float method_15363(float value, float min, float max) { return 0f; }
    public static double method_15350(double value, double min, double max) { return 0.0; }
    public static int method_15357(double value) { return 0; }
    public static float method_16439(float delta, float start, float end) { return 0f; }
    public class_3532() {}
}
