// Stand-in for Minecraft's TextContent (net.minecraft.text.TextContent): only the members DraveTo calls.
package net.minecraft;

public interface class_7417 {
}
