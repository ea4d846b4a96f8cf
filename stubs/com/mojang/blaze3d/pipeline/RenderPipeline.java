// Stand-in for Brigadier/Blaze3D's RenderPipeline: only the members DraveTo calls.
package com.mojang.blaze3d.pipeline;

import net.minecraft.*;

public class RenderPipeline {
    public RenderPipeline() {}
}
