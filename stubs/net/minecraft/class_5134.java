// Stand-in for Minecraft's EntityAttributes (net.minecraft.entity.attribute.EntityAttributes): only the members DraveTo calls.
package net.minecraft;

public class class_5134 {
    public static final class_6880<class_1320> field_47759 = null;
    public static final class_6880<class_1320> field_23728 = null;
    public static final class_6880<class_1320> field_23719 = null;
    public class_5134() {}
}
