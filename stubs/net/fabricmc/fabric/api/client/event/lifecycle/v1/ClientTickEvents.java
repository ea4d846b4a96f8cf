// Stand-in for Fabric's ClientTickEvents: only the members DraveTo calls.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.*;

public final class ClientTickEvents {
    public static final Event<ClientTickEvents.EndTick> END_CLIENT_TICK = null;
    public ClientTickEvents() {}

    public interface EndTick {
        void onEndTick(class_310 client);
    }
}
