// Stand-in for Minecraft's ChatHudLine (net.minecraft.client.gui.hud.ChatHudLine).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public record class_303(int creationTick, class_2561 content, class_7469 signature, class_7591 indicator) {
    /** Wraps the line into rows no wider than {@code width} pixels. */
    public List<class_5481> method_75757(class_327 textRenderer, int width) {
        String s = content.getString();
        int perRow = Math.max(1, width / class_327.CHAR_WIDTH);
        List<class_5481> rows = new ArrayList<>();
        // Cuts mid-word; the game wraps at word breaks.
        for (int i = 0; i == 0 || i < s.length(); i += perRow) rows.add(class_2561.method_43470(s.substring(i, Math.min(s.length(), i + perRow))).method_30937());
        return rows;
    }

    public record class_7590(int addedTime, class_5481 content, class_7591 indicator, boolean comp_898) {
    }
}
