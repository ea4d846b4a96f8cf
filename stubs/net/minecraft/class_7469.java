// Stand-in for Minecraft's MessageSignatureData (net.minecraft.network.message.MessageSignatureData): only the members DraveTo calls.
package net.minecraft;

public class class_7469 {
    public class_7469() {}
}
