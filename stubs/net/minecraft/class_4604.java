// Stand-in for Minecraft's Frustum (net.minecraft.client.render.Frustum): only the members DraveTo calls.
package net.minecraft;

public class class_4604 {
    public boolean method_23093(class_238 box) { return false; }
    public class_4604() {}
}
