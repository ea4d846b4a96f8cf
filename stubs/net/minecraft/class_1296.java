// Stand-in for Minecraft's PassiveEntity (net.minecraft.entity.passive.PassiveEntity): only the members DraveTo calls.
package net.minecraft;

public abstract class class_1296 extends class_1309 {
    public class_1296() {}
}
