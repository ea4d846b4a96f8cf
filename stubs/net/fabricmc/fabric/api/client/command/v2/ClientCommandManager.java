// Stand-in for Fabric's ClientCommandManager: only the members DraveTo calls.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import net.minecraft.*;

public final class ClientCommandManager {
    public static LiteralArgumentBuilder<FabricClientCommandSource> literal(String name) { return null; }
    public ClientCommandManager() {}
}
