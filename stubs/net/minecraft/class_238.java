// Stand-in for Minecraft's Box (net.minecraft.util.math.Box): only the members DraveTo calls.
package net.minecraft;

public class class_238 {
    public double field_1323;
    public double field_1322;
    public double field_1321;
    public double field_1320;
    public double field_1325;
    public double field_1324;
    public class_238 method_1014(double value) { return null; }
    public class_238 method_989(double x, double y, double z) { return null; }
    public class_243 method_1005() { return null; }
    public class_238() {}
}
