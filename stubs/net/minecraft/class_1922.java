// Stand-in for Minecraft's BlockView (net.minecraft.world.BlockView): only the members DraveTo calls.
package net.minecraft;

public interface class_1922 {
}
