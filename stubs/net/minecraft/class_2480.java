// Stand-in for Minecraft's ShulkerBoxBlock (net.minecraft.block.ShulkerBoxBlock): only the members DraveTo calls.
package net.minecraft;

public class class_2480 extends class_2248 {
    private final class_1767 color;
    /** color null for the plain shulker box. */
    public class_2480(String id, class_1767 color) { super(id, new class_3620(color == null ? 0x7F3FB2 : color.method_7790()), true); this.color = color; }
    public class_1767 method_10528() { return color; }
}
