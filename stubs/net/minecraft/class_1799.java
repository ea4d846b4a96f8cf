// Stand-in for Minecraft's ItemStack (net.minecraft.item.ItemStack (implements ComponentHolder class_9322 in MC)): only the members DraveTo calls.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = null;
    public class_1799(class_1935 item) {}
    public class_1792 method_7909() { return null; }
    public boolean method_7960() { return false; }
    public int method_7947() { return 0; }
    public boolean method_7963() { return false; }
    public int method_7936() { return 0; }
    public int method_7919() { return 0; }
    public boolean method_31574(class_1792 item) { return false; }
    public boolean method_31573(class_6862<class_1792> tag) { return false; }
    public class_2561 method_7964() { return null; }
    public <T> T method_58694(class_9331<? extends T> type) { return null; }
    public class_1799() {}
}
