// Stand-in for Minecraft's RenderLayer (net.minecraft.client.render.RenderLayer): only the members DraveTo calls.
package net.minecraft;

public abstract class class_1921 {
    public class_1921() {}
}
