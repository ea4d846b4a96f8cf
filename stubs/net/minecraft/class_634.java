// Stand-in for Minecraft's ClientPlayNetworkHandler (net.minecraft.client.network.ClientPlayNetworkHandler): only the members DraveTo calls.
package net.minecraft;

import java.util.*;

public class class_634 {
    public final Map<UUID, class_640> playerList = new HashMap<>();
    public class_640 method_2871(UUID uuid) { return playerList.get(uuid); }
    public class_634() {}
}
