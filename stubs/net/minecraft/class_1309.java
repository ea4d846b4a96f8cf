// Stand-in for Minecraft's LivingEntity (net.minecraft.entity.LivingEntity): only the members DraveTo calls.
package net.minecraft;

import java.util.*;

public abstract class class_1309 extends class_1297 {
    public double method_45325(class_6880<class_1320> attribute) { return 0.0; }
    public class_1324 method_5996(class_6880<class_1320> attribute) { return null; }
    public Collection<class_1293> method_6026() { return null; }
    public float method_6032() { return 0f; }
    public float method_6063() { return 0f; }
    public class_1799 method_6047() { return null; }
    public class_1799 method_6118(class_1304 slot) { return null; }
    public class_1309() {}
}
