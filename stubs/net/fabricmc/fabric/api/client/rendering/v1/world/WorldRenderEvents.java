// Stand-in for Fabric's WorldRenderEvents: only the members DraveTo calls.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.*;

public final class WorldRenderEvents {
    public static final Event<WorldRenderEvents.DebugRender> BEFORE_DEBUG_RENDER = null;
    public static final Event<WorldRenderEvents.AfterEntities> AFTER_ENTITIES = null;
    public static final Event<WorldRenderEvents.BeforeBlockOutline> BEFORE_BLOCK_OUTLINE = null;
    public WorldRenderEvents() {}

    public interface DebugRender {
        void beforeDebugRender(WorldRenderContext context);
    }

    public interface AfterEntities {
        void afterEntities(WorldRenderContext context);
    }

    public interface BeforeBlockOutline {
        boolean beforeBlockOutline(WorldRenderContext context, Object outlineRenderState);
    }
}
