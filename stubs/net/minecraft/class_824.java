// Stand-in for Minecraft's BlockEntityRenderDispatcher (net.minecraft.client.render.block.entity.BlockEntityRenderDispatcher): only the members DraveTo calls.
package net.minecraft;

public class class_824 {
    public class_824() {}
}
