// Stand-in for Minecraft's Vec3i (net.minecraft.util.math.Vec3i): only the members DraveTo calls.
package net.minecraft;

public class class_2382 {
    public int method_10263() { return 0; }
    public int method_10264() { return 0; }
    public int method_10260() { return 0; }
    public class_2382() {}
}
