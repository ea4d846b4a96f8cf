// Stand-in for Minecraft's ClientPlayNetworkHandler (net.minecraft.client.network.ClientPlayNetworkHandler): only the members DraveTo calls.
package net.minecraft;

import java.util.*;

public class class_634 {
    public class_640 method_2871(UUID uuid) { return null; }
    public class_634() {}
}
