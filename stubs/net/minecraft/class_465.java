// Stand-in for Minecraft's HandledScreen (net.minecraft.client.gui.screen.ingame.HandledScreen): a container
// screen centred in the window; slot clicks it would send to the server are kept in slotClicks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_465<T extends class_1703> extends class_437 implements class_3936<T> {
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_2776;
    protected int field_2800;
    protected class_1735 field_2787;
    protected T field_2797;
    public final List<String> slotClicks = new ArrayList<>();

    protected class_465(T handler, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    public T method_17577() { return field_2797; }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    protected void method_2383(class_1735 slot, int slotId, int button, class_1713 actionType) { slotClicks.add(slotId + ":" + button + ":" + actionType); }
}
