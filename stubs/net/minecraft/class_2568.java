// Stand-in for Minecraft's HoverEvent (net.minecraft.text.HoverEvent (1.21.5+)): only the members DraveTo calls.
package net.minecraft;

public interface class_2568 {

    public static class class_10613 implements class_2568 {
        public class_10613(class_2561 value) {}
        public class_10613() {}
    }
}
