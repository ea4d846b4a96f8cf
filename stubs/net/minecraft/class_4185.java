// Stand-in for Minecraft's ButtonWidget (net.minecraft.client.gui.widget.ButtonWidget (via PressableWidget class_4264)): only the members DraveTo calls.
package net.minecraft;

public class class_4185 extends class_339 {
    public static class_4185.class_7840 method_46430(class_2561 message, class_4185.class_4241 onPress) { return null; }
    public class_4185() {}

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        public class_4185.class_7840 method_46433(int x, int y) { return null; }
        public class_4185.class_7840 method_46437(int width, int height) { return null; }
        public class_4185 method_46431() { return null; }
        public class_7840() {}
    }
}
