// Stand-in for Minecraft's BillboardParticle (net.minecraft.client.particle.BillboardParticle): only the members DraveTo calls.
package net.minecraft;

public abstract class class_3940 extends class_703 {
    public void method_74305(float red, float green, float blue) {}
    public class_3940() {}
}
