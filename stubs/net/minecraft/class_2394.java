// Stand-in for Minecraft's ParticleEffect (net.minecraft.particle.ParticleEffect): only the members DraveTo calls.
package net.minecraft;

public interface class_2394 {
    class_2396<?> method_10295();
}
