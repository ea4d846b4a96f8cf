// Stand-in for Minecraft's StatusEffect (net.minecraft.entity.effect.StatusEffect): only the members DraveTo calls.
package net.minecraft;

public class class_1291 {
    /** "effect.<namespace>.<path>" from the STATUS_EFFECT registry id. */
    public String method_5567() { class_2960 id = class_7923.field_41174.method_10221(this); return id == null ? "effect.unregistered" : "effect." + id.method_12836() + "." + id.method_12832(); }
    public class_1291() {}
}
