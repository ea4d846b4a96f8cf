/*
 * Shows text lines about the entity returned by client.field_1724.method_5854(), but only when it
 * is a class_1496: its health, a jump height worked out from one attribute, and a speed worked out
 * from another. The editor shows fixed sample lines instead. Box position and size are kept in the
 * shared config object horseStats. render fits as many lines as the box height allows, then scales
 * them uniformly so the widest line and the total height fit inside the padding.
 */
package com.draveto.hud;

import com.draveto.config.ModConfig;
import com.draveto.ui.Theme;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1324;
import net.minecraft.class_1496;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_5134;

import org.joml.Matrix3x2fStack;

@Environment(EnvType.CLIENT)
public class HorseStatsHudElement implements HudElement {
    /**
     * These floors apply both when a size is set and when it is read.
     */
    private static final int MIN_WIDTH = 4;
    private static final int MIN_HEIGHT = 4;
    private static final int PADDING = 2;
    private static final float MIN_SCALE = 0.1f;
    private static final float MAX_SCALE = 1.0f;

    private final ModConfig config;
    private final ModConfig.HorseStats horseStats;

    public HorseStatsHudElement(ModConfig config) {
        this.config = config;
        this.horseStats = config.hud.horseStats;
    }

    @Override
    public String getId() {
        return "horse_stats_hud";
    }

    @Override
    public boolean isEnabled() {
        return config.features.horseStatsHud;
    }

    @Override
    public int getX() {
        return horseStats.x;
    }

    @Override
    public int getY() {
        return horseStats.y;
    }

    @Override
    public void setPosition(int x, int y) {
        horseStats.x = x;
        horseStats.y = y;
    }

    @Override
    public float getScale() {
        return 1.0f;
    }

    @Override
    public void setScale(float scale) {
    }

    @Override
    public void setSize(int width, int height) {
        horseStats.boxWidth = Math.max(MIN_WIDTH, width);
        horseStats.boxHeight = Math.max(MIN_HEIGHT, height);
    }

    @Override
    public int getWidth(class_327 textRenderer, boolean editor) {
        return Math.max(MIN_WIDTH, horseStats.boxWidth);
    }

    @Override
    public int getHeight(class_327 textRenderer, boolean editor) {
        return Math.max(MIN_HEIGHT, horseStats.boxHeight);
    }

    @Override
    public void render(class_332 context, boolean editor) {
        class_310 client = class_310.method_1551();
        List<String> lines = buildLines(client, editor);
        // An empty list means nothing is drawn at all, not even the background.
        if (lines.isEmpty()) {
            return;
        }

        class_327 textRenderer = client.field_1772;
        int width = getWidth(textRenderer, editor);
        int height = getHeight(textRenderer, editor);
        HudStyleUtil.drawBackground(context, horseStats.x, horseStats.y, width, height, horseStats.style);
        int maxWidth = width - PADDING * 2;
        int maxHeight = height - PADDING * 2;
        if (maxWidth <= 0 || maxHeight <= 0) {
            return;
        }

        // This counts lines at their unscaled height, and at least one line is kept. Example: a
        // 20-pixel area with a field_2000 of 9 fits 2 lines, so a third line is dropped.
        int maxLines = Math.max(1, maxHeight / textRenderer.field_2000);
        int renderLines = Math.min(maxLines, lines.size());
        int maxLineWidth = 0;
        // Only the lines that will be drawn are measured, so a dropped long line does not shrink
        // the scale.
        for (int i = 0; i < renderLines; i++) {
            maxLineWidth = Math.max(maxLineWidth, textRenderer.method_1727(lines.get(i)));
        }
        int totalHeight = renderLines * textRenderer.field_2000;

        // Example: a 60-pixel area and an 80-pixel widest line give 0.75; if the height ratio is
        // larger, 0.75 wins.
        float scaleX = maxLineWidth > 0 ? (float) maxWidth / maxLineWidth : 1.0f;
        float scaleY = totalHeight > 0 ? (float) maxHeight / totalHeight : 1.0f;
        float scale = class_3532.method_15363(Math.min(scaleX, scaleY), MIN_SCALE, MAX_SCALE);

        Matrix3x2fStack matrices = context.method_51448();
        matrices.pushMatrix();
        matrices.translate(horseStats.x + PADDING, horseStats.y + PADDING);
        matrices.scale(scale, scale);

        // The style can override the theme's text colour.
        int textColor = HudStyleUtil.resolveTextColor(horseStats.style, new Theme(config).text());
        for (int i = 0; i < renderLines; i++) {
            String line = lines.get(i);
            // Lines are placed in unscaled units; the matrix scale shrinks both their spacing and
            // their size.
            context.method_25303(textRenderer, line, 0, i * textRenderer.field_2000, textColor);
        }

        matrices.popMatrix();
    }

    private List<String> buildLines(class_310 client, boolean editor) {
        if (editor) {
            return List.of(
                "HP: 26/30",
                "Jump: 2.8bl",
                "Speed: 14.2b/s"
            );
        }
        if (client == null || client.field_1724 == null) {
            return List.of();
        }
        // Any other entity, or no entity at all, yields an empty list and so hides the element.
        if (!(client.field_1724.method_5854() instanceof class_1496 horse)) {
            return List.of();
        }

        List<String> lines = new ArrayList<>();
        // The casts truncate, so 25.9 health shows as 25.
        int hp = (int) horse.method_6032();
        int maxHp = (int) horse.method_6063();
        lines.add(String.format(Locale.ROOT, "HP: %d/%d", hp, maxHp));

        class_1324 jumpAttr = horse.method_5996(class_5134.field_23728);
        // A missing attribute just leaves its line out, so between one and three lines can result.
        if (jumpAttr != null) {
            double jumpHeight = jumpHeightBlocks(jumpAttr.method_6194());
            // Locale.ROOT keeps a dot as the decimal separator whatever the default locale is.
            lines.add(String.format(Locale.ROOT, "Jump: %.1fbl", jumpHeight));
        }
        class_1324 speedAttr = horse.method_5996(class_5134.field_23719);
        if (speedAttr != null) {
            // Example: 0.3375 * 43.17 = 14.57, shown as 14.6b/s.
            double bps = speedAttr.method_6194() * 43.17;
            lines.add(String.format(Locale.ROOT, "Speed: %.1fb/s", bps));
        }

        return lines;
    }

    /**
     * This is a cubic in the jump power. Example: a power of 0.7 gives -0.062 + 1.808 + 1.490 -
     * 0.343 = 2.892, shown as 2.9bl.
     */
    private static double jumpHeightBlocks(double jumpPower) {
        return (-0.1817584952) * jumpPower * jumpPower * jumpPower
            + 3.689713075 * jumpPower * jumpPower
            + 2.128 * jumpPower
            - 0.343;
    }
}
