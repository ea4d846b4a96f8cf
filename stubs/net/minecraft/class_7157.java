// Stand-in for Minecraft's CommandRegistryAccess (net.minecraft.command.CommandRegistryAccess): only the members DraveTo calls.
package net.minecraft;

public interface class_7157 {
}
