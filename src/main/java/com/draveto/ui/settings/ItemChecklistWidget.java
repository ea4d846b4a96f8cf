/*
 * A pick-list of every registered item, with a search field for filtering, that edits the
 * item-count HUD's id list. The constructor snapshots and sorts all item ids once. Each edit in
 * the search box calls refilter through its responder and rebuilds the filtered list. render()
 * draws only the rows that fall inside the scrolled window. A click on a row adds or removes that
 * id's string in config.hud.itemCount.itemIds and saves at once. Key and text events go to the
 * embedded CustomTextField, and layout() must run first to place both the search box and the list.
 */
package com.draveto.ui.settings;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import com.draveto.ui.Theme;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_7923;

/**
 * Item-count settings picker: a search box at the top filters the full item registry, and a scrollable checkbox
 * list below shows each item's display name, which can be toggled on/off for the item-count HUD module. The
 * checked set is persisted directly to the item-count config's item ids.
 */
@Environment(EnvType.CLIENT)
public final class ItemChecklistWidget implements CustomWidget {
    private static final int SEARCH_HEIGHT = 18;
    private static final int CHECKBOX_SIZE = 12;
    private static final int LIST_HEIGHT = 140;
    private static final int ROW_HEIGHT = 18;
    private static final int GAP = 6;

    private final ModConfig config;
    private final CustomTextField searchBox = new CustomTextField();

    /**
     * Every item id, gathered once at construction, so items registered later do not appear.
     */
    private final List<class_2960> allIds = new ArrayList<>();
    private final List<class_2960> filtered = new ArrayList<>();
    /**
     * Pixel offset of the list content, kept between 0 and the overflow height by clampScroll.
     */
    private double scroll;

    // Layout cache.
    private int listX;
    private int listY;
    private int listWidth;

    public ItemChecklistWidget(ModConfig config) {
        this.config = config;
        for (class_2960 id : class_7923.field_41178.method_10235()) {
            allIds.add(id);
        }
        // Stable alphabetical order.
        allIds.sort(Comparator.comparing(class_2960::toString));

        searchBox.setHint("Search items...");
        searchBox.setMaxLength(512);
        searchBox.setResponder(this::refilter);
        // Runs the filter once with an empty query so the list starts out showing every item.
        refilter("");
    }

    private void refilter(String query) {
        filtered.clear();
        // Matches case-insensitively against both the id string and the translated name. A blank
        // or whitespace-only query keeps every id.
        String needle = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        for (class_2960 id : allIds) {
            String key = id.toString().toLowerCase(Locale.ROOT);
            // Resolves the display name for every id on each refilter, so each keystroke costs one
            // lookup per registered item.
            String display = itemLabel(id).toLowerCase(Locale.ROOT);
            if (!needle.isEmpty() && !key.contains(needle) && !display.contains(needle)) continue;
            filtered.add(id);
        }
        clampScroll();
    }

    private void clampScroll() {
        // The maximum scroll is the content height minus the visible 140 pixels: 20 matches give
        // 360 - 140 = 220, while 5 matches give a negative value raised to 0.
        double maxScroll = Math.max(0, filtered.size() * ROW_HEIGHT - LIST_HEIGHT);
        scroll = class_3532.method_15350(scroll, 0.0, maxScroll);
    }

    private static String itemLabel(class_2960 id) {
        // Looks up the item registered for the id, takes its translation key and resolves it to
        // text in the current language.
        return class_2561.method_43471(class_7923.field_41178.method_63535(id).method_7876()).getString();
    }

    @Override
    public int layout(int x, int y, int width) {
        searchBox.setX(x);
        searchBox.setY(y);
        searchBox.setWidth(width);
        this.listX = x;
        this.listY = y + SEARCH_HEIGHT + GAP;
        this.listWidth = width;
        // Fixed height of 164 pixels, 18 + 6 + 140; the width only stretches the search box and
        // the list.
        return SEARCH_HEIGHT + GAP + LIST_HEIGHT;
    }

