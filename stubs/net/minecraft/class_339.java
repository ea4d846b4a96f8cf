// Stand-in for Minecraft's ClickableWidget (net.minecraft.client.gui.widget.ClickableWidget): only the members DraveTo calls.
package net.minecraft;

public abstract class class_339 implements class_364 {
    public boolean field_22763;
    public void method_25355(class_2561 message) {}
    public class_339() {}
}
