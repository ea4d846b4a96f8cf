// Stand-in for Fabric API's WorldRenderEvents (1.21.9+ package).
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    public static final Event<WorldRenderEvents.DebugRender> BEFORE_DEBUG_RENDER = new Event<>(ls -> ctx -> ls.forEach(l -> l.beforeDebugRender(ctx)));
    public static final Event<WorldRenderEvents.AfterEntities> AFTER_ENTITIES = new Event<>(ls -> ctx -> ls.forEach(l -> l.afterEntities(ctx)));
    /** Any listener answering false cancels the vanilla outline. */
    public static final Event<WorldRenderEvents.BeforeBlockOutline> BEFORE_BLOCK_OUTLINE = new Event<>(ls -> (ctx, state) -> {
        for (BeforeBlockOutline l : ls) if (!l.beforeBlockOutline(ctx, state)) return false;
        return true;
    });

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
