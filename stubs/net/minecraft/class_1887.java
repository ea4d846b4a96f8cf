// Stand-in for Minecraft's Enchantment (net.minecraft.enchantment.Enchantment): only the members DraveTo calls.
package net.minecraft;

public record class_1887(class_2561 comp_2686, int maxLevel) {
    /** The description, then " " and the translatable "enchantment.level.<level>" unless level and max level are both 1. */
    public static class_2561 method_8179(class_6880<class_1887> enchantment, int level) {
        class_5250 name = enchantment.comp_349().comp_2686().method_27661();
        // Minecraft also colours the name, red for curses and grey otherwise.
        if (level != 1 || enchantment.comp_349().maxLevel() != 1) name.method_27693(" ").method_10852(class_2561.method_43471("enchantment.level." + level));
        return name;
    }
}
