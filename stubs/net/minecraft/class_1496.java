// Stand-in for Minecraft's AbstractHorseEntity (net.minecraft.entity.passive.AbstractHorseEntity): only the members DraveTo calls.
package net.minecraft;

public abstract class class_1496 extends class_1296 {
    public class_1496() {}
}
