// Stand-in for Minecraft's AbstractTexture (net.minecraft.client.texture.AbstractTexture): only the members DraveTo calls.
package net.minecraft;

public abstract class class_1044 {
    public class_1044() {}
}
