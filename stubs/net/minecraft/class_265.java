// Stand-in for Minecraft's VoxelShape (net.minecraft.util.shape.VoxelShape): only the members DraveTo calls.
// A shape made of at most one box (null for the empty shape), in block-local coordinates.
package net.minecraft;

public class class_265 {
    private final class_238 box;
    public class_265(class_238 box) { this.box = box; }
    public boolean method_1110() { return box == null; }
    public double method_1105(class_2350.class_2351 axis) {
        if (box == null) return Double.NEGATIVE_INFINITY;
        return switch (axis) { case field_11048 -> box.field_1320; case field_11052 -> box.field_1325; case field_11051 -> box.field_1324; };
    }
    /** The 12 edges of the box, each as (start, end). */
    public void method_1104(class_259.class_260 c) {
        if (box == null) return;
        double[] xs = {box.field_1323, box.field_1320}, ys = {box.field_1322, box.field_1325}, zs = {box.field_1321, box.field_1324};
        for (int i = 0; i < 2; i++) for (int j = 0; j < 2; j++) {
            c.consume(xs[0], ys[i], zs[j], xs[1], ys[i], zs[j]);
            c.consume(xs[i], ys[0], zs[j], xs[i], ys[1], zs[j]);
            c.consume(xs[i], ys[j], zs[0], xs[i], ys[j], zs[1]);
        }
    }
}
