// Stand-in for Minecraft's LivingEntity (net.minecraft.entity.LivingEntity): only the members DraveTo calls.
// Alive while not removed and health > 0. An attribute missing from the map reads its default value.
package net.minecraft;

import java.util.*;

public abstract class class_1309 extends class_1297 {
    public final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
    public final List<class_1293> statusEffects = new ArrayList<>();
    public final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    public float health = 20f, maxHealth = 20f;

    public double method_45325(class_6880<class_1320> attribute) { class_1324 i = method_5996(attribute); return i != null ? i.method_6194() : attribute.comp_349().defaultValue; }
    public class_1324 method_5996(class_6880<class_1320> attribute) { return attributes.get(attribute); }
    public Collection<class_1293> method_6026() { return statusEffects; }
    public float method_6032() { return health; }
    public float method_6063() { return maxHealth; }
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }
    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
    public boolean method_5805() { return super.method_5805() && health > 0; }
    public class_1309() {}
}
