// Stand-in for Minecraft's PlayerListEntry (net.minecraft.client.network.PlayerListEntry): only the members DraveTo calls.
package net.minecraft;

public class class_640 {
    public int latency;
    public class_640(int latency) { this.latency = latency; }
    public int method_2959() { return latency; }
}
