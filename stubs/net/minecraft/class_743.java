// Stand-in for Minecraft's KeyboardInput (net.minecraft.client.input.KeyboardInput): only the members DraveTo calls.
package net.minecraft;

public class class_743 extends class_744 {
    public class_743() {}
}
