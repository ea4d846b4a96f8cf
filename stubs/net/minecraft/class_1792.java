// Stand-in for Minecraft's Item (net.minecraft.item.Item): only the members DraveTo calls.
package net.minecraft;

import java.util.*;

public class class_1792 implements class_1935 {
    public final int maxDamage;
    public final Set<class_6862<class_1792>> tags = new HashSet<>();
    public class_1792(int maxDamage) { this.maxDamage = maxDamage; }
    public class_1792 method_8389() { return this; }
    /** "item.<namespace>.<path>" from the ITEM registry id. */
    public String method_7876() { class_2960 id = class_7923.field_41178.method_10221(this); return "item." + id.method_12836() + "." + id.method_12832(); }
    public class_1792() { this(0); }

    public interface class_9635 {
    }
}
