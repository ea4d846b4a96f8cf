// Stand-in for Minecraft's Vec3d (net.minecraft.util.math.Vec3d): only the members DraveTo calls.
package net.minecraft;

/**
 * This stub lacks the game's equals and hashCode, so vectors with equal coordinates compare
 * unequal here.
 */
public class class_243 {
    public final double field_1352;
    public final double field_1351;
    public final double field_1350;
    public class_243(double x, double y, double z) { field_1352 = x; field_1351 = y; field_1350 = z; }
    public double method_1025(class_243 o) { double dx = o.field_1352 - field_1352, dy = o.field_1351 - field_1351, dz = o.field_1350 - field_1350; return dx * dx + dy * dy + dz * dz; }
    public static class_243 method_24953(class_2382 v) { return new class_243(v.x + 0.5, v.y + 0.5, v.z + 0.5); }
    public String toString() { return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")"; }
}
