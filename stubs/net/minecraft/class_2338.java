// Stand-in for Minecraft's BlockPos (net.minecraft.util.math.BlockPos): only the members DraveTo calls.
package net.minecraft;

public class class_2338 extends class_2382 {
    public static class_2338 method_49637(double x, double y, double z) { return null; }
    public class_2338 method_10069(int dx, int dy, int dz) { return null; }
    public class_2338 method_10084() { return null; }
    public class_2338() {}

    public static class class_2339 extends class_2338 {
        public class_2339() {}
        public class_2338.class_2339 method_10103(int x, int y, int z) { return null; }
    }
}
