// Stand-in for Minecraft's TooltipData (net.minecraft.item.tooltip.TooltipData): only the members DraveTo calls.
package net.minecraft;

public interface class_5632 {
}
