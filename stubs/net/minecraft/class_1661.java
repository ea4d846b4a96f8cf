// Stand-in for Minecraft's PlayerInventory (net.minecraft.entity.player.PlayerInventory (implements Inventory class_1263 in MC)): only the members DraveTo calls.
package net.minecraft;

public class class_1661 {
    public class_1799 method_5438(int slot) { return null; }
    public int method_5439() { return 0; }
    public class_1661() {}
}
