// Stand-in for Minecraft's InGameOverlayRenderer (net.minecraft.client.gui.hud.InGameOverlayRenderer): only the members DraveTo calls.
package net.minecraft;

public class class_4603 {
    public class_4603() {}
}
