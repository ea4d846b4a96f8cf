// Stand-in for Minecraft's SaveProperties (net.minecraft.world.SaveProperties): only the members DraveTo calls.
package net.minecraft;

public interface class_5219 {
    String method_150();
}
