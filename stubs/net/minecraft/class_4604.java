// Stand-in for Minecraft's Frustum (net.minecraft.client.render.Frustum): only the members DraveTo calls.
package net.minecraft;

import java.util.function.Predicate;

public class class_4604 {
    /**
     * Everything is visible here unless a test sets this; the game tests view planes.
     */
    public Predicate<class_238> visible = box -> true;
    public boolean method_23093(class_238 box) { return visible.test(box); }
    public class_4604() {}
}
