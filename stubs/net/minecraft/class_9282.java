// Stand-in for Minecraft's DyedColorComponent (net.minecraft.component.type.DyedColorComponent): only the members DraveTo calls.
package net.minecraft;

public record class_9282(int comp_2384) {
}
