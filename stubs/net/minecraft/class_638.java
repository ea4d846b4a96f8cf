// Stand-in for Minecraft's ClientWorld (net.minecraft.client.world.ClientWorld): only the members DraveTo calls.
package net.minecraft;

public class class_638 extends class_1937 {
    private final class_638.class_5271 properties = new class_638.class_5271(this);
    public class_638.class_5271 method_28104() { return properties; }
    public class_638() {}

    public static class class_5271 {
        private final class_1937 world;
        public class_5271(class_1937 world) { this.world = world; }
        /**
         * This delegates to the world; the game's properties keep this value in their own field.
         */
        public long method_188() { return world.method_75260(); }
    }
}
