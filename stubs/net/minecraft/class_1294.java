// Stand-in for Minecraft's StatusEffects (net.minecraft.entity.effect.StatusEffects): only the members DraveTo calls.
package net.minecraft;

public class class_1294 {
    public static final class_6880<class_1291> field_5904 = null;
    public static final class_6880<class_1291> field_5910 = null;
    public static final class_6880<class_1291> field_5924 = null;
    public class_1294() {}
}
