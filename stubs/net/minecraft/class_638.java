// Stand-in for Minecraft's ClientWorld (net.minecraft.client.world.ClientWorld): only the members DraveTo calls.
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638.class_5271 method_28104() { return null; }
    public class_638() {}

    public static class class_5271 {
        public long method_188() { return 0L; }
        public class_5271() {}
    }
}
