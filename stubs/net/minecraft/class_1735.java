// Stand-in for Minecraft's Slot (net.minecraft.screen.slot.Slot): only the members DraveTo calls.
package net.minecraft;

public class class_1735 {
    public int field_7874;
    public int field_7873;
    public int field_7872;
    public class_1799 method_7677() { return null; }
    public boolean method_7681() { return false; }
    public boolean method_7674(class_1657 player) { return false; }
    public class_1735() {}
}
