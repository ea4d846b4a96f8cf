// Stand-in for Minecraft's RaycastContext (net.minecraft.world.RaycastContext): only the members DraveTo calls.
package net.minecraft;

public class class_3959 {
    public final class_243 start, end;
    /**
     * Shape type, fluid handling and context are dropped here; the game keeps them.
     */
    public class_3959(class_243 start, class_243 end, class_3959.class_3960 shapeType, class_3959.class_242 fluidHandling, class_3726 shapeContext) { this.start = start; this.end = end; }

    public enum class_3960 {
        field_23142;
    }

    public enum class_242 {
        field_1348;
    }
}
