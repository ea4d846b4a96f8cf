// Stand-in for Minecraft's EntityHitResult (net.minecraft.util.hit.EntityHitResult): only the members DraveTo calls.
package net.minecraft;

public class class_3966 extends class_239 {
    public class_1297 method_17782() { return null; }
    public class_3966() {}
}
