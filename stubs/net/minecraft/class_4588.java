// Stand-in for Minecraft's VertexConsumer (net.minecraft.client.render.VertexConsumer): only the members DraveTo calls.
package net.minecraft;

import org.joml.Matrix4f;

public interface class_4588 {
    /**
     * These defaults drop their arguments; the game's consumer writes them.
     */
    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) { return this; }
    default class_4588 method_22915(float red, float green, float blue, float alpha) { return this; }
    default class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) { return this; }
    default class_4588 method_75298(float width) { return this; }
}
