// Stand-in for Minecraft's ClientPlayerInteractionManager (net.minecraft.client.network.ClientPlayerInteractionManager): only the members DraveTo calls.
package net.minecraft;

public class class_636 {
    public class_636() {}
}
