// Stand-in for Minecraft's BlockHitResult (net.minecraft.util.hit.BlockHitResult): only the members DraveTo calls.
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_239.class_240 type;
    private final class_2338 blockPos;
    /** type is BLOCK for a hit, MISS for a ray that hit nothing. */
    public class_3965(class_239.class_240 type, class_243 pos, class_2338 blockPos) { super(pos); this.type = type; this.blockPos = blockPos; }
    public class_239.class_240 method_17783() { return type; }
    public class_2338 method_17777() { return blockPos; }
}
