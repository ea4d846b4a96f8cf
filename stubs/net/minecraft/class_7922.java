// Stand-in for Minecraft's DefaultedRegistry (net.minecraft.registry.DefaultedRegistry): only the members DraveTo calls.
package net.minecraft;

public interface class_7922<T> extends class_2378<T> {
}
