// Stand-in for Minecraft's EntityHitResult (net.minecraft.util.hit.EntityHitResult): only the members DraveTo calls.
package net.minecraft;

public class class_3966 extends class_239 {
    private final class_1297 entity;
    public class_3966(class_1297 entity) { super(entity.pos); this.entity = entity; }
    public class_239.class_240 method_17783() { return class_239.class_240.field_1331; }
    public class_1297 method_17782() { return entity; }
}
