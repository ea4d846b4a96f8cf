// Stand-in for Minecraft's BlockState (net.minecraft.block.BlockState (in MC the methods are declared on AbstractBlock.AbstractBlockState)): only the members DraveTo calls.
package net.minecraft;

public class class_2680 {
    public class_2248 method_26204() { return null; }
    public boolean method_26215() { return false; }
    public class_265 method_26172(class_1922 world, class_2338 pos, class_3726 context) { return null; }
    public class_265 method_26220(class_1922 world, class_2338 pos) { return null; }
    public class_3620 method_26205(class_1922 world, class_2338 pos) { return null; }
    public class_2680() {}
}
