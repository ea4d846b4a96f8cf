// Stand-in for Minecraft's BlockHitResult (net.minecraft.util.hit.BlockHitResult): only the members DraveTo calls.
package net.minecraft;

public class class_3965 extends class_239 {
    public class_2338 method_17777() { return null; }
    public class_3965() {}
}
