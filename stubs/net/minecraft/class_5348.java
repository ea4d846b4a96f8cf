// Stand-in for Minecraft's StringVisitable (net.minecraft.text.StringVisitable).
package net.minecraft;

public interface class_5348 {
    String getString();
}
