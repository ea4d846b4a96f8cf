// Stand-in for Minecraft's CloudRenderMode (net.minecraft.client.option.CloudRenderMode): only the members DraveTo calls.
package net.minecraft;

public enum class_4063 {
    field_18162, field_18164; // OFF, and FANCY (the default)
}
