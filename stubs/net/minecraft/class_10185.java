// Stand-in for Minecraft's PlayerInput (net.minecraft.util.PlayerInput): only the members DraveTo calls.
package net.minecraft;

public class class_10185 {
    public class_10185(boolean forward, boolean backward, boolean left, boolean right, boolean jump, boolean sneak, boolean sprint) {}
    public boolean comp_3159() { return false; }
    public boolean comp_3160() { return false; }
    public boolean comp_3161() { return false; }
    public boolean comp_3162() { return false; }
    public boolean comp_3163() { return false; }
    public boolean comp_3164() { return false; }
    public boolean comp_3165() { return false; }
    public class_10185() {}
}
