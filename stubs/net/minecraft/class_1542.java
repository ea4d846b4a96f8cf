// Stand-in for Minecraft's ItemEntity (net.minecraft.entity.ItemEntity): only the members DraveTo calls.
package net.minecraft;

public class class_1542 extends class_1297 {
    public class_1799 stack = class_1799.field_8037;
    public class_1542() { width = height = 0.25f; }
    public class_1542(class_1799 stack) { this(); this.stack = stack; }
}
