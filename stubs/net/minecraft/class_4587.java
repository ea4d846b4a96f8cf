// Stand-in for Minecraft's MatrixStack (net.minecraft.client.util.math.MatrixStack): only the members DraveTo calls.
package net.minecraft;

import java.util.*;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4587.class_4665> stack = new ArrayDeque<>(List.of(new class_4587.class_4665()));
    public void method_22903() { stack.push(new class_4587.class_4665(new Matrix4f(method_23760().matrix))); }
    public void method_22904(double x, double y, double z) { method_23760().matrix.translate((float) x, (float) y, (float) z); }
    public void method_22905(float x, float y, float z) { method_23760().matrix.scale(x, y, z); }
    public void method_22907(Quaternionf rotation) { method_23760().matrix.rotate(rotation); }
    public void method_22909() { stack.pop(); }
    public class_4587.class_4665 method_23760() { return stack.peek(); }
    public class_4587() {}

    /**
     * Each entry holds only the position matrix; the game's entry also carries a normal matrix
     * that rotate and scale update.
     */
    public static final class class_4665 {
        private final Matrix4f matrix;
        public class_4665(Matrix4f matrix) { this.matrix = matrix; }
        public Matrix4f method_23761() { return matrix; }
        public class_4665() { this(new Matrix4f()); }
    }
}
