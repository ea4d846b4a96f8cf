// Stand-in for Minecraft's Item (net.minecraft.item.Item): only the members DraveTo calls.
package net.minecraft;

public class class_1792 implements class_1935 {
    public String method_7876() { return null; }
    public class_1792() {}

    public interface class_9635 {
    }
}
