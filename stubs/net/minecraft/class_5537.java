// Stand-in for Minecraft's BundleItem (net.minecraft.item.BundleItem): only the members DraveTo calls.
package net.minecraft;

public class class_5537 extends class_1792 {
    public class_5537() {}
}
