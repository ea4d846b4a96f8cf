/*
 * Shows the current hit target as one line: for a block hit, its item icon and name; for an entity
 * hit, its type name with no icon; in the editor, a fixed sample. Position and size are stored
 * straight in the config section, and scale is fixed at 1. render resolves the icon and name,
 * draws the styled background, then centres the line in the padded box at a uniform scale of at
 * most 1.
 */
package com.draveto.hud;

import com.draveto.config.ModConfig;
import com.draveto.ui.Theme;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_239;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

import org.joml.Matrix3x2fStack;

@Environment(EnvType.CLIENT)
public class BlockInfoHudElement implements HudElement {
    private static final int MIN_WIDTH = 4;
    private static final int MIN_HEIGHT = 4;
    private static final int PADDING = 2;
    private static final int ICON_SIZE = 16;
    private static final int ICON_TEXT_GAP = 4;
    private static final float MIN_SCALE = 0.1f;
    private static final float MAX_SCALE = 1.0f;

    private final ModConfig config;
    private final ModConfig.BlockInfo blockInfo;

    public BlockInfoHudElement(ModConfig config) {
        this.config = config;
        this.blockInfo = config.hud.blockInfo;
    }

    @Override
    public String getId() {
        return "block_info_hud";
    }

    @Override
    public boolean isEnabled() {
        return config.features.blockInfoHud;
    }

    @Override
    public int getX() {
        return blockInfo.x;
    }

    @Override
    public int getY() {
        return blockInfo.y;
    }

    @Override
    public void setPosition(int x, int y) {
        blockInfo.x = x;
        blockInfo.y = y;
    }

    @Override
    public float getScale() {
        return 1.0f;
    }

    @Override
    public void setScale(float scale) {
    }

    @Override
    public void setSize(int w, int h) {
        blockInfo.boxWidth = Math.max(MIN_WIDTH, w);
        blockInfo.boxHeight = Math.max(MIN_HEIGHT, h);
    }

    @Override
    public int getWidth(class_327 tr, boolean editor) {
        return Math.max(MIN_WIDTH, blockInfo.boxWidth);
    }

    @Override
    public int getHeight(class_327 tr, boolean editor) {
        return Math.max(MIN_HEIGHT, blockInfo.boxHeight);
    }

    @Override
    public void render(class_332 context, boolean editor) {
        class_310 client = class_310.method_1551();
        if (client == null) return;

        class_1799 icon;
        String name;

        // Editor mode ignores the world and hit, so the box always has content while being placed.
        if (editor) {
            icon = new class_1799(class_1802.field_8270);
            name = "Grass Block";
        } else {
            if (client.field_1687 == null) return;
            class_239 hit = client.field_1765;
            // With no hit, or a hit of the excluded type, nothing is drawn, not even the
            // background.
            if (hit == null || hit.method_17783() == class_239.class_240.field_1333) return;

            if (hit.method_17783() == class_239.class_240.field_1332) {
                class_3965 blockHit = (class_3965) hit;
                class_2248 block = client.field_1687.method_8320(blockHit.method_17777()).method_26204();
                class_1799 blockItem = new class_1799(block.method_8389());
                // A block without an item form yields an empty stack, and the shared empty stack
                // is used instead, which later turns off the icon and its gap.
                icon = blockItem.method_7960() ? class_1799.field_8037 : blockItem;
                name = block.method_9518().getString();
            } else if (hit.method_17783() == class_239.class_240.field_1331) {
                class_3966 entityHit = (class_3966) hit;
                icon = class_1799.field_8037;
                name = entityHit.method_17782().method_5864().method_5897().getString();
            } else {
                return;
            }
        }

        // An empty name skips all drawing, including the background.
        if (name.isEmpty()) return;

        class_327 tr = client.field_1772;
        int w = getWidth(tr, editor);
        int h = getHeight(tr, editor);

        HudStyleUtil.drawBackground(context, blockInfo.x, blockInfo.y, w, h, blockInfo.style);

        // The inner size is not clamped, so a box 4 or smaller in either direction stops after the
        // background.
        int contentW = w - PADDING * 2;
        int contentH = h - PADDING * 2;
        if (contentW <= 0 || contentH <= 0) return;

        boolean hasIcon = !icon.method_7960();
        // With an icon, the natural size is 16 + 4 + the text width by 16 tall. Without one, it is
        // the text width by the font height.
        int naturalW = hasIcon ? ICON_SIZE + ICON_TEXT_GAP + tr.method_1727(name) : tr.method_1727(name);
        int naturalH = hasIcon ? ICON_SIZE : tr.field_2000;

        // Example: an 80x12 inner box with a 60-wide name and an icon gives a natural size of
        // 80x16, so scale = min(1.0, 0.75) = 0.75. That makes offsetX = (80 - 60) / 2 = 10 and
        // offsetY = (12 - 12) / 2 = 0.
        float scale = Math.min((float) contentW / naturalW, (float) contentH / naturalH);
        scale = class_3532.method_15363(scale, MIN_SCALE, MAX_SCALE);

        float offsetX = (contentW - naturalW * scale) / 2f;
        float offsetY = (contentH - naturalH * scale) / 2f;

        Matrix3x2fStack matrices = context.method_51448();
        matrices.pushMatrix();
        matrices.translate(blockInfo.x + PADDING + offsetX, blockInfo.y + PADDING + offsetY);
        matrices.scale(scale, scale);

        // The theme's text colour is the default, and the style may replace it.
        int textColor = HudStyleUtil.resolveTextColor(blockInfo.style, new Theme(config).text());

        if (hasIcon) {
            context.method_51427(icon, 0, 0);
            // Vertically centres the text against the 16-pixel icon.
            context.method_25303(tr, name, ICON_SIZE + ICON_TEXT_GAP, (ICON_SIZE - tr.field_2000) / 2, textColor);
        } else {
            context.method_25303(tr, name, 0, 0, textColor);
        }

        // Pairs with the push above, so later HUD drawing is not left translated or scaled.
        matrices.popMatrix();
    }
}
