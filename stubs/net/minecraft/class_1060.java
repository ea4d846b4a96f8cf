// Stand-in for Minecraft's TextureManager (net.minecraft.client.texture.TextureManager): only the members DraveTo calls.
package net.minecraft;

import java.util.*;

public class class_1060 {
    public final Map<class_2960, class_1044> textures = new HashMap<>();
    public void method_4616(class_2960 id, class_1044 texture) { textures.put(id, texture); }
    public class_1060() {}
}
