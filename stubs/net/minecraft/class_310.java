// Stand-in for Minecraft's MinecraftClient (net.minecraft.client.MinecraftClient): a singleton holding the
// player, world, options, HUD, screen and window state the mod reads. Player and world stay null until set.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public class_315 field_1690 = new class_315();
    public class_329 field_1705 = new class_329();
    public class_437 field_1755;
    public class_239 field_1765;
    public class_327 field_1772 = new class_327();
    public class_757 field_1773 = new class_757();
    public class_309 field_1774 = new class_309();
    public final class_1041 window = new class_1041();
    public final class_1060 textureManager = new class_1060();
    public class_642 serverEntry;
    public class_634 networkHandler;
    public class_1132 server;
    public boolean windowFocused = true;
    public int currentFps = 60;
    public float tickProgress;

    public class_310() { instance = this; }

    /** The running client; created on first use. */
    public static class_310 method_1551() { return instance != null ? instance : new class_310(); }

    /** setScreen: removed() on the old screen, then size, client and font on the new one, then its init. */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        // A null screen stays null; the game opens the title screen when no world is loaded.
        field_1755 = screen;
        if (screen != null) screen.init(this, window.method_4486(), window.method_4502());
    }

    public class_1041 method_22683() { return window; }
    public class_1060 method_1531() { return textureManager; }
    public class_642 method_1558() { return serverEntry; }
    public class_634 method_1562() { return networkHandler; }
    public boolean method_1569() { return windowFocused; }
    public class_1132 method_1576() { return server; }
    public boolean method_1496() { return server != null; }
    public int method_47599() { return currentFps; }
    public class_9779 method_61966() { return ignoreFreeze -> tickProgress; }
}
