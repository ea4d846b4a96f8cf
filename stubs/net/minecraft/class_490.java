// Stand-in for Minecraft's InventoryScreen (net.minecraft.client.gui.screen.ingame.InventoryScreen).
package net.minecraft;

public class class_490 extends class_465<class_1703> {
    /**
     * The handler is passed in; the game's screen uses the player's own handler.
     */
    public class_490(class_1703 handler) { super(handler, class_2561.method_43471("container.crafting")); }
}
