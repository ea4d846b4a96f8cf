// Stand-in for Minecraft's Entity (net.minecraft.entity.Entity): only the members DraveTo calls.
package net.minecraft;

import java.util.*;

public abstract class class_1297 {
    public boolean method_31481() { return false; }
    public void method_31472() {}
    public class_238 method_5829() { return null; }
    public double method_5858(class_1297 other) { return 0.0; }
    public float method_5739(class_1297 other) { return 0f; }
    public double method_23317() { return 0.0; }
    public double method_23318() { return 0.0; }
    public double method_23321() { return 0.0; }
    public class_2338 method_24515() { return null; }
    public class_2350 method_5735() { return null; }
    public float method_36454() { return 0f; }
    public float method_36455() { return 0f; }
    public float method_61415(float tickDelta) { return 0f; }
    public class_243 method_30950(float tickDelta) { return null; }
    public class_243 method_18798() { return null; }
    public boolean method_5805() { return false; }
    public boolean method_5809() { return false; }
    public class_1297 method_5854() { return null; }
    public class_1299<?> method_5864() { return null; }
    public UUID method_5667() { return null; }
    public boolean method_5624() { return false; }
    public void method_5728(boolean sprinting) {}
    public boolean method_5715() { return false; }
    public boolean method_7325() { return false; }
    public class_1297() {}
}
