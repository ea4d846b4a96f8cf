// Stand-in for Minecraft's TooltipDisplayComponent (net.minecraft.component.type.TooltipDisplayComponent (1.21.5+)): only the members DraveTo calls.
package net.minecraft;

public class class_10712 {
    public class_10712() {}
}
