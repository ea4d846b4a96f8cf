// Stand-in for Minecraft's VoxelShapes (net.minecraft.util.shape.VoxelShapes): only the members DraveTo calls.
package net.minecraft;

public final class class_259 {
    public class_259() {}

    public interface class_260 {
        void consume(double minX, double minY, double minZ, double maxX, double maxY, double maxZ);
    }
}
