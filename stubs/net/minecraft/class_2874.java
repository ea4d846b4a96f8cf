// Stand-in for Minecraft's DimensionType (net.minecraft.world.dimension.DimensionType): only the members DraveTo calls.
package net.minecraft;

public class class_2874 {
    public boolean comp_643() { return false; }
    public class_2874() {}
}
