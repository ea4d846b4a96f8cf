// Stand-in for Minecraft's Block (net.minecraft.block.Block): only the members DraveTo calls.
package net.minecraft;

public class class_2248 implements class_1935 {
    public class_1792 method_8389() { return null; }
    public class_5250 method_9518() { return null; }
    public class_2248() {}
}
