/*
 * Draws a user-sized box with the in-game day number and clock, centred and shrunk to fit. render
 * gets one string from buildText, which returns fixed samples in the editor and live world time
 * otherwise. It draws the background, then scales the text uniformly to the padded interior and
 * centres it. Position and box size live in config.hud.dayTime; the scale setter ignores its
 * argument and the reported scale is always 1.
 */
package com.draveto.hud;

import com.draveto.config.ModConfig;
import com.draveto.ui.Theme;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;

@Environment(EnvType.CLIENT)
public class DayTimeHudElement implements HudElement {
    private static final int MIN_WIDTH = 4;
    private static final int MIN_HEIGHT = 4;
    private static final int PADDING = 2;
    private static final float MIN_SCALE = 0.1f;
    private static final float MAX_SCALE = 1.0f;

    private final ModConfig config;
    private final ModConfig.DayTime dayTime;

    public DayTimeHudElement(ModConfig config) {
        this.config = config;
        this.dayTime = config.hud.dayTime;
    }

    @Override
    public String getId() {
        return "day_time_hud";
    }

    @Override
    public boolean isEnabled() {
        return config.features.dayTimeHud;
    }

    @Override
    public int getX() {
        return dayTime.x;
    }

    @Override
    public int getY() {
        return dayTime.y;
    }

    @Override
    public void setPosition(int x, int y) {
        dayTime.x = x;
        dayTime.y = y;
    }

    @Override
    public float getScale() {
        return 1.0f;
    }

    @Override
    public void setScale(float scale) {}

    @Override
    public void setSize(int w, int h) {
        dayTime.boxWidth = Math.max(MIN_WIDTH, w);
        dayTime.boxHeight = Math.max(MIN_HEIGHT, h);
    }

    @Override
    public int getWidth(class_327 tr, boolean editor) {
        return Math.max(MIN_WIDTH, dayTime.boxWidth);
    }

    @Override
    public int getHeight(class_327 tr, boolean editor) {
        return Math.max(MIN_HEIGHT, dayTime.boxHeight);
    }

    @Override
    public void render(class_332 context, boolean editor) {
        class_310 client = class_310.method_1551();
        String text = buildText(client, editor);
        // Empty text, from no toggles or no world, returns before the background, so nothing at
        // all is drawn.
        if (text.isEmpty()) {
            return;
        }
        class_327 tr = client.field_1772;
        int w = getWidth(tr, editor);
        int h = getHeight(tr, editor);
        HudStyleUtil.drawBackground(context, dayTime.x, dayTime.y, w, h, dayTime.style);

        int maxW = w - PADDING * 2;
        int maxH = h - PADDING * 2;
        if (maxW <= 0 || maxH <= 0) {
            return;
        }
        int textW = tr.method_1727(text);
        int textH = tr.field_2000;
        float scaleX = (float) maxW / textW;
        float scaleY = (float) maxH / textH;
        // Fit factor clamped to 0.1–1.0: a 60×14 inner area with 70×9 text gives min(0.857, 1.56)
        // ≈ 0.857.
        float scale = class_3532.method_15363(Math.min(scaleX, scaleY), MIN_SCALE, MAX_SCALE);
        // Leftover space is split evenly to centre the scaled text: (60 − 70×0.857)/2 ≈ 0 across
        // and (14 − 9×0.857)/2 ≈ 3.1 down.
        float offsetX = (maxW - textW * scale) / 2f;
        float offsetY = (maxH - textH * scale) / 2f;

        var matrices = context.method_51448();
        matrices.pushMatrix();
        matrices.translate(dayTime.x + PADDING + offsetX, dayTime.y + PADDING + offsetY);
        matrices.scale(scale, scale);
        context.method_25303(tr, text, 0, 0,
                HudStyleUtil.resolveTextColor(dayTime.style, new Theme(config).text()));
        matrices.popMatrix();
    }

    private String buildText(class_310 client, boolean editor) {
        // Fixed samples in the same format as the live text let the box be laid out without a
        // world.
        if (editor) {
            if (dayTime.showDay && dayTime.showTime) return "Day 3  06:00";
            if (dayTime.showDay) return "Day 3";
            if (dayTime.showTime) return "06:00";
            return "";
        }
        if (client == null || client.field_1687 == null) {
            return "";
        }
        long worldTime = client.field_1687.method_75260();
        // At 24000 ticks per day, the day count is the whole days in the first value, shown
        // 1-based, and the clock uses the second value's position within its day.
        long timeOfDay = client.field_1687.method_8532() % 24000L;
        long day = worldTime / 24000L;
        // Tick 0 of a day corresponds to 06:00
        int hour = (int) ((timeOfDay / 1000L + 6) % 24);
        // Every 1000 ticks is an hour and the remainder scales to minutes: tick 18500 gives hour
        // (18 + 6) % 24 = 0 and minute 500×60/1000 = 30, i.e. 00:30.
        int minute = (int) ((timeOfDay % 1000L) * 60L / 1000L);

        StringBuilder sb = new StringBuilder();
        if (dayTime.showDay) {
            sb.append("Day ").append(day + 1);
        }
        if (dayTime.showTime) {
            // Two spaces separate day and time, matching the editor sample.
            if (!sb.isEmpty()) sb.append("  ");
            // 12-hour mode turns hour 0 into 12 AM and 13 into 1 PM; hour 0, minute 30 prints
            // 12:30 AM.
            if (dayTime.use12h) {
                int h12 = hour % 12;
                if (h12 == 0) h12 = 12;
                sb.append(String.format(Locale.ROOT, "%d:%02d %s", h12, minute, hour < 12 ? "AM" : "PM"));
            } else {
                sb.append(String.format(Locale.ROOT, "%02d:%02d", hour, minute));
            }
        }
        return sb.toString();
    }
}
