// Stand-in for Minecraft's Keyboard (net.minecraft.client.Keyboard): holds the clipboard text.
package net.minecraft;

public class class_309 {
    private String clipboard = "";

    /**
     * Only this field changes; the game sets the system clipboard.
     */
    public void method_1455(String text) { clipboard = text; }
    public String method_1460() { return clipboard; }
}
