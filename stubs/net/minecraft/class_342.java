// Stand-in for Minecraft's TextFieldWidget (net.minecraft.client.gui.widget.TextFieldWidget): text up to 32
// characters; setText and typing call the changed listener; Backspace deletes the last character.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private class_2561 placeholder;
    private Consumer<String> listener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) { super(x, y, width, height, text); }

    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }
    public void method_1863(Consumer<String> listener) { this.listener = listener; }

    public void method_1852(String text) {
        this.text = text.length() > 32 ? text.substring(0, 32) : text;
        if (listener != null) listener.accept(this.text);
    }

    public String getText() { return text; }

    @Override
    boolean charTyped(class_11905 input) {
        if (!input.method_74227()) return false;
        method_1852(text + input.method_74226());
        return true;
    }

    @Override
    boolean keyPressed(class_11908 input) {
        // Editing always works on the end of the text here, while the game's field deletes at its
        // cursor and handles other editing keys such as Delete and the arrows.
        if (input.method_74228() != 259 || text.isEmpty()) return false;
        method_1852(text.substring(0, text.length() - 1));
        return true;
    }

    @Override
    void render(class_332 context, class_327 font) {
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        boolean empty = text.isEmpty() && placeholder != null;
        context.method_25303(font, empty ? placeholder.getString() : text, x + 4, y + (height - 8) / 2, empty ? 0xFF707070 : 0xFFE0E0E0);
    }
}
