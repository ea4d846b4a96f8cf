// Stand-in for Minecraft's StatusEffect (net.minecraft.entity.effect.StatusEffect): only the members DraveTo calls.
package net.minecraft;

public class class_1291 {
    public String method_5567() { return null; }
    public class_1291() {}
}
