// Stand-in for Minecraft's ChunkPos (net.minecraft.util.math.ChunkPos): only the members DraveTo calls.
package net.minecraft;

public class class_1923 {
    public final int field_9181;
    public final int field_9180;
    public class_1923(int x, int z) { field_9181 = x; field_9180 = z; }
    public class_1923(class_2338 pos) { this(pos.method_10263() >> 4, pos.method_10260() >> 4); }
}
