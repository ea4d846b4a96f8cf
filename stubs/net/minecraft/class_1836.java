// Stand-in for Minecraft's TooltipType (net.minecraft.item.tooltip.TooltipType): only the members DraveTo calls.
package net.minecraft;

public interface class_1836 {
}
