// Stand-in for Minecraft's StringVisitable (net.minecraft.text.StringVisitable): only the members DraveTo calls.
package net.minecraft;

public interface class_5348 {
    default String getString() { return null; }
}
