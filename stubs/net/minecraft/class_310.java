// Stand-in for Minecraft's MinecraftClient (net.minecraft.client.MinecraftClient): only the members DraveTo calls.
package net.minecraft;

public class class_310 {
    public static class_310 method_1551() { return null; }
    public class_746 field_1724;
    public class_638 field_1687;
    public class_315 field_1690;
    public class_329 field_1705;
    public class_437 field_1755;
    public class_239 field_1765;
    public class_327 field_1772;
    public class_757 field_1773;
    public class_309 field_1774;
    public void method_1507(class_437 screen) {}
    public class_1041 method_22683() { return null; }
    public class_1060 method_1531() { return null; }
    public class_642 method_1558() { return null; }
    public class_634 method_1562() { return null; }
    public boolean method_1569() { return false; }
    public class_1132 method_1576() { return null; }
    public boolean method_1496() { return false; }
    public int method_47599() { return 0; }
    public class_9779 method_61966() { return null; }
    public class_310() {}
}
