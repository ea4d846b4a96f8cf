// Stand-in for Minecraft's KeyBinding (net.minecraft.client.option.KeyBinding): only the members DraveTo calls.
package net.minecraft;

public class class_304 {
    public class_304(String translationKey, class_3675.class_307 type, int code, class_304.class_11900 category) {}
    public boolean method_1436() { return false; }
    public boolean method_1434() { return false; }
    public class_304() {}

    public static class class_11900 {
        public static class_304.class_11900 method_74698(class_2960 id) { return null; }
        public class_11900() {}
    }
}
