// Stand-in for Minecraft's PlayerInventory (net.minecraft.entity.player.PlayerInventory (implements Inventory class_1263 in MC)): only the members DraveTo calls.
// 41 slots: 0-8 hotbar, 9-35 main, 36-39 armour (feet..head), 40 off hand.
package net.minecraft;

import java.util.*;

public class class_1661 {
    public final List<class_1799> stacks = new ArrayList<>(Collections.nCopies(41, class_1799.field_8037));
    public int selectedSlot;
    public class_1799 method_5438(int slot) { return slot >= 0 && slot < stacks.size() ? stacks.get(slot) : class_1799.field_8037; }
    public int method_5439() { return stacks.size(); }
    public class_1661() {}
}
