// Stand-in for Minecraft's ClickableWidget (net.minecraft.client.gui.widget.ClickableWidget): a box with a
// message that takes clicks while active.
package net.minecraft;

public abstract class class_339 implements class_364 {
    public boolean field_22763 = true;
    public int x, y, width, height;
    public class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) { this.message = message; }

    /**
     * Clicks are tested only against the bounds and the active flag here; the game's widget also
     * requires it to be visible.
     */
    boolean clicked(double mouseX, double mouseY) { return field_22763 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height; }
    void onClick() {}
    boolean keyPressed(class_11908 input) { return false; }
    boolean charTyped(class_11905 input) { return false; }

    void render(class_332 context, class_327 font) {
        context.method_25294(x, y, x + width, y + height, field_22763 ? 0xFF404040 : 0xFF202020);
        context.method_25303(font, message.getString(), x + 4, y + (height - 8) / 2, 0xFFFFFFFF);
    }
}
