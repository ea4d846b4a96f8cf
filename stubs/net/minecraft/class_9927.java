// Stand-in for Minecraft's InactivityFpsLimit (net.minecraft.client.option.InactivityFpsLimit): only the members DraveTo calls.
package net.minecraft;

public enum class_9927 {
    field_52744;
}
