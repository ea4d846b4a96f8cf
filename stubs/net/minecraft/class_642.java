// Stand-in for Minecraft's ServerInfo (net.minecraft.client.network.ServerInfo): only the members DraveTo calls.
package net.minecraft;

public class class_642 {
    public String field_3761;
    public class_642() {}
}
