// Stand-in for Minecraft's Util (net.minecraft.util.Util): only the members DraveTo calls.
package net.minecraft;

public class class_156 {
    public static long method_658() { return 0L; }
    public class_156() {}
}
