// Stand-in for Minecraft's VertexConsumerProvider (net.minecraft.client.render.VertexConsumerProvider): only the members DraveTo calls.
package net.minecraft;

public interface class_4597 {
    class_4588 method_73477(class_1921 layer);
}
