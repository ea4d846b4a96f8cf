// Stand-in for Minecraft's Registry (net.minecraft.registry.Registry): only the members DraveTo calls.
package net.minecraft;

import java.util.*;

public interface class_2378<T> {
    class_2960 method_10221(T value);
    Set<class_2960> method_10235();
    T method_63535(class_2960 id);

    /** Ids in registration order. With a default id it is defaulted: unknown ids give the default value, unknown values the default id. */
    final class Simple<T> implements class_7922<T> {
        private final class_2960 registryId, defaultId;
        private final Map<class_2960, T> byId = new LinkedHashMap<>();
        private final Map<T, class_2960> ids = new IdentityHashMap<>();
        public Simple(class_2960 registryId, class_2960 defaultId) { this.registryId = registryId; this.defaultId = defaultId; }
        public class_6880<T> register(String path, T value) { class_2960 id = class_2960.method_60656(path); byId.put(id, value); ids.put(value, id); return new class_6880.Entry<>(value, new class_5321<>(registryId, id)); }
        public class_2960 method_10221(T value) { return ids.getOrDefault(value, defaultId); }
        public Set<class_2960> method_10235() { return Collections.unmodifiableSet(byId.keySet()); }
        public T method_63535(class_2960 id) { T value = byId.get(id); return value != null || defaultId == null ? value : byId.get(defaultId); }
    }
}
