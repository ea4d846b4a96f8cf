// Stand-in for Minecraft's Text (net.minecraft.text.Text).
package net.minecraft;

public interface class_2561 extends class_5348 {
    static class_5250 method_43470(String string) { return new class_5250(string, null); }
    static class_5250 method_43471(String key) { return new class_5250(null, new class_2588(key)); }
    static class_5250 method_43473() { return method_43470(""); }

    class_7417 method_10851();
    class_5250 method_27661();
    /**
     * Wraps this text directly, while the game's Text reorders it through its Language instance.
     */
    default class_5481 method_30937() { return () -> this; }
}
