// Stand-in for Minecraft's Registry (net.minecraft.registry.Registry): only the members DraveTo calls.
package net.minecraft;

import java.util.*;

public interface class_2378<T> {
    default class_2960 method_10221(T value) { return null; }
    default Set<class_2960> method_10235() { return null; }
    default T method_63535(class_2960 id) { return null; }
}
