// Stand-in for Minecraft's ButtonWidget (net.minecraft.client.gui.widget.ButtonWidget): a click runs its
// press action.
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_4185.class_4241 onPress;

    private class_4185(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static class_4185.class_7840 method_46430(class_2561 message, class_4185.class_4241 onPress) { return new class_7840(message, onPress); }

    /**
     * The press action runs at once here; the game's widget also plays its click sound when it is
     * pressed.
     */
    @Override
    void onClick() { onPress.onPress(this); }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4185.class_4241 onPress;
        private int x, y, width = 150, height = 20;

        class_7840(class_2561 message, class_4185.class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_4185.class_7840 method_46433(int x, int y) { this.x = x; this.y = y; return this; }
        public class_4185.class_7840 method_46437(int width, int height) { this.width = width; this.height = height; return this; }
        public class_4185 method_46431() { return new class_4185(x, y, width, height, message, onPress); }
    }
}
