// Stand-in for Minecraft's ScreenHandlerProvider (net.minecraft.client.gui.screen.ingame.ScreenHandlerProvider): only the members DraveTo calls.
package net.minecraft;

public interface class_3936<T extends class_1703> {
    T method_17577();
}
