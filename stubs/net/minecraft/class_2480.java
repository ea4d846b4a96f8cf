// Stand-in for Minecraft's ShulkerBoxBlock (net.minecraft.block.ShulkerBoxBlock): only the members DraveTo calls.
package net.minecraft;

public class class_2480 extends class_2248 {
    public class_1767 method_10528() { return null; }
    public class_2480() {}
}
