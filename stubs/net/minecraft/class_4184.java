// Stand-in for Minecraft's Camera (net.minecraft.client.render.Camera): only the members DraveTo calls.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    public class_243 method_71156() { return null; }
    public Quaternionf method_23767() { return null; }
    public class_4184() {}
}
