// Stand-in for Minecraft's AbstractClientPlayerEntity (net.minecraft.client.network.AbstractClientPlayerEntity): only the members DraveTo calls.
package net.minecraft;

public abstract class class_742 extends class_1657 {
    public class_742() {}
}
