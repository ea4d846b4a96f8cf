// Stand-in for Minecraft's TextColor (net.minecraft.text.TextColor): only the members DraveTo calls.
package net.minecraft;

public final class class_5251 {
    public static class_5251 method_27717(int rgb) { return null; }
    public class_5251() {}
}
