// Stand-in for Minecraft's Identifier (net.minecraft.util.Identifier): only the members DraveTo calls.
package net.minecraft;

public final class class_2960 {
    public static class_2960 method_60655(String namespace, String path) { return null; }
    public static class_2960 method_60656(String path) { return null; }
    public static class_2960 method_12829(String id) { return null; }
    public String method_12836() { return null; }
    public String method_12832() { return null; }
    public String toString() { return null; }
    public boolean equals(Object o) { return false; }
    public class_2960() {}
}
