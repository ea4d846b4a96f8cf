// Stand-in for Fabric's ClientModInitializer: only the members DraveTo calls.
package net.fabricmc.api;

import net.minecraft.*;

public interface ClientModInitializer {
    void onInitializeClient();
}
