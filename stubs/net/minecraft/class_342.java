// Stand-in for Minecraft's TextFieldWidget (net.minecraft.client.gui.widget.TextFieldWidget): only the members DraveTo calls.
package net.minecraft;

import java.util.function.*;

public class class_342 extends class_339 {
    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {}
    public void method_47404(class_2561 placeholder) {}
    public void method_1863(Consumer<String> listener) {}
    public void method_1852(String text) {}
    public class_342() {}
}
