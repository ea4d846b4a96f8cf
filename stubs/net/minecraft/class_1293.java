// Stand-in for Minecraft's StatusEffectInstance (net.minecraft.entity.effect.StatusEffectInstance): only the members DraveTo calls.
package net.minecraft;

public class class_1293 {
    public class_6880<class_1291> method_5579() { return null; }
    public int method_5578() { return 0; }
    public int method_5584() { return 0; }
    public boolean method_48559() { return false; }
    public class_1293() {}
}
