// Stand-in for Minecraft's RenderLayers (net.minecraft.client.render.RenderLayers (1.21.11)): only the members DraveTo calls.
package net.minecraft;

public class class_12249 {
    private static final class_1921 LINES = new class_1921() {};
    public static class_1921 method_76015() { return LINES; }
    public class_12249() {}
}
