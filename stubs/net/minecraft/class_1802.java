// Stand-in for Minecraft's Items (net.minecraft.item.Items (every field below is `static final class_1792`)): only the members DraveTo calls.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = null;
    public static final class_1792 field_8270 = null;
    public static final class_1792 field_8477 = null;
    public static final class_1792 field_8634 = null;
    public static final class_1792 field_8802 = null;
    public static final class_1792 field_8805 = null;
    public static final class_1792 field_8058 = null;
    public static final class_1792 field_8348 = null;
    public static final class_1792 field_8285 = null;
    public static final class_1792 field_8545 = null;
    public static final class_1792 field_8722 = null;
    public static final class_1792 field_8380 = null;
    public static final class_1792 field_8050 = null;
    public static final class_1792 field_8829 = null;
    public static final class_1792 field_8271 = null;
    public static final class_1792 field_8548 = null;
    public static final class_1792 field_8520 = null;
    public static final class_1792 field_8627 = null;
    public static final class_1792 field_8451 = null;
    public static final class_1792 field_8213 = null;
    public static final class_1792 field_8816 = null;
    public static final class_1792 field_8350 = null;
    public static final class_1792 field_8584 = null;
    public static final class_1792 field_8461 = null;
    public static final class_1792 field_8676 = null;
    public static final class_1792 field_8268 = null;
    public class_1802() {}
}
