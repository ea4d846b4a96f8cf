// Stand-in for Minecraft's ContainerLootComponent (net.minecraft.component.type.ContainerLootComponent): only the members DraveTo calls.
package net.minecraft;

public class class_9297 implements class_9299 {
    public class_9297() {}
}
