// Stand-in for Fabric's FabricClientCommandSource: only the members DraveTo calls.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.*;

public interface FabricClientCommandSource {
    class_310 getClient();
}
