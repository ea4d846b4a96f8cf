// Stand-in for Minecraft's ParticlesMode (net.minecraft.particle.ParticlesMode): only the members DraveTo calls.
package net.minecraft;

public enum class_4066 {
    field_18197, field_18199;
}
