// Stand-in for Minecraft's ModelCommandRenderer (net.minecraft.client.render.command.ModelCommandRenderer (1.21.9+)): only the members DraveTo calls.
package net.minecraft;

public class class_11683 {
    public class_11683() {}

    public static class class_11792 {
        public class_11792() {}
    }
}
