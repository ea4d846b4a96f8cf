// Stand-in for Minecraft's TagKey (net.minecraft.registry.tag.TagKey): only the members DraveTo calls.
package net.minecraft;

/** Equal when registry and id are equal. Item tag contents are the class_1792.tags sets. */
public record class_6862<T>(class_5321<? extends class_2378<T>> registry, class_2960 id) {
    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) { return new class_6862<>(registry, id); }
}
