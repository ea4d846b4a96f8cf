// Stand-in for Minecraft's BlockItem (net.minecraft.item.BlockItem): only the members DraveTo calls.
package net.minecraft;

public class class_1747 extends class_1792 {
    public class_2248 method_7711() { return null; }
    public class_1747() {}
}
