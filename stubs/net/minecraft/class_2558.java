// Stand-in for Minecraft's ClickEvent (net.minecraft.text.ClickEvent).
package net.minecraft;

public interface class_2558 {
    record class_10609(String command) implements class_2558 {
    }
}
