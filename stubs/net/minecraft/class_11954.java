// Stand-in for Minecraft's BlockEntityRenderState (net.minecraft.client.render.block.entity.state.BlockEntityRenderState): only the members DraveTo calls.
package net.minecraft;

public class class_11954 {
    public class_11954() {}
}
