// Stand-in for Minecraft's StatusEffects (net.minecraft.entity.effect.StatusEffects): only the members DraveTo calls.
package net.minecraft;

public class class_1294 {
    public static final class_6880<class_1291> field_5904 = register("speed");
    public static final class_6880<class_1291> field_5910 = register("strength");
    public static final class_6880<class_1291> field_5924 = register("regeneration");
    private static class_6880<class_1291> register(String path) { return ((class_2378.Simple<class_1291>) class_7923.field_41174).register(path, new class_1291()); }
}
