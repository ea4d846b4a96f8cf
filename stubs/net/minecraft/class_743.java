// Stand-in for Minecraft's KeyboardInput (net.minecraft.client.input.KeyboardInput); its tick (method_3129),
// where the game reads the key bindings, is where KeyboardInputMixin hooks in.
package net.minecraft;

public class class_743 extends class_744 {
    /**
     * Empty here, whereas Minecraft's tick reads the movement key bindings.
     */
    public void method_3129() {}
}
