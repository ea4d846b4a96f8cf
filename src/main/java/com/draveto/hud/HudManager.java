/*
 * Holds the ordered list of HUD elements and draws them each frame in a shared layout space that
 * is stretched to the real window size. registerDefaultElements fills the list, with every element
 * built around the same ModConfig. render then walks the list in order and skips elements that are
 * disabled. In editor mode each element gets a frame from drawEditorBounds and is drawn at its
 * stored position. Otherwise an element that would fall outside the layout is drawn at a fitted
 * position, and its stored position is put back afterwards.
 */
package com.draveto.hud;

import com.draveto.config.ModConfig;
import com.draveto.ui.Theme;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;

import org.joml.Matrix3x2fStack;

@Environment(EnvType.CLIENT)
public class HudManager {
    private final ModConfig config;
    /**
     * Elements are drawn in insertion order. Only registerDefaultElements fills this list, so
     * render draws nothing until that method has run.
     */
    private final List<HudElement> elements = new ArrayList<>();

    public HudManager(ModConfig config) {
        this.config = config;
    }

    public void registerDefaultElements() {
        // Clearing first means a second call replaces the sixteen elements instead of adding a
        // duplicate set.
        this.elements.clear();
        this.elements.add(new CoordsHudElement(this.config));
        this.elements.add(new FpsHudElement(this.config));
        this.elements.add(new PingHudElement(this.config));
        this.elements.add(new ToggleSprintHudElement(this.config));
        this.elements.add(new ArmorHudElement(this.config));
        this.elements.add(new ItemCountHudElement(this.config));
        this.elements.add(new HeldItemDurabilityHudElement(this.config));
        this.elements.add(new PotionHudElement(this.config));
        this.elements.add(new KeystrokesHudElement(this.config));
        this.elements.add(new MinimapHudElement(this.config));
        this.elements.add(new SpeedHudElement(this.config));
        this.elements.add(new DirectionHudElement(this.config));
        this.elements.add(new DayTimeHudElement(this.config));
        this.elements.add(new BlockInfoHudElement(this.config));
        this.elements.add(new HorseStatsHudElement(this.config));
        this.elements.add(new InventoryPreviewHudElement(this.config));
    }

    public List<HudElement> getElements() {
        // This is a read-only view over the live list: callers cannot add or remove elements, but
        // they still see later changes made by registerDefaultElements.
        return Collections.unmodifiableList(this.elements);
    }

    public ModConfig getConfig() {
        return this.config;
    }

    public void render(class_332 context, boolean editor) {
        class_310 client = class_310.method_1551();
        if (client == null) {
            return;
        }

        class_327 textRenderer = client.field_1772;
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        // A configured layout size of zero or less falls back to the window size, which gives a
        // scale of 1 on that axis.
        int layoutWidth = this.config.hud.layoutWidth > 0 ? this.config.hud.layoutWidth : screenWidth;
        int layoutHeight = this.config.hud.layoutHeight > 0 ? this.config.hud.layoutHeight : screenHeight;

        if (layoutWidth <= 0 || layoutHeight <= 0) {
            return;
        }

        // Element positions are stored in layout units. For example, a 480-wide layout on a
        // 960-wide window gives scaleX 2.0, so an element at x 100 is drawn at 200.
        float scaleX = (float) screenWidth / layoutWidth;
        float scaleY = (float) screenHeight / layoutHeight;
        if (scaleX <= 0.0f || scaleY <= 0.0f) {
            return;
        }
        Matrix3x2fStack matrices = context.method_51448();
        // The scale applies to every element drawn below. The popMatrix after the loop must pair
        // with this push so that anything drawn after render is not scaled.
        matrices.pushMatrix();
        matrices.scale(scaleX, scaleY);

        for (HudElement element : this.elements) {
            if (!element.isEnabled()) {
                continue;
            }

            int elementWidth = element.getWidth(textRenderer, editor);
            int elementHeight = element.getHeight(textRenderer, editor);
            if (editor) {
                drawEditorBounds(context, element, textRenderer);
            }

            // Elements that report no size are not fitted, and their position is passed on as
            // stored.
            if (!editor && elementWidth > 0 && elementHeight > 0) {
                int x = element.getX();
                int y = element.getY();
                // The upper bound is the last x at which the whole width still fits. Math.max
                // keeps it at 0 when an element is wider than the layout.
                int clampedX = class_3532.method_15340(x, 0, Math.max(0, layoutWidth - elementWidth));
                int clampedY = class_3532.method_15340(y, 0, Math.max(0, layoutHeight - elementHeight));

                if (clampedX != x || clampedY != y) {
                    // setPosition writes into the element's config entry, so the stored position
                    // is restored right after drawing. The saved layout keeps the user's value,
                    // and the fitted position exists only while drawing.
                    element.setPosition(clampedX, clampedY);
                    element.render(context, editor);
                    element.setPosition(x, y);
                    continue;
                }
            }

            element.render(context, editor);
        }
        matrices.popMatrix();
    }

    /**
     * Frames an element in the editor, three units outside its editor-mode size. For example, x 10
     * with width 20 gives left 7 and right 33. The lines use right - 1 and bottom - 1 so the frame
     * stays within those bounds.
     */
    private void drawEditorBounds(class_332 context, HudElement element, class_327 textRenderer) {
        int x = element.getX();
        int y = element.getY();
        int width = element.getWidth(textRenderer, true);
        int height = element.getHeight(textRenderer, true);
        if (width <= 0 || height <= 0) {
            return;
        }

        int padding = 3;
        int left = x - padding;
        int top = y - padding;
        int right = x + width + padding;
        int bottom = y + height + padding;

        // Only the theme's RGB is kept. The fixed 0x50 alpha keeps the frame translucent whatever
        // alpha the theme colour carries.
        int themeBorder = new Theme(this.config).border() & 0x00FFFFFF;
        int borderColor = 0x50000000 | themeBorder;
        context.method_51738(left, right - 1, top, borderColor);
        context.method_51738(left, right - 1, bottom - 1, borderColor);
        context.method_51742(left, top, bottom - 1, borderColor);
        context.method_51742(right - 1, top, bottom - 1, borderColor);
    }
}
