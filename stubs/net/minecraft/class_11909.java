// Stand-in for Minecraft's Click (net.minecraft.client.gui.Click (1.21.9+)): only the members DraveTo calls.
package net.minecraft;

public class class_11909 {
    public double comp_4798() { return 0.0; }
    public double comp_4799() { return 0.0; }
    public int method_74245() { return 0; }
    public class_11909() {}
}
