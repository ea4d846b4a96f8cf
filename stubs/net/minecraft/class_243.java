// Stand-in for Minecraft's Vec3d (net.minecraft.util.math.Vec3d): only the members DraveTo calls.
package net.minecraft;

public class class_243 {
    public double field_1352;
    public double field_1351;
    public double field_1350;
    public double method_1025(class_243 other) { return 0.0; }
    public static class_243 method_24953(class_2382 vec) { return null; }
    public class_243() {}
}
