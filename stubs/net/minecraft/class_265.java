// Stand-in for Minecraft's VoxelShape (net.minecraft.util.shape.VoxelShape): only the members DraveTo calls.
package net.minecraft;

public abstract class class_265 {
    public boolean method_1110() { return false; }
    public double method_1105(class_2350.class_2351 axis) { return 0.0; }
    public void method_1104(class_259.class_260 consumer) {}
    public class_265() {}
}
