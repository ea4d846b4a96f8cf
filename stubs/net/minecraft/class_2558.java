// Stand-in for Minecraft's ClickEvent (net.minecraft.text.ClickEvent (a sealed interface of records since 1.21.5)): only the members DraveTo calls.
package net.minecraft;

public interface class_2558 {

    public static class class_10609 implements class_2558 {
        public class_10609(String command) {}
        public class_10609() {}
    }
}
