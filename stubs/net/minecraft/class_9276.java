// Stand-in for Minecraft's BundleContentsComponent (net.minecraft.component.type.BundleContentsComponent): only the members DraveTo calls.
package net.minecraft;

import java.util.*;

public final class class_9276 implements class_9299 {
    private final List<class_1799> stacks;
    private final int selectedStackIndex;
    /** selectedStackIndex -1 means none is selected. */
    public class_9276(List<class_1799> stacks, int selectedStackIndex) { this.stacks = List.copyOf(stacks); this.selectedStackIndex = selectedStackIndex; }
    public boolean method_57429() { return stacks.isEmpty(); }
    public Iterable<class_1799> method_59708() { return stacks; }
    public boolean method_61669() { return selectedStackIndex != -1; }
    public int method_61668() { return selectedStackIndex; }
}
