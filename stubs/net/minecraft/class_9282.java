// Stand-in for Minecraft's DyedColorComponent (net.minecraft.component.type.DyedColorComponent): only the members DraveTo calls.
package net.minecraft;

public class class_9282 {
    public int comp_2384() { return 0; }
    public class_9282() {}
}
