// Stand-in for Minecraft's DimensionType (net.minecraft.world.dimension.DimensionType): only the members DraveTo calls.
package net.minecraft;

public record class_2874(boolean comp_643) {
}
