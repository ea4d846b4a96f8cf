// Stand-in for Minecraft's EntityRenderDispatcher (net.minecraft.client.render.entity.EntityRenderDispatcher): only the members DraveTo calls.
package net.minecraft;

public class class_898 {
    public class_898() {}
}
