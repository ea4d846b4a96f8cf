// Stand-in for Minecraft's ItemStack (net.minecraft.item.ItemStack (implements ComponentHolder class_9322 in MC)): only the members DraveTo calls.
// Empty when the item is air (or null) or the count is 0. Components live in a map a test fills with set().
package net.minecraft;

import java.util.*;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    public int count;
    public int damage;
    public final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item) { this(item, 1); }
    public class_1799(class_1935 item, int count) { this.item = item == null ? null : item.method_8389(); this.count = count; }
    public class_1792 method_7909() { return item == null ? class_1802.field_8162 : item; }
    public boolean method_7960() { return item == null || item == class_1802.field_8162 || count <= 0; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public boolean method_7963() { return method_7936() > 0; }
    public int method_7936() { return method_7909().maxDamage; }
    public int method_7919() { return damage; }
    public boolean method_31574(class_1792 item) { return method_7909() == item; }
    public boolean method_31573(class_6862<class_1792> tag) { return method_7909().tags.contains(tag); }
    public class_2561 method_7964() { return class_2561.method_43471(method_7909().method_7876()); }
    /**
     * Only components set on this stack are seen; Minecraft also falls back to the item's default
     * components.
     */
    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) { return (T) components.get(type); }
    public <T> class_1799 set(class_9331<T> type, T value) { components.put(type, value); return this; }
}
