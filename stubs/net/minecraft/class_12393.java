// Stand-in for Minecraft's TextureFilteringMethod: only the members DraveTo calls.
package net.minecraft;

public enum class_12393 {
    field_64663, field_64664; // NONE, and RGSS (the default here)
}
