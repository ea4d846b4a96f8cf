// Stand-in for Minecraft's OrderedText (net.minecraft.text.OrderedText): here it keeps the text it was made from.
package net.minecraft;

public interface class_5481 {
    class_2561 text();
}
