// Stand-in for Minecraft's MapColor (net.minecraft.block.MapColor): only the members DraveTo calls.
package net.minecraft;

public class class_3620 {
    public int method_15820(class_3620.class_6594 brightness) { return 0; }
    public class_3620() {}

    public enum class_6594 {
        field_34760;
    }
}
