// Stand-in for Minecraft's EntityType (net.minecraft.entity.EntityType): only the members DraveTo calls.
package net.minecraft;

public class class_1299<T extends class_1297> {
    private final String translationKey;
    public class_1299(String translationKey) { this.translationKey = translationKey; }
    public class_2561 method_5897() { return class_2561.method_43471(translationKey); }
}
