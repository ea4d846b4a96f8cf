// Stand-in for Minecraft's Screen (net.minecraft.client.gui.screen.Screen): only the members DraveTo calls.
package net.minecraft;

public abstract class class_437 implements class_364 {
    protected class_437(class_2561 title) {}
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    protected void method_25426() {}
    public boolean method_25421() { return false; }
    public void method_25432() {}
    public boolean method_25404(class_11908 input) { return false; }
    public boolean method_25402(class_11909 click, boolean doubled) { return false; }
    public boolean method_25406(class_11909 click) { return false; }
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) { return false; }
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; }
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {}
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}
    public void method_25419() {}
    protected <T extends class_364> T method_37063(T child) { return null; }
    public class_327 method_64506() { return null; }
    public void method_52752(class_332 context) {}
    public class_437() {}
}
