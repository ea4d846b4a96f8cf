// Stand-in for Minecraft's TextRenderer (net.minecraft.client.font.TextRenderer): only the members DraveTo calls.
package net.minecraft;

import org.joml.Matrix4f;

public class class_327 {
    public int field_2000;
    public int method_1727(String text) { return 0; }
    public int method_27525(class_5348 text) { return 0; }
    public String method_27523(String text, int maxWidth) { return null; }
    public void method_27522(class_2561 text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 consumers, class_327.class_6415 layerType, int backgroundColor, int light) {}
    public class_327() {}

    public enum class_6415 {
        field_33993, field_33994;
    }
}
