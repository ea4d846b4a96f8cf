// Stand-in for Minecraft's ChatHud (net.minecraft.client.gui.hud.ChatHud): only the members DraveTo calls.
package net.minecraft;

import java.util.*;

public class class_338 {
    public static int method_1806(double widthOption) { return 0; }
    public void method_1812(class_2561 message) {}
    public class_310 field_2062;
    public List<class_303> field_2061;
    public List<class_303.class_7590> field_2064;
    public class_338() {}
}
