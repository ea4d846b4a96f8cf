// Stand-in for Minecraft's InGameHud (net.minecraft.client.gui.hud.InGameHud): the chat and a tick count.
package net.minecraft;

public class class_329 {
    private final class_338 chat = new class_338();
    public int field_2042;

    public class_338 method_1743() { return chat; }
}
