/*
 * Edits color and size overrides and a hidden-particle list stored in ModConfig, and saves the
 * config after each edit. The constructor copies the ids from class_7923.field_41180 once and
 * sorts them; the search box's responder rebuilds the filtered view and keeps the selection inside
 * it. The color and size fields and the two override checkboxes write to the selected particle's
 * entry in particleOverrides, creating it if needed, and write the global particleEffects values
 * only when no entry can be had. syncFields copies stored values back into the fields whenever the
 * selection changes. render and the mouse handlers hit-test against positions that layout stores.
 */
package com.draveto.ui.settings;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import com.draveto.ui.ColorMath;
import com.draveto.ui.Theme;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_7923;

/**
 * Custom panel for the {@link net.minecraft.class_7923#field_41180 particle types}. The color and size
 * override settings edit the selected particle's own override when one can be created, and the global
 * particle settings otherwise. The particle list is searchable and has per-particle toggles, which persist to
 * {@code config.particleEffects.hiddenParticles}.
 *
 * <p>Reads and writes {@link ModConfig} directly and saves it after every change.
 */
@Environment(EnvType.CLIENT)
public final class ParticleChecklistWidget implements CustomWidget {

    private static final int ROW_HEIGHT = 20;
    private static final int FIELD_HEIGHT = 18;
    private static final int CHECKBOX_SIZE = 12;
    /**
     * The list viewport is a fixed 140 pixels tall, which holds 7 full rows of 18 pixels; longer
     * lists scroll.
     */
    private static final int LIST_HEIGHT = 140;
    private static final int LIST_ROW_HEIGHT = 18;
    private static final int GAP = 6;

    private final ModConfig config;
    private final CustomTextField searchBox = new CustomTextField();
    private final CustomTextField colorField = new CustomTextField();
    private final CustomTextField sizeField = new CustomTextField();

    /**
     * Every particle id, sorted by string form once in the constructor; Disable All hides from
     * this full list, not from the filtered view.
     */
    private final List<class_2960> allIds = new ArrayList<>();
    /**
     * Ids whose string form contains the search text, in allIds order; row i of the list is
     * filtered.get(i).
     */
    private final List<class_2960> filtered = new ArrayList<>();
    /**
     * May stay set to an id that is not in filtered when a search matches nothing, because
     * refilter only moves the selection when filtered is non-empty.
     */
    private class_2960 selectedId;
    /**
     * Pixel offset of the list content, kept by clampScroll between 0 and the height the rows
     * overflow the viewport.
     */
    private double scroll;
    /**
     * Set while syncFields writes into the text fields, so the responders skip parsing and saving
     * those values.
     */
    private boolean updatingFields;

    /**
     * The positions below are written by layout and read by render and mouseClicked, so the hit
     * areas match what was last laid out.
     */
    private int x;
    private int overrideColorY;
    private int overrideSizeY;
    private int enableAllY;
    private int disableAllY;
    private int actionButtonWidth;
    private int listX;
    private int listY;
    private int listWidth;

    public ParticleChecklistWidget(ModConfig config) {
        this.config = config;

        // Copies the ids so sorting and filtering never touch the source collection.
        for (class_2960 id : class_7923.field_41180.method_10235()) allIds.add(id);
        allIds.sort(Comparator.comparing(class_2960::toString));

        this.searchBox.setHint("Search particles...");
        this.searchBox.setResponder(this::refilter);
        this.colorField.setHint("#FFFFFF");
        // A non-null result comes from getSelectedOverride(true), which adds an entry to
        // particleOverrides the first time the selected particle is edited; the global color is
        // written only when there is no selection or no override map.
        this.colorField.setResponder(v -> {
            if (updatingFields) return;
            ModConfig.ParticleOverride selected = getSelectedOverride(true);
            if (selected != null) {
                // The current color goes in as the second argument to parseRgbHex, alongside the
                // typed text.
                selected.color = ColorMath.parseRgbHex(v, selected.color);
            } else {
                config.particleEffects.color = ColorMath.parseRgbHex(v, config.particleEffects.color);
            }
            ConfigManager.save(config);
        });
        this.sizeField.setHint("Size Scale");
        this.sizeField.setResponder(v -> {
            if (updatingFields) return;
            ModConfig.ParticleOverride selected = getSelectedOverride(true);
            // The current scale of whichever target is being edited is passed as the fallback for
            // parseDouble.
            double value = ColorMath.parseDouble(v, selected != null ? selected.sizeScale : config.particleEffects.sizeScale);
            // Clamped to the 0.1 to 5.0 range, so typing 7 stores 5.0 and typing 0 stores 0.1.
            float scale = (float) class_3532.method_15350(value, 0.1, 5.0);
            if (selected != null) {
                selected.sizeScale = scale;
            } else {
                config.particleEffects.sizeScale = scale;
            }
            ConfigManager.save(config);
        });
        // The empty query fills filtered with every id and, if there are any, selects the first
        // one, before syncFields shows its values.
        refilter("");
        syncFields();
    }

