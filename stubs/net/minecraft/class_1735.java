// Stand-in for Minecraft's Slot (net.minecraft.screen.slot.Slot): only the members DraveTo calls.
package net.minecraft;

public class class_1735 {
    public int field_7874;
    public int field_7873;
    public int field_7872;
    /**
     * Holds its stack directly, where Minecraft's Slot reads it from its inventory.
     */
    public class_1799 stack = class_1799.field_8037;
    public class_1735(int id, int x, int y, class_1799 stack) { field_7874 = id; field_7873 = x; field_7872 = y; this.stack = stack; }
    public class_1799 method_7677() { return stack; }
    public boolean method_7681() { return !stack.method_7960(); }
    public boolean method_7674(class_1657 player) { return true; }
    public class_1735() {}
}
