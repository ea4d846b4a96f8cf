// Stand-in for Minecraft's OrderedText (net.minecraft.text.OrderedText): only the members DraveTo calls.
package net.minecraft;

public interface class_5481 {
}
