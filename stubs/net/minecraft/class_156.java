// Stand-in for Minecraft's Util (net.minecraft.util.Util): a monotonic millisecond clock, which a test may
// move forward with OFFSET_MS.
package net.minecraft;

public class class_156 {
    public static long OFFSET_MS;

    public static long method_658() { return System.nanoTime() / 1_000_000L + OFFSET_MS; }
}
