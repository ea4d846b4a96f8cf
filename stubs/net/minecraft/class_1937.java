// Stand-in for Minecraft's World (net.minecraft.world.World (the methods below come from BlockView, BlockRenderView, WorldView, HeightLimitView and EntityView in MC)): only the members DraveTo calls.
package net.minecraft;

import java.util.*;

public abstract class class_1937 implements class_1922 {
    public class_2680 method_8320(class_2338 pos) { return null; }
    public int method_8314(class_1944 type, class_2338 pos) { return 0; }
    public boolean method_8311(class_2338 pos) { return false; }
    public boolean method_8477(class_2338 pos) { return false; }
    public long method_8532() { return 0L; }
    public long method_75260() { return 0L; }
    public class_2874 method_8597() { return null; }
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) { return 0; }
    public int method_31605() { return 0; }
    public int method_31607() { return 0; }
    public class_5321<class_1937> method_27983() { return null; }
    public List<class_1297> method_8335(class_1297 except, class_238 box) { return null; }
    public class_3965 method_17742(class_3959 context) { return null; }
    public class_1937() {}
}
