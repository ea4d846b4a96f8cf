// Stand-in for Minecraft's SlotActionType (net.minecraft.screen.slot.SlotActionType): only the members DraveTo calls.
package net.minecraft;

public enum class_1713 {
    field_7794;
}
