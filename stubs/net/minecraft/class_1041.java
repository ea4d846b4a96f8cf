// Stand-in for Minecraft's Window (net.minecraft.client.util.Window): only the members DraveTo calls.
package net.minecraft;

public final class class_1041 {
    public int method_4486() { return 0; }
    public int method_4502() { return 0; }
    public class_1041() {}
}
