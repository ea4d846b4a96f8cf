/*
 * Shows a speed reading centered in a user-sized box, shrunk to fit. buildText returns a fixed
 * sample in the editor and an empty string when there is no field_1724, in which case render draws
 * nothing. Otherwise it reports the magnitude of the field_1352/field_1350 pair of the
 * method_18798 vector, times 20, to one decimal. render draws the background, then computes a
 * scale clamped to 0.1..1 and centers the text within the padded area.
 */
package com.draveto.hud;

import com.draveto.config.ModConfig;
import com.draveto.ui.Theme;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;

import org.joml.Matrix3x2fStack;

@Environment(EnvType.CLIENT)
public class SpeedHudElement implements HudElement {
    private static final int MIN_WIDTH = 4;
    private static final int MIN_HEIGHT = 4;
    private static final int PADDING = 2;
    private static final float MIN_SCALE = 0.1f;
    private static final float MAX_SCALE = 1.0f;

    private final ModConfig config;
    private final ModConfig.Speed speed;

    public SpeedHudElement(ModConfig config) {
        this.config = config;
        this.speed = config.hud.speed;
    }

    @Override
    public String getId() {
        return "speed_hud";
    }

    @Override
    public boolean isEnabled() {
        return config.features.speedHud;
    }

    @Override
    public int getX() {
        return speed.x;
    }

    @Override
    public int getY() {
        return speed.y;
    }

    @Override
    public void setPosition(int x, int y) {
        speed.x = x;
        speed.y = y;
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
        speed.boxWidth = Math.max(MIN_WIDTH, width);
        speed.boxHeight = Math.max(MIN_HEIGHT, height);
    }

    @Override
    public int getWidth(class_327 textRenderer, boolean editor) {
        return Math.max(MIN_WIDTH, speed.boxWidth);
    }

    @Override
    public int getHeight(class_327 textRenderer, boolean editor) {
        return Math.max(MIN_HEIGHT, speed.boxHeight);
    }

    @Override
    public void render(class_332 context, boolean editor) {
        class_310 client = class_310.method_1551();
        // buildText handles a null client itself, returning an empty string outside the editor so
        // render stops before field_1772 is read.
        String text = buildText(client, editor);
        if (text.isEmpty()) {
            return;
        }

        class_327 textRenderer = client.field_1772;
        int width = getWidth(textRenderer, editor);
        int height = getHeight(textRenderer, editor);

        HudStyleUtil.drawBackground(context, speed.x, speed.y, width, height, speed.style);

        int maxWidth = width - PADDING * 2;
        int maxHeight = height - PADDING * 2;
        if (maxWidth <= 0 || maxHeight <= 0) {
            return;
        }

        // 9 is the font's line height
        float scale = Math.min((float) maxWidth / textRenderer.method_1727(text), maxHeight / 9.0f);
        scale = class_3532.method_15363(scale, MIN_SCALE, MAX_SCALE);
        // The offsets are computed in unscaled pixels from the scaled text size and applied in the
        // translate before scaling. In the example above, offsetX = (60 - 60) / 2 = 0 and offsetY
        // = (12 - 6.75) / 2 = 2.625.
        float offsetX = (maxWidth - textRenderer.method_1727(text) * scale) / 2f;
        float offsetY = (maxHeight - 9.0f * scale) / 2f;

        Matrix3x2fStack matrices = context.method_51448();
        matrices.pushMatrix();
        matrices.translate(speed.x + PADDING + offsetX, speed.y + PADDING + offsetY);
        matrices.scale(scale, scale);
        context.method_25303(textRenderer, text, 0, 0, HudStyleUtil.resolveTextColor(speed.style, new Theme(config).text()));
        matrices.popMatrix();
    }

    private String buildText(class_310 client, boolean editor) {
        if (editor) {
            return "Speed: 4.3 b/s";
        }
        if (client == null || client.field_1724 == null) {
            return "";
        }
        class_243 vel = client.field_1724.method_18798();
        // For example, components 0.2 and 0.1 give sqrt(0.05) = 0.2236, which times 20 is 4.47 and
        // is shown as "4.5". Locale.ROOT keeps a dot as the decimal separator whatever the default
        // locale is.
        double bps = Math.sqrt(vel.field_1352 * vel.field_1352 + vel.field_1350 * vel.field_1350) * 20.0;
        return String.format(Locale.ROOT, "Speed: %.1f b/s", bps);
    }
}
