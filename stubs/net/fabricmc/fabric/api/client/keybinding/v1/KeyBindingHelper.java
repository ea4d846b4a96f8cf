// Stand-in for Fabric's KeyBindingHelper: only the members DraveTo calls.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.*;

public final class KeyBindingHelper {
    public static class_304 registerKeyBinding(class_304 keyBinding) { return null; }
    public KeyBindingHelper() {}
}
