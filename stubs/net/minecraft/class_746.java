// Stand-in for Minecraft's ClientPlayerEntity (net.minecraft.client.network.ClientPlayerEntity): only the members DraveTo calls.
package net.minecraft;

public class class_746 extends class_742 {
    public class_744 field_3913;
    public class_746() {}
}
