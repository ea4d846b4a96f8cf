// Stand-in for Minecraft's ItemEnchantmentsComponent (net.minecraft.component.type.ItemEnchantmentsComponent): only the members DraveTo calls.
package net.minecraft;

import java.util.*;

public class class_9304 {
    public Set<class_6880<class_1887>> method_57534() { return null; }
    public int method_57536(class_6880<class_1887> enchantment) { return 0; }
    public boolean method_57543() { return false; }
    public class_9304() {}
}
