// Stand-in for Minecraft's ContainerComponent (net.minecraft.component.type.ContainerComponent): only the members DraveTo calls.
package net.minecraft;

public final class class_9288 implements class_9299 {
    public Iterable<class_1799> method_59714() { return null; }
    public class_9288() {}
}
