// Stand-in for Minecraft's InGameHud (net.minecraft.client.gui.hud.InGameHud): only the members DraveTo calls.
package net.minecraft;

public class class_329 {
    public class_338 method_1743() { return null; }
    public int field_2042;
    public class_329() {}
}
