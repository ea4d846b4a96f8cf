// Stand-in for Minecraft's FoodComponent (net.minecraft.component.type.FoodComponent): only the members DraveTo calls.
package net.minecraft;

public class class_4174 {
    public int comp_2491() { return 0; }
    public float comp_2492() { return 0f; }
    public class_4174() {}
}
