// Stand-in for Minecraft's Enchantment (net.minecraft.enchantment.Enchantment): only the members DraveTo calls.
package net.minecraft;

public class class_1887 {
    public class_2561 comp_2686() { return null; }
    public static class_2561 method_8179(class_6880<class_1887> enchantment, int level) { return null; }
    public class_1887() {}
}
