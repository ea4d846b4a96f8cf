/*
 * Contract a HUD element fulfils: identity, enabled flag, position, scale, editor-aware size
 * measured with a text renderer, and drawing.
 */
package com.draveto.hud;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_327;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public interface HudElement {
    String getId();

    boolean isEnabled();

    int getX();

    int getY();

    void setPosition(int x, int y);

    float getScale();

    void setScale(float scale);

    int getWidth(class_327 textRenderer, boolean editor);

    int getHeight(class_327 textRenderer, boolean editor);

    void render(class_332 drawContext, boolean editor);

    /**
     * Default does nothing, so an element that doesn't override it keeps reporting its own size
     * after an editor resize.
     */
    default void setSize(int width, int height) {
        // optional override
    }
}
