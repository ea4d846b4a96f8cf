// Stand-in for Minecraft's ItemEntity (net.minecraft.entity.ItemEntity): only the members DraveTo calls.
package net.minecraft;

public class class_1542 extends class_1297 {
    public class_1542() {}
}
