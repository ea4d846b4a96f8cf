// Stand-in for Minecraft's ChatHudLine (net.minecraft.client.gui.hud.ChatHudLine): only the members DraveTo calls.
package net.minecraft;

import java.util.*;

public class class_303 {
    public class_303(int creationTick, class_2561 content, class_7469 signature, class_7591 indicator) {}
    public List<class_5481> method_75757(class_327 textRenderer, int width) { return null; }
    public class_303() {}

    public static class class_7590 {
        public class_7590(int addedTime, class_5481 content, class_7591 indicator, boolean endOfEntry) {}
        public boolean comp_898() { return false; }
        public class_7590() {}
    }
}
