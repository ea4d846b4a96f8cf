// Stand-in for Minecraft's ParticleManager (net.minecraft.client.particle.ParticleManager): only the members DraveTo calls.
package net.minecraft;

public class class_702 {
    public class_702() {}
}
