// Stand-in for Minecraft's RegistryEntry (net.minecraft.registry.entry.RegistryEntry): only the members DraveTo calls.
package net.minecraft;

import java.util.*;

public interface class_6880<T> {
    T comp_349();
    default Optional<class_5321<T>> method_40230() { return Optional.empty(); }

    /** An entry holding a value and, when registered, its key (null otherwise). */
    record Entry<T>(T comp_349, class_5321<T> key) implements class_6880<T> {
        public Optional<class_5321<T>> method_40230() { return Optional.ofNullable(key); }
    }
}
