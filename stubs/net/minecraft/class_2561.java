// Stand-in for Minecraft's Text (net.minecraft.text.Text): only the members DraveTo calls.
package net.minecraft;

public interface class_2561 extends class_5348 {
    static class_5250 method_43470(String string) { return null; }
    static class_5250 method_43471(String key) { return null; }
    static class_5250 method_43473() { return null; }
    default class_7417 method_10851() { return null; }
    default class_5250 method_27661() { return null; }
    default class_5481 method_30937() { return null; }
}
