// Stand-in for Minecraft's ItemEnchantmentsComponent (net.minecraft.component.type.ItemEnchantmentsComponent): only the members DraveTo calls.
package net.minecraft;

import java.util.*;

/**
 * Holds only enchantment levels, without Minecraft's codecs or tooltip code.
 */
public class class_9304 {
    private final Map<class_6880<class_1887>, Integer> levels;
    public class_9304(Map<class_6880<class_1887>, Integer> levels) { this.levels = new LinkedHashMap<>(levels); }
    public Set<class_6880<class_1887>> method_57534() { return Collections.unmodifiableSet(levels.keySet()); }
    public int method_57536(class_6880<class_1887> enchantment) { return levels.getOrDefault(enchantment, 0); }
    public boolean method_57543() { return levels.isEmpty(); }
}