    @Override
    public void render(class_332 context, Theme theme, class_327 font, int mouseX, int mouseY) {
        searchBox.render(context, font, theme.text(), theme.textMuted(), theme.panelAlt(), theme.border(), theme.accent());

        int listBottom = listY + LIST_HEIGHT;
        context.method_25294(listX, listY, listX + listWidth, listBottom, theme.panelAlt());
        context.method_51738(listX, listX + listWidth - 1, listY, theme.border());
        context.method_51738(listX, listX + listWidth - 1, listBottom - 1, theme.border());
        context.method_51742(listX, listY, listBottom - 1, theme.border());
        context.method_51742(listX + listWidth - 1, listY, listBottom - 1, theme.border());

        // Clip rows to the list area.
        context.method_44379(listX, listY, listX + listWidth, listBottom);

        // Copies the id list into a set once per frame so each row's check lookup is
        // constant-time.
        Set<String> checked = new HashSet<>(config.hud.itemCount.itemIds);
        int startY = listY - (int) scroll;
        for (int i = 0; i < filtered.size(); i++) {
            int rowY = startY + i * ROW_HEIGHT;
            // Skips rows lying wholly above or below the visible window. Rows that are partly
            // visible are still drawn and then clipped.
            if (rowY + ROW_HEIGHT < listY || rowY > listBottom) continue;

            boolean hovered = mouseX >= listX && mouseX <= listX + listWidth && mouseY >= rowY && mouseY <= rowY + ROW_HEIGHT;
            if (hovered) {
                context.method_25294(listX + 1, rowY, listX + listWidth - 1, rowY + ROW_HEIGHT - 1, theme.panel());
            }

            class_2960 id = filtered.get(i);
            boolean isChecked = checked.contains(id.toString());
            int checkX = listX + 6;
            int checkY = rowY + (ROW_HEIGHT - CHECKBOX_SIZE) / 2;
            drawCheckbox(context, theme, checkX, checkY, isChecked);

            context.method_51433(font, itemLabel(id), listX + 6 + CHECKBOX_SIZE + 4, rowY + 4, theme.text(), false);
        }

        context.method_44380();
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

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The search box sees the click first. It also loses focus here when the click is
        // elsewhere, which is why it runs before the list bounds test.
        if (searchBox.mouseClicked(mouseX, mouseY, button)) return true;

        int listBottom = listY + LIST_HEIGHT;
        if (mouseX < listX || mouseX > listX + listWidth || mouseY < listY || mouseY > listBottom) return false;

        // Turns the click into a row index by adding the scroll offset: with scroll 30 and a click
        // 10 pixels into the list, (10 + 30) / 18 gives row 2.
        int index = (int) ((mouseY - listY + scroll) / ROW_HEIGHT);
        // A click on empty space below the last row is still consumed but changes nothing.
        if (index < 0 || index >= filtered.size()) return true;

        String id = filtered.get(index).toString();
        List<String> list = config.hud.itemCount.itemIds;
        if (list.contains(id)) {
            // removeIf drops every copy of the id, so a duplicate entry in the config is cleared
            // in one click.
            list.removeIf(entry -> entry.equals(id));
        } else {
            list.add(id);
        }
        ConfigManager.save(config);
        return true;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, double deltaX, double deltaY) {
        return searchBox.mouseDragged(mouseX, mouseY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        int listBottom = listY + LIST_HEIGHT;
        if (mouseX < listX || mouseX > listX + listWidth || mouseY < listY || mouseY > listBottom) return false;
        // Each scroll notch moves 12 pixels. A positive delta reduces the offset and moves the
        // view toward the top.
        scroll -= delta * 12.0;
        clampScroll();
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return searchBox.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char character, int modifiers) {
        return searchBox.charTyped(character, modifiers);
    }

    @Override
    public boolean isFocused() {
        return searchBox.isFocused();
    }

    @Override
    public void unfocus() {
        searchBox.setFocused(false);
    }
}
