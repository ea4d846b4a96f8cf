// Stand-in for Minecraft's HoverEvent (net.minecraft.text.HoverEvent).
package net.minecraft;

public interface class_2568 {
    record class_10613(class_2561 value) implements class_2568 {
    }
}
