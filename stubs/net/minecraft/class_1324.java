// Stand-in for Minecraft's EntityAttributeInstance (net.minecraft.entity.attribute.EntityAttributeInstance): only the members DraveTo calls.
package net.minecraft;

public class class_1324 {
    public double baseValue;
    public class_1324(double baseValue) { this.baseValue = baseValue; }
    public double method_6194() { return baseValue; }
}
