// Stand-in for Minecraft's FoodComponent (net.minecraft.component.type.FoodComponent): only the members DraveTo calls.
package net.minecraft;

public record class_4174(int comp_2491, float comp_2492) {
}
