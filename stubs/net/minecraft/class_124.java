// Stand-in for Minecraft's Formatting (net.minecraft.util.Formatting): only the members DraveTo calls.
package net.minecraft;

public enum class_124 {
    field_1060, field_1061, field_1080;
}
