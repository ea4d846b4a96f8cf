// Stand-in for Minecraft's HandledScreen (net.minecraft.client.gui.screen.ingame.HandledScreen): only the members DraveTo calls.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 implements class_3936<T> {
    protected int field_2792;
    protected int field_2779;
    protected int field_2776;
    protected int field_2800;
    protected class_1735 field_2787;
    protected T field_2797;
    protected void method_2383(class_1735 slot, int slotId, int button, class_1713 actionType) {}
    public class_465() {}
}