    private void refilter(String query) {
        filtered.clear();
        // Matching ignores case and surrounding spaces: the query " Flame " becomes "flame" and
        // matches any id whose string form contains it.
        String needle = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        for (class_2960 id : allIds) {
            if (needle.isEmpty() || id.toString().toLowerCase(Locale.ROOT).contains(needle)) filtered.add(id);
        }
        // When the old selection is filtered out, the first match becomes selected and the fields
        // are refreshed to show its values; an empty result leaves the selection alone.
        if ((selectedId == null || !filtered.contains(selectedId)) && !filtered.isEmpty()) {
            selectedId = filtered.get(0);
            config.particleEffects.selectedParticle = selectedId.toString();
            syncFields();
        }
        // Clamping here keeps the offset valid when the list shrinks; for example, scrolling 400
        // pixels and then filtering to 5 rows resets it to 0.
        clampScroll();
    }

    private void clampScroll() {
        // For example, 30 rows give 30*18-140 = 400 pixels of scroll; 7 or fewer rows give 0.
        double maxScroll = Math.max(0, filtered.size() * LIST_ROW_HEIGHT - LIST_HEIGHT);
        scroll = class_3532.method_15350(scroll, 0.0, maxScroll);
    }

    /**
     * With create=true the returned entry is stored in the map before it is returned, so later
     * edits go to the same object; null is returned without a selection or when particleOverrides
     * is null, even if create is set.
     */
    private ModConfig.ParticleOverride getSelectedOverride(boolean create) {
        if (selectedId == null || config.particleEffects.particleOverrides == null) return null;
        String key = selectedId.toString();
        ModConfig.ParticleOverride override = config.particleEffects.particleOverrides.get(key);
        if (override == null && create) {
            override = new ModConfig.ParticleOverride();
            config.particleEffects.particleOverrides.put(key, override);
        }
        return override;
    }

    /**
     * Reads with create=false so that merely selecting a particle does not add an override entry;
     * without one, the fields show the global values.
     */
    private void syncFields() {
        // The try/finally clears the flag even if setting a value throws, otherwise the responders
        // would keep ignoring all later input.
        updatingFields = true;
        try {
            ModConfig.ParticleOverride override = getSelectedOverride(false);
            if (override != null) {
                colorField.setValue(ColorMath.toHex(override.color));
                sizeField.setValue(ColorMath.formatFloat(override.sizeScale));
            } else {
                colorField.setValue(ColorMath.toHex(config.particleEffects.color));
                sizeField.setValue(ColorMath.formatFloat(config.particleEffects.sizeScale));
            }
        } finally {
            updatingFields = false;
        }
    }

    /**
     * Splits the stored comma list, trimming each part and dropping empty ones, so " a , ,b"
     * yields {a, b}; duplicate names collapse into one entry.
     */
    private static Set<String> parseHidden(String raw) {
        Set<String> result = new HashSet<>();
        if (raw == null || raw.isBlank()) return result;
        for (String part : raw.split(",")) {
            String trimmed = part.trim();
            if (!trimmed.isEmpty()) result.add(trimmed);
        }
        return result;
    }

