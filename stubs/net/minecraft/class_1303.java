// Stand-in for Minecraft's ExperienceOrbEntity (net.minecraft.entity.ExperienceOrbEntity): only the members DraveTo calls.
package net.minecraft;

public class class_1303 extends class_1297 {
    public class_1303() { width = height = 0.5f; }
}
