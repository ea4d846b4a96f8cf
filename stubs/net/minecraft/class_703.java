// Stand-in for Minecraft's Particle (net.minecraft.client.particle.Particle): only the members DraveTo calls.
package net.minecraft;

public abstract class class_703 {
    public float scale = 1f;
    public class_703 method_3087(float scale) { this.scale *= scale; return this; }
    public class_703() {}
}
