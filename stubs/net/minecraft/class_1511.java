// Stand-in for Minecraft's EndCrystalEntity (net.minecraft.entity.decoration.EndCrystalEntity): only the members DraveTo calls.
package net.minecraft;

public class class_1511 extends class_1297 {
    public class_1511() { width = height = 2f; }
}
