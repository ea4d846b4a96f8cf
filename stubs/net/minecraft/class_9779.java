// Stand-in for Minecraft's RenderTickCounter (net.minecraft.client.render.RenderTickCounter): only the members DraveTo calls.
package net.minecraft;

public interface class_9779 {
    float method_60637(boolean ignoreFreeze);
}
