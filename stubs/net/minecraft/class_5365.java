// Stand-in for Minecraft's GraphicsMode (net.minecraft.client.option.GraphicsMode (a graphics preset enum in 1.21.11)): only the members DraveTo calls.
package net.minecraft;

public enum class_5365 {
    field_25427, field_25428; // FAST, and FANCY (the default)
}
