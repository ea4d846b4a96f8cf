// Stand-in for Minecraft's CreativeInventoryScreen (net.minecraft.client.gui.screen.ingame.CreativeInventoryScreen): only the members DraveTo calls.
package net.minecraft;

public class class_481 extends class_465<class_1703> {
    public class_481() {}
}
