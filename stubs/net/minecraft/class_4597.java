// Stand-in for Minecraft's VertexConsumerProvider (net.minecraft.client.render.VertexConsumerProvider): only the members DraveTo calls.
package net.minecraft;

import java.util.*;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface class_4597 {
    class_4588 method_73477(class_1921 layer);

    /** A provider whose one buffer records every vertex: its position after the matrix, then the colour and line width given for it. */
    final class Recording implements class_4597, class_4588 {
        public final List<Vertex> vertices = new ArrayList<>();
        /** Set when no BEFORE_BLOCK_OUTLINE listener cancelled the game's own block outline. */
        public boolean vanillaOutline;
        /**
         * Every layer gets this one buffer, so all layers share a single vertex list.
         */
        public class_4588 method_73477(class_1921 layer) { return this; }
        public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) { Vector3f p = matrix.transformPosition(x, y, z, new Vector3f()); vertices.add(new Vertex(p.x, p.y, p.z)); return this; }
        public class_4588 method_22915(float r, float g, float b, float a) { Vertex v = vertices.getLast(); v.r = r; v.g = g; v.b = b; v.a = a; return this; }
        public class_4588 method_75298(float width) { vertices.getLast().lineWidth = width; return this; }
    }

    final class Vertex {
        public final float x, y, z;
        public float r = 1, g = 1, b = 1, a = 1, lineWidth = 1;
        Vertex(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
        public String toString() { return "(" + x + ", " + y + ", " + z + ") rgba " + r + " " + g + " " + b + " " + a + " width " + lineWidth; }
    }
}
