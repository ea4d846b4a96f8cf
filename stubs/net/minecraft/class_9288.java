// Stand-in for Minecraft's ContainerComponent (net.minecraft.component.type.ContainerComponent): only the members DraveTo calls.
package net.minecraft;

import java.util.*;

public final class class_9288 implements class_9299 {
    private final List<class_1799> stacks;
    public class_9288(List<class_1799> stacks) { this.stacks = List.copyOf(stacks); }
    public Iterable<class_1799> method_59714() { return stacks.stream().filter(s -> !s.method_7960()).toList(); }
}
