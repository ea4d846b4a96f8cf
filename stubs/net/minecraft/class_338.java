// Stand-in for Minecraft's ChatHud (net.minecraft.client.gui.hud.ChatHud): the message history and its
// wrapped visible rows, newest first as in the game: each entry and each wrapped row is added at index 0,
// so a message's last row (the one flagged as its end) comes before its earlier rows.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    private final List<class_303> field_2061 = new ArrayList<>();
    private final List<class_303.class_7590> field_2064 = new ArrayList<>();

    /** Chat width in pixels for the chat-width option (0..1). */
    public static int method_1806(double widthOption) { return class_3532.method_15357(widthOption * 280.0 + 40.0); }

    public void method_1812(class_2561 message) { method_44811(message, null, null); }

    /** addMessage(Text, signature, indicator): stores the line and its wrapped rows. */
    public void method_44811(class_2561 message, class_7469 signature, class_7591 indicator) {
        class_310 client = class_310.method_1551();
        class_303 line = new class_303(client.field_1705.field_2042, message, signature, indicator);
        // Never trimmed; the game keeps at most 100 entries.
        field_2061.add(0, line);
        List<class_5481> rows = line.method_75757(client.field_1772, method_1806(client.field_1690.method_42556().method_41753()));
        for (int i = 0; i < rows.size(); i++) field_2064.add(0, new class_303.class_7590(line.creationTick(), rows.get(i), indicator, i == rows.size() - 1));
    }

    /** clear(clearHistory). */
    public void method_1808(boolean clearHistory) {
        field_2061.clear();
        field_2064.clear();
    }

    public List<class_303> messages() { return field_2061; }
    public List<class_303.class_7590> visibleMessages() { return field_2064; }
}
