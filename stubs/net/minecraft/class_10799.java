// Stand-in for Minecraft's RenderPipelines (net.minecraft.client.gl.RenderPipelines (1.21.5+)): only the members DraveTo calls.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public class class_10799 {
    public static final RenderPipeline field_56883 = new RenderPipeline();
    public class_10799() {}
}