    @Override
    public int layout(int x, int y, int width) {
        this.x = x;
        int cy = y;
        // Each text field sits one field height below the y where its checkbox row is drawn.
        overrideColorY = cy; cy += FIELD_HEIGHT; colorField.setX(x); colorField.setY(cy); colorField.setWidth(120);
        cy += FIELD_HEIGHT + 6;
        overrideSizeY = cy; cy += FIELD_HEIGHT; sizeField.setX(x); sizeField.setY(cy); sizeField.setWidth(120);
        cy += FIELD_HEIGHT + 6;
        searchBox.setX(x); searchBox.setY(cy); searchBox.setWidth(width); cy += FIELD_HEIGHT + 6;
        // Buttons are at most 170 pixels wide, or narrower when the panel is.
        actionButtonWidth = Math.min(170, width);
        enableAllY = cy; cy += ROW_HEIGHT + 6;
        // The gap after Disable All also holds the selected particle's label.
        disableAllY = cy; cy += ROW_HEIGHT + 18;
        listX = x; listY = cy; listWidth = width; cy += LIST_HEIGHT;
        // Height is 2*18 for the checkbox rows, 3*(18+6) for the three fields, (20+6) and (20+18)
        // for the two buttons, plus the 140 pixel list: 312 pixels in total.
        return cy - y;
    }

    @Override
    public void render(class_332 context, Theme theme, class_327 font, int mouseX, int mouseY) {
        // create=false, so drawing never adds an override; the checkboxes show the global flags
        // until a particle has its own entry.
        ModConfig.ParticleOverride override = getSelectedOverride(false);
        boolean overrideColor = override != null ? override.overrideColor : config.particleEffects.overrideColor;
        boolean overrideSize = override != null ? override.overrideSize : config.particleEffects.overrideSize;

        drawLabeledCheckbox(context, theme, font, x, overrideColorY, "Override Color", overrideColor);
        colorField.render(context, font, theme.text(), theme.textMuted(), theme.panelAlt(), theme.border(), theme.accent());
        drawLabeledCheckbox(context, theme, font, x, overrideSizeY, "Override Size", overrideSize);
        sizeField.render(context, font, theme.text(), theme.textMuted(), theme.panelAlt(), theme.border(), theme.accent());
        searchBox.render(context, font, theme.text(), theme.textMuted(), theme.panelAlt(), theme.border(), theme.accent());
        drawActionButton(context, theme, font, x, enableAllY, actionButtonWidth, "Enable All Particles", mouseX, mouseY);
        drawActionButton(context, theme, font, x, disableAllY, actionButtonWidth, "Disable All Particles", mouseX, mouseY);

        String selectedLabel = selectedId == null ? "None" : selectedId.toString();
        // The label is drawn 12 pixels above listY, inside the gap left after the Disable All
        // button and 6 pixels below it.
        context.method_51433(font, "Selected Particle: " + selectedLabel, listX, listY - 12, theme.textMuted(), false);

        // The frame lines are drawn one pixel inside the right and bottom edges so the border
        // stays within the filled rectangle.
        int listBottom = listY + LIST_HEIGHT;
        context.method_25294(listX, listY, listX + listWidth, listBottom, theme.panelAlt());
        context.method_51738(listX, listX + listWidth - 1, listY, theme.border());
        context.method_51738(listX, listX + listWidth - 1, listBottom - 1, theme.border());
        context.method_51742(listX, listY, listBottom - 1, theme.border());
        context.method_51742(listX + listWidth - 1, listY, listBottom - 1, theme.border());

        context.method_44379(listX, listY, listX + listWidth, listBottom);
        Set<String> hidden = parseHidden(config.particleEffects.hiddenParticles);
        // Row i starts at listY + i*18 - scroll; with scroll 40 the third row (i=2) starts at
        // listY - 4.
        int startY = listY - (int) scroll;
        for (int i = 0; i < filtered.size(); i++) {
            int rowY = startY + i * LIST_ROW_HEIGHT;
            // Rows wholly above or below the viewport are skipped; rows that cross an edge are
            // still drawn.
            if (rowY + LIST_ROW_HEIGHT < listY || rowY > listBottom) continue;
            class_2960 id = filtered.get(i);
            boolean selectedRow = id.equals(selectedId);
            boolean rowHover = mouseX >= listX && mouseX <= listX + listWidth && mouseY >= rowY && mouseY <= rowY + LIST_ROW_HEIGHT;
            if (selectedRow) {
                context.method_25294(listX + 1, rowY, listX + listWidth - 1, rowY + LIST_ROW_HEIGHT - 1, theme.accentAlt());
            } else if (rowHover) {
                context.method_25294(listX + 1, rowY, listX + listWidth - 1, rowY + LIST_ROW_HEIGHT - 1, theme.panel());
            }
            // A checked box means the particle is not in hiddenParticles.
            boolean visible = !hidden.contains(id.toString());
            drawCheckbox(context, theme, listX + 6, rowY + 3, visible);
            context.method_51433(font, id.toString(), listX + 22, rowY + 4, theme.text(), false);
        }
        context.method_44380();
    }

