// Stand-in for Minecraft's ScreenHandler (net.minecraft.screen.ScreenHandler): only the members DraveTo calls.
package net.minecraft;

public abstract class class_1703 {
    public class_2371<class_1735> field_7761 = new class_2371<>();
    public class_1703() {}
}
