// Stand-in for Fabric API's TooltipComponentCallback: the first non-null component wins.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_5632;
import net.minecraft.class_5684;

public interface TooltipComponentCallback {
    Event<TooltipComponentCallback> EVENT = new Event<>(ls -> data -> {
        for (TooltipComponentCallback l : ls) {
            class_5684 c = l.getComponent(data);
            if (c != null) return c;
        }
        return null;
    });

    class_5684 getComponent(class_5632 data);
}
