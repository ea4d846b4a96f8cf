// Stand-in for Minecraft's MutableText (net.minecraft.text.MutableText): only the members DraveTo calls.
package net.minecraft;

public class class_5250 implements class_2561 {
    public class_5250 method_10852(class_2561 text) { return null; }
    public class_5250 method_27693(String text) { return null; }
    public class_5250 method_10862(class_2583 style) { return null; }
    public class_5250 method_27692(class_124 formatting) { return null; }
    public class_5250() {}
}
