// Stand-in for Minecraft's Heightmap (net.minecraft.world.Heightmap): only the members DraveTo calls.
package net.minecraft;

public class class_2902 {
    public class_2902() {}

    public enum class_2903 {
        field_13202;
    }
}
