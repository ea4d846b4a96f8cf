// Stand-in for Fabric's Event: only the members DraveTo calls.
package net.fabricmc.fabric.api.event;

import net.minecraft.*;

public abstract class Event<T> {
    public void register(T listener) {}
    public Event() {}
}
