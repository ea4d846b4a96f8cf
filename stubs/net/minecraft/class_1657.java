// Stand-in for Minecraft's PlayerEntity (net.minecraft.entity.player.PlayerEntity): only the members DraveTo calls.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    public class_1661 method_31548() { return null; }
    public class_1656 method_31549() { return null; }
    public boolean method_31550() { return false; }
    public class_1702 method_7344() { return null; }
    public void method_7353(class_2561 message, boolean overlay) {}
    public boolean method_68878() { return false; }
    public class_1657() {}
}
