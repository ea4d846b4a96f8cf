// Stand-in for Minecraft's BlockEntity (net.minecraft.block.entity.BlockEntity): only the members DraveTo calls.
package net.minecraft;

public abstract class class_2586 {
    public class_2338 method_11016() { return null; }
    public class_2586() {}
}
