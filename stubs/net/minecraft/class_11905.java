// Stand-in for Minecraft's CharInput (net.minecraft.client.input.CharInput, 1.21.9+): a typed code point.
package net.minecraft;

public record class_11905(int codepoint, int modifiers) {
    public boolean method_74227() { return codepoint >= 32 && codepoint != 127; }
    public String method_74226() { return Character.toString(codepoint); }
}
