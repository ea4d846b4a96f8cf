// Stand-in for Minecraft's Registries (net.minecraft.registry.Registries): only the members DraveTo calls.
package net.minecraft;

public class class_7923 {
    public static final class_7922<class_1792> field_41178 = null;
    public static final class_2378<class_2396<?>> field_41180 = null;
    public static final class_2378<class_1291> field_41174 = null;
    public class_7923() {}
}
