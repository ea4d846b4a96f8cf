// Stand-in for Minecraft's EntityAttribute (net.minecraft.entity.attribute.EntityAttribute): only the members DraveTo calls.
package net.minecraft;

public class class_1320 {
    public final double defaultValue;
    public class_1320(double defaultValue) { this.defaultValue = defaultValue; }
}
