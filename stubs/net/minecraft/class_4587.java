// Stand-in for Minecraft's MatrixStack (net.minecraft.client.util.math.MatrixStack): only the members DraveTo calls.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    public void method_22903() {}
    public void method_22904(double x, double y, double z) {}
    public void method_22905(float x, float y, float z) {}
    public void method_22907(Quaternionf rotation) {}
    public void method_22909() {}
    public class_4587.class_4665 method_23760() { return null; }
    public class_4587() {}

    public static final class class_4665 {
        public Matrix4f method_23761() { return null; }
        public class_4665() {}
    }
}