    private static void drawLabeledCheckbox(class_332 context, Theme theme, class_327 font, int x, int y, String label, boolean checked) {
        drawCheckbox(context, theme, x, y, checked);
        context.method_51433(font, label, x + CHECKBOX_SIZE + GAP, y + 2, theme.text(), false);
    }

    private static void drawCheckbox(class_332 context, Theme theme, int x, int y, boolean checked) {
        context.method_25294(x, y, x + CHECKBOX_SIZE, y + CHECKBOX_SIZE, theme.panel());
        context.method_51738(x, x + CHECKBOX_SIZE - 1, y, theme.border());
        context.method_51738(x, x + CHECKBOX_SIZE - 1, y + CHECKBOX_SIZE - 1, theme.border());
        context.method_51742(x, y, y + CHECKBOX_SIZE - 1, theme.border());
        context.method_51742(x + CHECKBOX_SIZE - 1, y, y + CHECKBOX_SIZE - 1, theme.border());
        if (checked) {
            context.method_25294(x + 3, y + 3, x + CHECKBOX_SIZE - 3, y + CHECKBOX_SIZE - 3, theme.text());
        }
    }

    private static void drawActionButton(class_332 context, Theme theme, class_327 font, int x, int y, int width, String label, int mouseX, int mouseY) {
        boolean hover = mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + ROW_HEIGHT;
        context.method_25294(x, y, x + width, y + ROW_HEIGHT, hover ? theme.accent() : theme.panelAlt());
        // The label is centered by halving the difference between the button width and the width
        // the font reports for the label.
        context.method_51433(font, label, x + (width - font.method_1727(label)) / 2, y + 6, theme.text(), false);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The non-short-circuit | hands the click to all three fields even after one of them
        // reports it as handled.
        boolean handledByField = colorField.mouseClicked(mouseX, mouseY, button)
                | sizeField.mouseClicked(mouseX, mouseY, button)
                | searchBox.mouseClicked(mouseX, mouseY, button);
        if (handledByField) return true;

        // Only the 12-pixel checkbox square toggles the flag; clicks on the label text fall
        // through.
        if (isOver(mouseX, mouseY, x, overrideColorY, CHECKBOX_SIZE, CHECKBOX_SIZE)) {
            ModConfig.ParticleOverride override = getSelectedOverride(true);
            // The entry is created first, so with a selection the flip starts from the new entry's
            // own flag rather than the global one.
            boolean next = override != null ? !override.overrideColor : !config.particleEffects.overrideColor;
            if (override != null) override.overrideColor = next; else config.particleEffects.overrideColor = next;
            ConfigManager.save(config);
            return true;
        }
        if (isOver(mouseX, mouseY, x, overrideSizeY, CHECKBOX_SIZE, CHECKBOX_SIZE)) {
            ModConfig.ParticleOverride override = getSelectedOverride(true);
            boolean next = override != null ? !override.overrideSize : !config.particleEffects.overrideSize;
            if (override != null) override.overrideSize = next; else config.particleEffects.overrideSize = next;
            ConfigManager.save(config);
            return true;
        }
        if (isOver(mouseX, mouseY, x, enableAllY, actionButtonWidth, ROW_HEIGHT)) {
            // Enable All makes every particle visible by clearing the list.
            config.particleEffects.hiddenParticles = "";
            ConfigManager.save(config);
            return true;
        }
        // Disable All hides every known particle, whatever the search box currently filters.
        if (isOver(mouseX, mouseY, x, disableAllY, actionButtonWidth, ROW_HEIGHT)) {
            List<String> hidden = new ArrayList<>(allIds.size());
            for (class_2960 id : allIds) hidden.add(id.toString());
            // Sorted case-insensitively and joined with ", ", the same form the per-row toggle
            // writes, so parseHidden reads either back.
            hidden.sort(String.CASE_INSENSITIVE_ORDER);
            config.particleEffects.hiddenParticles = String.join(", ", hidden);
            ConfigManager.save(config);
            return true;
        }

        int listBottom = listY + LIST_HEIGHT;
        if (mouseX >= listX && mouseX <= listX + listWidth && mouseY >= listY && mouseY <= listBottom) {
            // The row index adds the scroll to the offset inside the viewport: mouseY = listY+40
            // with scroll 30 gives 70/18 = row 3.
            int index = (int) ((mouseY - listY + scroll) / LIST_ROW_HEIGHT);
            if (index >= 0 && index < filtered.size()) {
                class_2960 id = filtered.get(index);
                // The left 18 pixels of a row, up to the checkbox's right edge, toggle visibility;
                // the rest of the row selects the particle.
                if (mouseX <= listX + 6 + CHECKBOX_SIZE) {
                    Set<String> hidden = parseHidden(config.particleEffects.hiddenParticles);
                    String key = id.toString();
                    // The whole set is rewritten sorted, so the stored string stays in a stable
                    // order no matter which rows were clicked.
                    if (hidden.contains(key)) hidden.remove(key); else hidden.add(key);
                    List<String> sorted = new ArrayList<>(hidden);
                    sorted.sort(String.CASE_INSENSITIVE_ORDER);
                    config.particleEffects.hiddenParticles = String.join(", ", sorted);
                    ConfigManager.save(config);
                } else {
                    // A selection made by clicking is saved at once, and syncFields loads its
                    // override or the global values into the fields.
                    selectedId = id;
                    config.particleEffects.selectedParticle = id.toString();
                    syncFields();
                    ConfigManager.save(config);
                }
                return true;
            }
            // Clicks on the empty area below the last row are still consumed, so they do not pass
            // to widgets beneath the list.
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, double dragX, double dragY) {
        // Short-circuit ||: only the first field that reports handling a drag gets it.
        return colorField.mouseDragged(mouseX, mouseY)
                || sizeField.mouseDragged(mouseX, mouseY)
                || searchBox.mouseDragged(mouseX, mouseY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double amount) {
        int listBottom = listY + LIST_HEIGHT;
        if (mouseX < listX || mouseX > listX + listWidth || mouseY < listY || mouseY > listBottom) return false;
        // A positive scroll amount lowers the offset and moves toward the top of the list, 12
        // pixels per unit.
        scroll -= amount * 12.0;
        clampScroll();
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // The search box gets keys first; the color and size fields see a key only when every
        // field before them declined it.
        return searchBox.keyPressed(keyCode, scanCode, modifiers)
                || colorField.keyPressed(keyCode, scanCode, modifiers)
                || sizeField.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char character, int modifiers) {
        return searchBox.charTyped(character, modifiers)
                || colorField.charTyped(character, modifiers)
                || sizeField.charTyped(character, modifiers);
    }

    @Override
    public boolean isFocused() {
        return searchBox.isFocused() || colorField.isFocused() || sizeField.isFocused();
    }

    @Override
    public void unfocus() {
        searchBox.setFocused(false);
        colorField.setFocused(false);
        sizeField.setFocused(false);
    }

    /**
     * Edges are inclusive, so a point exactly on the right or bottom edge counts as inside.
     */
    private static boolean isOver(double mouseX, double mouseY, int bx, int by, int bw, int bh) {
        return mouseX >= bx && mouseX <= bx + bw && mouseY >= by && mouseY <= by + bh;
    }
}
