// Stand-in for Minecraft's RenderLayers (net.minecraft.client.render.RenderLayers (1.21.11)): only the members DraveTo calls.
package net.minecraft;

public class class_12249 {
    public static class_1921 method_76015() { return null; }
    public class_12249() {}
}
