// Stand-in for Minecraft's BillboardParticle (net.minecraft.client.particle.BillboardParticle): only the members DraveTo calls.
package net.minecraft;

public abstract class class_3940 extends class_703 {
    public float red = 1f, green = 1f, blue = 1f;
    public void method_74305(float red, float green, float blue) { this.red = red; this.green = green; this.blue = blue; }
    public class_3940() {}
}
