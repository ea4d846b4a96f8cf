// Stand-in for Minecraft's DataComponentTypes (net.minecraft.component.DataComponentTypes): only the members DraveTo calls.
package net.minecraft;

public class class_9334 {
    public static final class_9331<class_9288> field_49622 = null;
    public static final class_9331<class_9297> field_49626 = null;
    public static final class_9331<class_9276> field_49650 = null;
    public static final class_9331<class_9304> field_49633 = null;
    public static final class_9331<class_9304> field_49643 = null;
    public static final class_9331<class_9282> field_49644 = null;
    public static final class_9331<class_1767> field_56144 = null;
    public static final class_9331<class_4174> field_50075 = null;
    public class_9334() {}
}
