// Stand-in for Minecraft's Style (net.minecraft.text.Style): only the members DraveTo calls.
package net.minecraft;

public class class_2583 {
    public static final class_2583 field_24360 = null;
    public class_2583 method_27703(class_5251 color) { return null; }
    public class_2583 method_10977(class_124 color) { return null; }
    public class_2583 method_10958(class_2558 clickEvent) { return null; }
    public class_2583 method_10949(class_2568 hoverEvent) { return null; }
    public class_2583() {}
}
