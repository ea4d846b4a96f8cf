// Stand-in for Minecraft's Registries (net.minecraft.registry.Registries): only the members DraveTo calls.
// ITEM holds class_1802's items (default minecraft:air), STATUS_EFFECT class_1294's effects, PARTICLE_TYPE a few particle types.
package net.minecraft;

public class class_7923 {
    public static final class_7922<class_1792> field_41178 = new class_2378.Simple<>(class_7924.field_41197.method_29177(), class_2960.method_60656("air"));
    public static final class_2378<class_2396<?>> field_41180 = new class_2378.Simple<>(class_2960.method_60656("particle_type"), null);
    public static final class_2378<class_1291> field_41174 = new class_2378.Simple<>(class_2960.method_60656("mob_effect"), null);
    static {
        for (String p : new String[] {"angry_villager", "crit", "explosion", "flame", "heart", "smoke"}) ((class_2378.Simple<class_2396<?>>) field_41180).register(p, new class_2396<class_2394>() {});
        // Loads the holders so they register themselves (a no-op if one is already loading).
        Object items = class_1802.field_8162, effects = class_1294.field_5904;
    }
    public class_7923() {}
}
