// Stand-in for Minecraft's DataComponentTypes (net.minecraft.component.DataComponentTypes): only the members DraveTo calls.
package net.minecraft;

/**
 * Each type here is an empty marker with no id, codec or registry entry, unlike Minecraft's
 * registered component types.
 */
public class class_9334 {
    public static final class_9331<class_9288> field_49622 = new class_9331<>() {};
    public static final class_9331<class_9297> field_49626 = new class_9331<>() {};
    public static final class_9331<class_9276> field_49650 = new class_9331<>() {};
    public static final class_9331<class_9304> field_49633 = new class_9331<>() {};
    public static final class_9331<class_9304> field_49643 = new class_9331<>() {};
    public static final class_9331<class_9282> field_49644 = new class_9331<>() {};
    public static final class_9331<class_1767> field_56144 = new class_9331<>() {};
    public static final class_9331<class_4174> field_50075 = new class_9331<>() {};
    public class_9334() {}
}
