// Stand-in for Minecraft's DrawContext (net.minecraft.client.gui.DrawContext): only the members DraveTo calls.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import org.joml.Matrix3x2fStack;

public class class_332 {
    public int method_51421() { return 0; }
    public int method_51443() { return 0; }
    public Matrix3x2fStack method_51448() { return null; }
    public void method_25294(int x1, int y1, int x2, int y2, int color) {}
    public void method_25296(int startX, int startY, int endX, int endY, int colorStart, int colorEnd) {}
    public void method_51738(int x1, int x2, int y, int color) {}
    public void method_51742(int x, int y1, int y2, int color) {}
    public void method_44379(int x1, int y1, int x2, int y2) {}
    public void method_44380() {}
    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {}
    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) {}
    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {}
    public void method_51427(class_1799 stack, int x, int y) {}
    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {}
    public void method_52706(RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height) {}
    public void method_52707(RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height, int color) {}
    public void method_71501(RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height, float alpha) {}
    public void method_25290(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {}
    public void method_25291(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight, int color) {}
    public void method_25302(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {}
    public class_332() {}
}
