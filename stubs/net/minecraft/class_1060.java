// Stand-in for Minecraft's TextureManager (net.minecraft.client.texture.TextureManager): only the members DraveTo calls.
package net.minecraft;

public class class_1060 {
    public void method_4616(class_2960 id, class_1044 texture) {}
    public class_1060() {}
}
