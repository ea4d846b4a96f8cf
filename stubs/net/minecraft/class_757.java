// Stand-in for Minecraft's GameRenderer (net.minecraft.client.render.GameRenderer): only the members DraveTo calls.
package net.minecraft;

public class class_757 {
    public class_4184 camera = new class_4184();
    public class_4184 method_19418() { return camera; }
    public class_757() {}
}
