// Stand-in for Minecraft's ParticleType (net.minecraft.particle.ParticleType): only the members DraveTo calls.
package net.minecraft;

public abstract class class_2396<T extends class_2394> {
    public class_2396() {}
}
