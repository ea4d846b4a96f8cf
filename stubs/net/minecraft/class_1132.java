// Stand-in for Minecraft's IntegratedServer (net.minecraft.server.integrated.IntegratedServer): only the members DraveTo calls.
package net.minecraft;

public class class_1132 {
    public class_5219 saveProperties;
    public class_5219 method_27728() { return saveProperties; }
    public class_1132() {}
}
