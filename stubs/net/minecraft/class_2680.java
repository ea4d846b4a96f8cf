// Stand-in for Minecraft's BlockState (net.minecraft.block.BlockState (in MC the methods are declared on AbstractBlock.AbstractBlockState)): only the members DraveTo calls.
package net.minecraft;

public class class_2680 {
    public static final class_2680 AIR = new class_2680(new class_2248("air", null, false));
    private final class_2248 block;
    public class_2680(class_2248 block) { this.block = block; }
    public class_2248 method_26204() { return block; }
    public boolean method_26215() { return block == AIR.block; }
    /**
     * Context ignored; real collision shapes sometimes depend on it.
     */
    public class_265 method_26172(class_1922 world, class_2338 pos, class_3726 context) { return method_26220(world, pos); }
    public class_265 method_26220(class_1922 world, class_2338 pos) { return new class_265(block.solid ? new class_238(0, 0, 0, 1, 1, 1) : null); }
    public class_3620 method_26205(class_1922 world, class_2338 pos) { return block.mapColor; }
}
