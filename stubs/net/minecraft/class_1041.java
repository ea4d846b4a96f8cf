// Stand-in for Minecraft's Window (net.minecraft.client.util.Window): its scaled size, 480x270 unless set.
package net.minecraft;

public final class class_1041 {
    public int scaledWidth = 480;
    public int scaledHeight = 270;

    public int method_4486() { return scaledWidth; }
    public int method_4502() { return scaledHeight; }
}
