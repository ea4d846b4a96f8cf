// Stand-in for Minecraft's PlayerAbilities (net.minecraft.entity.player.PlayerAbilities): only the members DraveTo calls.
package net.minecraft;

public class class_1656 {
    public boolean field_7479;
    public float method_7253() { return 0f; }
    public class_1656() {}
}
