// Stand-in for Minecraft's TranslatableTextContent (net.minecraft.text.TranslatableTextContent): only the members DraveTo calls.
package net.minecraft;

public class class_2588 implements class_7417 {
    public String method_11022() { return null; }
    public class_2588() {}
}
