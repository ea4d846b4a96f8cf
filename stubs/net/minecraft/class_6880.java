// Stand-in for Minecraft's RegistryEntry (net.minecraft.registry.entry.RegistryEntry): only the members DraveTo calls.
package net.minecraft;

import java.util.*;

public interface class_6880<T> {
    T comp_349();
    default Optional<class_5321<T>> method_40230() { return null; }
}
