// Stand-in for Minecraft's LightmapTextureManager (net.minecraft.client.render.LightmapTextureManager): only the members DraveTo calls.
package net.minecraft;

public class class_765 {
    public class_765() {}
}
