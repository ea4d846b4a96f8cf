// Stand-in for Minecraft's CreativeInventoryScreen (net.minecraft.client.gui.screen.ingame.CreativeInventoryScreen).
package net.minecraft;

public class class_481 extends class_465<class_1703> {
    /**
     * The handler is passed in ready-made; the game's screen builds it from the player.
     */
    public class_481(class_1703 handler) { super(handler, class_2561.method_43471("itemGroup.inventory")); }
}
