// Stand-in for Fabric's WorldRenderContext: only the members DraveTo calls.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.minecraft.*;

public interface WorldRenderContext {
    class_4597 consumers();
    class_4587 matrices();
}
