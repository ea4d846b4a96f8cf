/*
 * Lists the entries from field_1724.method_6026() as rows, each an optional icon plus name and
 * timer text, inside a user-sized box. buildLines collects and sorts the entries, buildLabel,
 * effectName and formatDuration build the text, and getEffectIcon derives a texture id. render
 * measures the widest row and the number of rows that fit, picks one uniform scale, and draws the
 * rows under a translated and scaled matrix. In the editor, when there are no entries, three fixed
 * sample rows appear so the box can be placed. Rows beyond what fits are not drawn.
 */
package com.draveto.hud;

import com.draveto.config.ModConfig;
import com.draveto.ui.Theme;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

import org.joml.Matrix3x2fStack;

@Environment(EnvType.CLIENT)
public class PotionHudElement implements HudElement {
    private static final int MIN_WIDTH = 4;
    private static final int MIN_HEIGHT = 4;
    private static final int PADDING = 2;
    private static final int ICON_SIZE = 18;
    private static final int ICON_GAP = 4;
    private static final float MIN_SCALE = 0.1f;
    private static final float MAX_SCALE = 1.0f;

    private final ModConfig config;
    private final ModConfig.Potion potion;

    public PotionHudElement(ModConfig config) {
        this.config = config;
        this.potion = config.hud.potion;
    }

    @Override
    public String getId() {
        return "potion";
    }

    @Override
    public boolean isEnabled() {
        return config.features.potionHud;
    }

    @Override
    public int getX() {
        return potion.x;
    }

    @Override
    public int getY() {
        return potion.y;
    }

    @Override
    public void setPosition(int x, int y) {
        potion.x = x;
        potion.y = y;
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
        potion.boxWidth = Math.max(MIN_WIDTH, width);
        potion.boxHeight = Math.max(MIN_HEIGHT, height);
    }

    @Override
    public int getWidth(class_327 textRenderer, boolean editor) {
        return Math.max(MIN_WIDTH, potion.boxWidth);
    }

    @Override
    public int getHeight(class_327 textRenderer, boolean editor) {
        return Math.max(MIN_HEIGHT, potion.boxHeight);
    }

