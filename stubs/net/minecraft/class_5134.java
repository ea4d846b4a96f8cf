// Stand-in for Minecraft's EntityAttributes (net.minecraft.entity.attribute.EntityAttributes): only the members DraveTo calls.
package net.minecraft;

public class class_5134 {
    public static final class_6880<class_1320> field_47759 = of("entity_interaction_range", 3.0);
    public static final class_6880<class_1320> field_23728 = of("jump_strength", 0.42);
    public static final class_6880<class_1320> field_23719 = of("movement_speed", 0.7);
    private static class_6880<class_1320> of(String path, double defaultValue) { return new class_6880.Entry<>(new class_1320(defaultValue), new class_5321<>(class_2960.method_60656("attribute"), class_2960.method_60656(path))); }
}
