// Stand-in for Minecraft's TooltipAppender (net.minecraft.item.tooltip.TooltipAppender): only the members DraveTo calls.
package net.minecraft;

public interface class_9299 {
}
