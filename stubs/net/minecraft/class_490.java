// Stand-in for Minecraft's InventoryScreen (net.minecraft.client.gui.screen.ingame.InventoryScreen): only the members DraveTo calls.
package net.minecraft;

public class class_490 extends class_465<class_1703> {
    public class_490() {}
}
