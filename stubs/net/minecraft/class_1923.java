// Stand-in for Minecraft's ChunkPos (net.minecraft.util.math.ChunkPos): only the members DraveTo calls.
package net.minecraft;

public class class_1923 {
    public class_1923(class_2338 pos) {}
    public int field_9181;
    public int field_9180;
    public class_1923() {}
}
