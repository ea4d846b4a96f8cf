// Stand-in for Minecraft's ComponentType (net.minecraft.component.ComponentType): only the members DraveTo calls.
package net.minecraft;

public interface class_9331<T> {
}
