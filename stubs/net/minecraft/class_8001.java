// Stand-in for Minecraft's HoveredTooltipPositioner (net.minecraft.client.gui.tooltip.HoveredTooltipPositioner): only the members DraveTo calls.
package net.minecraft;

public class class_8001 implements class_8000 {
    public static final class_8000 field_41687 = null;
    public class_8001() {}
}
