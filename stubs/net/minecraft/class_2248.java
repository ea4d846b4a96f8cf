// Stand-in for Minecraft's Block (net.minecraft.block.Block): only the members DraveTo calls.
// A solid block has a full-cube shape, a non-solid one an empty shape.
package net.minecraft;

public class class_2248 implements class_1935 {
    public final String id;
    public final class_3620 mapColor;
    public final boolean solid;
    class_1792 item;
    /** id: the path under minecraft, e.g. "stone"; mapColor may be null. */
    public class_2248(String id, class_3620 mapColor, boolean solid) { this.id = id; this.mapColor = mapColor; this.solid = solid; }
    public class_1792 method_8389() { return item != null ? item : class_1802.field_8162; }
    public class_5250 method_9518() { return class_2561.method_43471(translationKey()); }
    String translationKey() { return "block.minecraft." + id; }
}
