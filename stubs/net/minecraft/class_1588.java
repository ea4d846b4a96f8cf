// Stand-in for Minecraft's HostileEntity (net.minecraft.entity.mob.HostileEntity): only the members DraveTo calls.
package net.minecraft;

public abstract class class_1588 extends class_1309 {
    public class_1588() {}
}
