// Stand-in for Minecraft's PlayerEntity (net.minecraft.entity.player.PlayerEntity): only the members DraveTo calls.
// Equipment lives in the inventory: feet 36, legs 37, chest 38, head 39, off hand 40, main hand the selected slot.
package net.minecraft;

import java.util.*;

public abstract class class_1657 extends class_1309 {
    public final class_1661 inventory = new class_1661();
    public final class_1656 abilities = new class_1656();
    public final class_1702 hungerManager = new class_1702();
    public final List<class_2561> messages = new ArrayList<>();
    public boolean usingSpyglass, creative;

    public class_1661 method_31548() { return inventory; }
    public class_1656 method_31549() { return abilities; }
    public boolean method_31550() { return usingSpyglass; }
    public class_1702 method_7344() { return hungerManager; }
    /**
     * overlay is ignored and every message is only recorded, not shown in chat or the action bar.
     */
    public void method_7353(class_2561 message, boolean overlay) { messages.add(message); }
    public boolean method_68878() { return creative; }
    public class_1799 method_6118(class_1304 slot) {
        return inventory.method_5438(switch (slot) { case field_6166 -> 36; case field_6172 -> 37; case field_6174 -> 38; case field_6169 -> 39; case field_6171 -> 40; case field_6173 -> inventory.selectedSlot; });
    }
    public class_1657() {}
}
