// Stand-in for Minecraft's DrawContext (net.minecraft.client.gui.DrawContext): nothing is rasterised; every
// draw call is recorded in ops, with its points passed through the real JOML matrix stack, so a run or a
// test can read what was drawn, where and in which colour.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    /** One draw call: its kind, its corners after the matrix, colour, text or item/texture, and scissor. */
    public record Op(String kind, int x1, int y1, int x2, int y2, int color, String text, Object subject) {}

    public final List<Op> ops = new ArrayList<>();
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final int width;
    private final int height;

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() { return width; }
    public int method_51443() { return height; }
    public Matrix3x2fStack method_51448() { return matrices; }

    private void record(String kind, float x1, float y1, float x2, float y2, int color, String text, Object subject) {
        Vector2f a = matrices.transformPosition(x1, y1, new Vector2f());
        Vector2f b = matrices.transformPosition(x2, y2, new Vector2f());
        ops.add(new Op(kind, Math.round(a.x), Math.round(a.y), Math.round(b.x), Math.round(b.y), color, text, subject));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) { record("fill", x1, y1, x2, y2, color, null, null); }
    public void method_25296(int startX, int startY, int endX, int endY, int colorStart, int colorEnd) { record("gradient", startX, startY, endX, endY, colorStart, null, colorEnd); }
    public void method_51738(int x1, int x2, int y, int color) { record("fill", Math.min(x1, x2), y, Math.max(x1, x2) + 1, y + 1, color, null, null); }
    /**
     * Covers y1 through y2 inclusive, while the game's vertical line leaves out both end rows and
     * fills from y1 + 1 up to y2.
     */
    public void method_51742(int x, int y1, int y2, int color) { record("fill", x, Math.min(y1, y2), x + 1, Math.max(y1, y2) + 1, color, null, null); }
    /**
     * The rectangle is only stacked and recorded ops are never clipped to it, unlike the game,
     * which clips later drawing.
     */
    public void method_44379(int x1, int y1, int x2, int y2) { scissors.push(new int[] {x1, y1, x2, y2}); }
    public void method_44380() { scissors.pop(); }
    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) { record("text", x, y, x + textRenderer.method_1727(text), y + textRenderer.field_2000, color, text, null); }
    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) { method_51433(textRenderer, text, x, y, color, true); }
    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) { method_51433(textRenderer, text.getString(), x, y, color, true); }
    /**
     * An empty stack is still recorded here, while the game draws nothing for it.
     */
    public void method_51427(class_1799 stack, int x, int y) { record("item", x, y, x + 16, y + 16, 0, null, stack); }
    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
        // Only the count is recorded, while the game's overlay also draws the durability bar and
        // cooldown.
        if (stack.method_7947() > 1) record("text", x + 17 - textRenderer.method_1727("" + stack.method_7947()), y + 9, x + 17, y + 18, 0xFFFFFFFF, "" + stack.method_7947(), stack);
    }
    public void method_52706(RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height) { method_52707(pipeline, sprite, x, y, width, height, -1); }
    public void method_52707(RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height, int color) { record("sprite", x, y, x + width, y + height, color, null, sprite); }
    public void method_71501(RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height, float alpha) { method_52707(pipeline, sprite, x, y, width, height, Math.round(alpha * 255) << 24 | 0xFFFFFF); }
    public void method_25290(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) { method_25291(pipeline, texture, x, y, u, v, width, height, textureWidth, textureHeight, -1); }
    public void method_25291(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight, int color) { record("texture", x, y, x + width, y + height, color, null, texture); }
    /**
     * regionWidth and regionHeight are ignored here, though the game uses them to scale the
     * texture region.
     */
    public void method_25302(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int regionWidth, int regionHeight, int textureWidth, int textureHeight) { method_25291(pipeline, texture, x, y, u, v, width, height, textureWidth, textureHeight, -1); }

    /** The strings drawn so far, in order. */
    public List<String> texts() { return ops.stream().filter(o -> o.kind.equals("text")).map(Op::text).toList(); }
}
