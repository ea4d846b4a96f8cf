// Stand-in for Minecraft's PlayerAbilities (net.minecraft.entity.player.PlayerAbilities): only the members DraveTo calls.
package net.minecraft;

public class class_1656 {
    public boolean field_7479;
    public float walkSpeed = 0.1f;
    public float method_7253() { return walkSpeed; }
    public class_1656() {}
}
