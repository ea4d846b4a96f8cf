// Stand-in for Minecraft's Element (net.minecraft.client.gui.Element).
package net.minecraft;

public interface class_364 {
    default boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; }
}
