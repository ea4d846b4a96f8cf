// Stand-in for Minecraft's TagKey (net.minecraft.registry.tag.TagKey): only the members DraveTo calls.
package net.minecraft;

public class class_6862<T> {
    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) { return null; }
    public class_6862() {}
}
