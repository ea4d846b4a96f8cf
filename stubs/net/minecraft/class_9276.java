// Stand-in for Minecraft's BundleContentsComponent (net.minecraft.component.type.BundleContentsComponent): only the members DraveTo calls.
package net.minecraft;

public final class class_9276 implements class_9299 {
    public boolean method_57429() { return false; }
    public Iterable<class_1799> method_59708() { return null; }
    public boolean method_61669() { return false; }
    public int method_61668() { return 0; }
    public class_9276() {}
}
