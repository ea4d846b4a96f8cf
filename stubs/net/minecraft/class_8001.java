// Stand-in for Minecraft's HoveredTooltipPositioner (net.minecraft.client.gui.tooltip.HoveredTooltipPositioner):
// right of and above the mouse, flipped left or pushed up to stay on screen.
package net.minecraft;

import org.joml.Vector2i;
import org.joml.Vector2ic;

public class class_8001 implements class_8000 {
    public static final class_8000 field_41687 = new class_8001();

    public Vector2ic method_47944(int screenWidth, int screenHeight, int x, int y, int width, int height) {
        int tx = x + 12, ty = y - 12;
        if (tx + width > screenWidth) tx = Math.max(x - 24 - width, 4);
        if (ty + height + 3 > screenHeight) ty = screenHeight - height - 3;
        return new Vector2i(tx, Math.max(ty, 4));
    }
}
