// Stand-in for Minecraft's TextRenderer (net.minecraft.client.font.TextRenderer): every character is 6 pixels
// wide and a line is 9 high. Text drawn into the world is kept in worldText.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_327 {
    public static final int CHAR_WIDTH = 6;
    public int field_2000 = 9;
    public final List<String> worldText = new ArrayList<>();

    public int method_1727(String text) { return text == null ? 0 : text.length() * CHAR_WIDTH; }
    public int method_27525(class_5348 text) { return method_1727(text.getString()); }
    public String method_27523(String text, int maxWidth) { return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth) / CHAR_WIDTH)); }

    public void method_27522(class_2561 text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 consumers, class_327.class_6415 layerType, int backgroundColor, int light) {
        Vector3f at = matrix.transformPosition(x, y, 0, new Vector3f());
        worldText.add(text.getString() + " @" + at.x + "," + at.y + "," + at.z);
    }

    public enum class_6415 {
        field_33993, field_33994;
    }
}
