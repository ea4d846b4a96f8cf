// Stand-in for Minecraft's MessageIndicator (net.minecraft.client.gui.hud.MessageIndicator): only the members DraveTo calls.
package net.minecraft;

public class class_7591 {
    public class_7591() {}
}
