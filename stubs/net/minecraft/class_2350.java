// Stand-in for Minecraft's Direction (net.minecraft.util.math.Direction): only the members DraveTo calls.
package net.minecraft;

public enum class_2350 {
    ;
    public String method_10151() { return null; }

    public enum class_2351 {
        field_11052;
    }
}