    @Override
    public void render(class_332 context, boolean editor) {
        class_310 client = class_310.method_1551();
        if (client == null) {
            return;
        }

        List<EffectLine> lines = buildLines(client, editor);
        if (lines.isEmpty()) {
            return;
        }

        class_327 textRenderer = client.field_1772;
        int boxWidth = getWidth(textRenderer, editor);
        int boxHeight = getHeight(textRenderer, editor);
        // Unlike the ping element, the background is drawn before the inner-size check, so a box
        // at the 4x4 minimum still shows its background with no rows.
        HudStyleUtil.drawBackground(context, potion.x, potion.y, boxWidth, boxHeight, potion.style);

        int maxWidth = boxWidth - PADDING * 2;
        int maxHeight = boxHeight - PADDING * 2;
        if (maxWidth <= 0 || maxHeight <= 0) {
            return;
        }

        // 9 is the font's line height
        int lineHeight = Math.max(9, potion.showIcon ? ICON_SIZE : 9);
        int maxLineWidth = 0;
        for (EffectLine line : lines) {
            // A row's width is its text width, plus 18 for the icon, plus the 4-pixel gap only
            // when both are present. For example, text 70 wide with an icon gives 92.
            int width = line.text.isEmpty() ? 0 : textRenderer.method_1727(line.text);
            if (potion.showIcon) {
                width += ICON_SIZE;
                if (!line.text.isEmpty()) {
                    width += ICON_GAP;
                }
            }
            maxLineWidth = Math.max(maxLineWidth, width);
        }
        // At least one row is always allowed even if the box is shorter than a row, and the scale
        // then shrinks it. For example, an inner height of 10 with icons gives maxLines 1,
        // totalHeight 18 and scaleY 0.55.
        int maxLines = Math.max(1, maxHeight / lineHeight);
        int renderLines = Math.min(maxLines, lines.size());
        int totalHeight = renderLines * lineHeight;
        // The scale is derived from the widest row, so every row shares it and columns stay
        // aligned.
        float scale = computeScale(maxWidth, maxHeight, maxLineWidth, totalHeight);

        Matrix3x2fStack matrices = context.method_51448();
        matrices.pushMatrix();
        matrices.translate(potion.x + PADDING, potion.y + PADDING);
        matrices.scale(scale, scale);

        int textColor = HudStyleUtil.resolveTextColor(potion.style, new Theme(config).text());
        for (int i = 0; i < renderLines; i++) {
            EffectLine line = lines.get(i);
            int lineY = i * lineHeight;
            int textX = 0;
            // The icon is centered in its row, which gives 0 offset at row height 18. The text
            // then starts after the icon, plus the gap only if there is text.
            if (potion.showIcon && line.iconTexture != null) {
                int iconY = lineY + (lineHeight - ICON_SIZE) / 2;
                context.method_25290(class_10799.field_56883, line.iconTexture, 0, iconY, 0.0f, 0.0f,
                    ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
                textX = ICON_SIZE + (line.text.isEmpty() ? 0 : ICON_GAP);
            }
            if (!line.text.isEmpty()) {
                // The text is centered vertically in its row: (18 - 9) / 2 = 4 pixels down when
                // icons are on.
                int textY = lineY + (lineHeight - 9) / 2;
                context.method_25303(textRenderer, line.text, textX, textY, textColor);
            }
        }

        matrices.popMatrix();
    }

    private List<EffectLine> buildLines(class_310 client, boolean editor) {
        if (client.field_1724 == null) {
            return editor ? sampleLines(client) : List.of();
        }

        // The entries are copied into a new list before sorting, so the collection returned by
        // method_6026 is not reordered here.
        List<class_1293> effects = new ArrayList<>(client.field_1724.method_6026());
        if (effects.isEmpty()) {
            return editor ? sampleLines(client) : List.of();
        }

        // The sort is case-insensitive on the displayed name including the numeral, so "Speed"
        // sorts before "Speed II".
        effects.sort(Comparator.comparing(this::effectName, String.CASE_INSENSITIVE_ORDER));
        List<EffectLine> lines = new ArrayList<>();
        for (class_1293 instance : effects) {
            String label = buildLabel(instance);
            // An icon is looked up only when icons are on. A row with neither text nor icon is
            // skipped, so with every toggle off the list ends up empty and render draws nothing,
            // not even the background.
            class_2960 icon = potion.showIcon ? getEffectIcon(instance.method_5579()) : null;
            if (label.isEmpty() && icon == null) {
                continue;
            }
            lines.add(new EffectLine(label, icon));
        }
        return lines;
    }

    private String buildLabel(class_1293 instance) {
        String name = potion.showName ? effectName(instance) : "";
        String duration = potion.showTimer ? formatDuration(instance) : "";
        if (!name.isEmpty() && !duration.isEmpty()) {
            return name + " " + duration;
        }
        // When only one part is present, the concatenation returns it alone; with both absent the
        // result is "".
        return name + duration;
    }

    private String effectName(class_1293 instance) {
        class_1291 effect = instance.method_5579().comp_349();
        String base = class_2561.method_43471(effect.method_5567()).getString();
        int amplifier = instance.method_5578();
        // Amplifier 0 shows no numeral, and higher amplifiers display one more than their value,
        // so 1 becomes "II".
        if (amplifier > 0) {
            base = base + " " + toRoman(amplifier + 1);
        }
        return base;
    }

    private String formatDuration(class_1293 instance) {
        // An entry for which method_48559 is true shows ∞ instead of a countdown.
        if (instance.method_48559()) {
            return "∞";
        }
        // Negative counts are clamped to 0, and dividing by 20 gives whole seconds. For example,
        // 1590 gives 79 s and "1:19". Minutes are not capped, so 72000 gives "60:00".
        int ticks = Math.max(0, instance.method_5584());
        int totalSeconds = ticks / 20;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return String.format("%d:%02d", minutes, seconds);
    }

    private List<EffectLine> sampleLines(class_310 client) {
        List<EffectLine> lines = new ArrayList<>();
        class_2960 speedIcon = potion.showIcon ? getEffectIcon(class_1294.field_5904) : null;
        class_2960 strengthIcon = potion.showIcon ? getEffectIcon(class_1294.field_5910) : null;
        class_2960 regenIcon = potion.showIcon ? getEffectIcon(class_1294.field_5924) : null;
        // Unlike buildLines, sample rows are kept even with no text and no icon, so the editor
        // still draws the background for placement.
        lines.add(new EffectLine(shouldShowLabel()
            ? "Speed II 0:45" : "", speedIcon));
        lines.add(new EffectLine(shouldShowLabel()
            ? "Strength 1:20" : "", strengthIcon));
        lines.add(new EffectLine(shouldShowLabel()
            ? "Regeneration 0:12" : "", regenIcon));
        return lines;
    }

    private boolean shouldShowLabel() {
        return potion.showName || potion.showTimer;
    }

    private class_2960 getEffectIcon(class_6880<class_1291> effect) {
        if (effect == null) {
            return null;
        }
        // The texture id reuses the registry id's namespace and appends its path: a path of speed
        // becomes textures/mob_effect/speed.png in the same namespace. A null effect or a null id
        // gives no icon.
        class_2960 id = class_7923.field_41174.method_10221(effect.comp_349());
        if (id == null) {
            return null;
        }
        return class_2960.method_60655(id.method_12836(), "textures/mob_effect/" + id.method_12832() + ".png");
    }

    @Environment(EnvType.CLIENT)
    private static class EffectLine {
        private final String text;
        private final class_2960 iconTexture;

        private EffectLine(String text, class_2960 iconTexture) {
            // A null text becomes "", so render and the width loop can call isEmpty without null
            // checks.
            this.text = text == null ? "" : text;
            this.iconTexture = iconTexture;
        }
    }

    private String toRoman(int value) {
        // Values 1 through 10 become numerals and anything else falls back to digits, so amplifier
        // 10 displays as "11".
        return switch (value) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            case 6 -> "VI";
            case 7 -> "VII";
            case 8 -> "VIII";
            case 9 -> "IX";
            case 10 -> "X";
            default -> Integer.toString(value);
        };
    }

    private float computeScale(int maxWidth, int maxHeight, int contentWidth, int contentHeight) {
        if (contentWidth <= 0 || contentHeight <= 0) {
            return 1.0f;
        }
        float scaleX = (float) maxWidth / contentWidth;
        float scaleY = (float) maxHeight / contentHeight;
        float scale = Math.min(scaleX, scaleY);
        return class_3532.method_15363(scale, MIN_SCALE, MAX_SCALE);
    }
}
