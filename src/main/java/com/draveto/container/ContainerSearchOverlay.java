/*
 * Draws a search bar and a row of five category toggles above a container screen, and tints every
 * slot whose item matches the typed text or the enabled categories. render and mouseClicked both
 * recompute the layout from the screen's current position and set activeForScreen, which
 * keyPressed and charTyped require before they accept input. Typed text goes into query and also
 * into the static persistentQuery, so the last search carries over to overlays created later.
 * Category toggles are flags in the loaded ModConfig and are saved on each click, while Query
 * turns the text into lowercase tokens that must all match alongside those flags.
 */
package com.draveto.container;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import com.draveto.mixin.HandledScreenAccessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_2480;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3489;
import net.minecraft.class_465;
import net.minecraft.class_481;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9276;
import net.minecraft.class_9288;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public class ContainerSearchOverlay {
    private static final int BAR_HEIGHT = 14;
    private static final int BAR_WIDTH = 140;
    private static final int PADDING = 6;
    private static final int FILTER_GAP = 4;
    private static final int MAX_QUERY = 64;
    /**
     * Shared by every instance and copied into query when an overlay is created, so a reopened
     * screen shows the previous search.
     */
    private static String persistentQuery = "";

    private String query = persistentQuery;
    /**
     * Only while this is true do typed characters and backspace edit the query.
     */
    private boolean focused;

    private int barX;
    private int barY;
    private int barWidth;
    private int barHeight;

    /**
     * Cleared and rebuilt on every layout call, so hit tests in mouseClicked use positions from
     * that same call.
     */
    private final List<FilterButton> buttons = new ArrayList<>();
    /**
     * Set false whenever the screen is unsupported or the feature is off, which makes keyPressed
     * and charTyped ignore input.
     */
    private boolean activeForScreen;

    /**
     * Layout runs before anything is drawn, then the bar, the filter buttons and the slot tints
     * are drawn in that order; the config is loaded on each call rather than kept in a field.
     */
    public void render(class_332 context, class_465<?> screen, int mouseX, int mouseY, float delta) {
        ModConfig config = ConfigManager.load();
        if (!isSupportedScreen(screen) || !config.features.containerSearch) {
            activeForScreen = false;
            focused = false;
            return;
        }

        activeForScreen = true;
        layout(screen);
        drawSearchBar(context, screen);
        drawFilters(context, screen, mouseX, mouseY);
        highlightSlots(context, screen, config, mouseX, mouseY);
    }

    public boolean isFocused() {
        return focused;
    }

    /**
     * Returns true to consume the click. A click inside the bar focuses it, and a click on a
     * filter flips that category and saves the config without changing focus. Any other click
     * drops focus and returns false, so the screen still handles it.
     */
    public boolean mouseClicked(class_465<?> screen, double mouseX, double mouseY, int button) {
        ModConfig config = ConfigManager.load();
        if (!isSupportedScreen(screen) || !config.features.containerSearch) {
            activeForScreen = false;
            focused = false;
            return false;
        }

        activeForScreen = true;
        // Layout runs first so the hit tests use the screen's current position, not the one from
        // the last frame.
        layout(screen);
        if (mouseX >= barX && mouseX < barX + barWidth && mouseY >= barY && mouseY < barY + barHeight) {
            focused = true;
            return true;
        }

        for (FilterButton filter : buttons) {
            if (filter.isMouseOver(mouseX, mouseY)) {
                filter.toggle(config.containerSearch);
                ConfigManager.save(config);
                return true;
            }
        }

        focused = false;
        return false;
    }

    /**
     * Consumes keys only while focused. method_74231 or method_74230 drops focus, and backspace
     * removes the last character; on an empty query backspace changes nothing but is still
     * consumed. Every other key returns false and is left to the screen.
     */
    public boolean keyPressed(class_11908 input) {
        if (!activeForScreen || !focused) return false;
        if (input.method_74231() || input.method_74230()) {
            focused = false;
            return true;
        }
        if (input.method_74228() == org.lwjgl.glfw.GLFW.GLFW_KEY_BACKSPACE) {
            if (!query.isEmpty()) {
                query = query.substring(0, query.length() - 1);
                // Kept in step with query so the edit survives into the next overlay.
                persistentQuery = query;
            }
            return true;
        }
        return false;
    }

    /**
     * Appends the typed character only when method_74227 allows it. trimQuery keeps the first 64
     * characters, so at the limit a 64-character query plus 'a' gives 65, is cut back to the same
     * 64, and the event is still consumed.
     */
    public boolean charTyped(class_11905 input) {
        if (!activeForScreen || !focused) return false;
        if (!input.method_74227()) return false;
        query = trimQuery(query + input.method_74226());
        persistentQuery = query;
        return true;
    }

    /**
     * Every screen is supported except instances of class_481.
     */
    private boolean isSupportedScreen(class_465<?> screen) {
        return !(screen instanceof class_481);
    }

    /**
     * Centers the 140-wide bar on the container background and places it 30 pixels above the top
     * edge (14 height, 6 padding, 10 more). With x=100 and bgWidth=176 the center is 188, so barX
     * is 118. If the bar would start above y=4 it moves inside to y+6 instead: y=20 gives -10, so
     * barY becomes 26.
     */
    private void layout(class_465<?> screen) {
        int x = ((HandledScreenAccessor) screen).draveto$getX();
        int y = ((HandledScreenAccessor) screen).draveto$getY();
        int bgWidth = ((HandledScreenAccessor) screen).draveto$getBackgroundWidth();
        int centerX = x + bgWidth / 2;
        barWidth = BAR_WIDTH;
        barHeight = BAR_HEIGHT;
        barX = centerX - barWidth / 2;
        barY = y - barHeight - PADDING - 10;
        if (barX < 4) barX = 4;
        if (barY < 4) barY = y + PADDING;

        // Each addButton call returns the next free x, so the call order here is the left-to-right
        // order on screen.
        buttons.clear();
        int totalWidth = getFilterRowWidth(screen);
        int startX = centerX - totalWidth / 2;
        if (startX < 4) startX = 4;
        // The filter row sits 2 pixels below the bar.
        int rowY = barY + barHeight + 2;
        int cursorX = startX;
        cursorX = addButton("Blocks", FilterButton.Type.BLOCKS, cursorX, rowY, screen);
        cursorX = addButton("Food", FilterButton.Type.FOOD, cursorX, rowY, screen);
        cursorX = addButton("Tools", FilterButton.Type.TOOLS, cursorX, rowY, screen);
        cursorX = addButton("Combat", FilterButton.Type.COMBAT, cursorX, rowY, screen);
        addButton("Misc", FilterButton.Type.MISC, cursorX, rowY, screen);
    }

    /**
     * Must use the same labels and the same per-button width (label measure plus 10) as addButton,
     * or the row will not center; the four gaps between five buttons add 16 pixels.
     */
    private int getFilterRowWidth(class_465<?> screen) {
        String[] labels = new String[] {"Blocks", "Food", "Tools", "Combat", "Misc"};
        int total = 0;
        for (String label : labels) {
            total += screen.method_64506().method_1727(label) + 10;
        }
        total += FILTER_GAP * (labels.length - 1);
        return total;
    }

    private int addButton(String label, FilterButton.Type type, int x, int y, class_465<?> screen) {
        // The extra 10 gives 5 pixels on each side, since render draws the label at x+5.
        int width = screen.method_64506().method_1727(label) + 10;
        buttons.add(new FilterButton(label, type, x, y, width));
        return x + width + FILTER_GAP;
    }

    private void drawSearchBar(class_332 context, class_465<?> screen) {
        // The background colour depends on focus, and four one-pixel lines frame the bar.
        int bg = focused ? 0xAA1F1F1F : 0x80151515;
        context.method_25294(barX, barY, barX + barWidth, barY + barHeight, bg);
        context.method_51738(barX, barX + barWidth - 1, barY, 0xFF333333);
        context.method_51738(barX, barX + barWidth - 1, barY + barHeight - 1, 0xFF333333);
        context.method_51742(barX, barY, barY + barHeight - 1, 0xFF333333);
        context.method_51742(barX + barWidth - 1, barY, barY + barHeight - 1, 0xFF333333);

        // An empty query shows a placeholder in a separate colour instead of the query text.
        String display = query.isEmpty() ? "Search..." : query;
        int color = query.isEmpty() ? 0xFF777777 : 0xFFE0E0E0;
        // method_27523 cuts the text to the bar width minus 6, which matches the 3-pixel inset on
        // each side.
        String trimmed = screen.method_64506().method_27523(display, barWidth - 6);
        context.method_51433(screen.method_64506(), trimmed, barX + 3, barY + 3, color, false);

        // The current time divided by 500 alternates between even and odd every half second, and
        // the cursor is drawn only on even values, so it blinks.
        if (focused && (System.currentTimeMillis() / 500) % 2 == 0) {
            // The cursor x is measured from the kept part of the query, so a query longer than the
            // bar puts the cursor after the last visible character.
            String cursorText = screen.method_64506().method_27523(query, barWidth - 6);
            int cursorX = barX + 3 + screen.method_64506().method_1727(cursorText);
            int top = barY + 3;
            int bottom = barY + barHeight - 3;
            context.method_25294(cursorX, top, cursorX + 1, bottom, 0xFFE0E0E0);
        }
    }

    private void drawFilters(class_332 context, class_465<?> screen, int mouseX, int mouseY) {
        // Config is loaded again so each button reads the current flag for its category.
        ModConfig config = ConfigManager.load();
        for (FilterButton filter : buttons) {
            filter.render(context, screen, config.containerSearch, mouseX, mouseY);
        }
    }

    /**
     * Returns early when there is neither query text nor an enabled filter. With filters on and an
     * empty query, parse yields no tokens, so the filters alone decide each match.
     */
    private void highlightSlots(class_332 context, class_465<?> screen, ModConfig config, int mouseX, int mouseY) {
        String trimmed = query.trim();
        boolean hasFilters = config.containerSearch.filterBlocks
                || config.containerSearch.filterFood
                || config.containerSearch.filterTools
                || config.containerSearch.filterCombat
                || config.containerSearch.filterMisc;
        if (trimmed.isEmpty() && !hasFilters) return;
        Query parsed = Query.parse(trimmed, config.containerSearch);
        if (!parsed.hasAnyToken() && !hasFilters) return;
        int left = ((HandledScreenAccessor) screen).draveto$getX();
        int top = ((HandledScreenAccessor) screen).draveto$getY();
        class_1703 handler = screen.method_17577();
        for (class_1735 slot : handler.field_7761) {
            if (slot == null) continue;
            class_1799 stack = slot.method_7677();
            if (stack == null || stack.method_7960()) continue;
            boolean directMatch = parsed.matches(stack);
            // Contents are checked only when the stack itself does not match, so a direct match
            // always gets matchColor rather than containerMatchColor.
            boolean containerMatch = !directMatch && matchesContainerContents(stack, parsed);
            if (!(directMatch || containerMatch)) continue;
            // Slot coordinates are relative to the screen origin, so the 16x16 tint is offset by
            // left and top.
            int slotX = left + slot.field_7873;
            int slotY = top + slot.field_7872;
            int color = containerMatch ? config.containerSearch.containerMatchColor : config.containerSearch.matchColor;
            context.method_25294(slotX, slotY, slotX + 16, slotY + 16, color);
        }
    }

    /**
     * Looks one level into two kinds of item: block items whose block is a class_2480, through
     * component field_49622, and items in tag field_54294, through component field_49650.
     * Containers nested inside those are not searched, because matches itself does not look into
     * contents.
     */
    private boolean matchesContainerContents(class_1799 stack, Query parsed) {
        if (stack.method_7909() instanceof class_1747 blockItem && blockItem.method_7711() instanceof class_2480) {
            class_9288 container = stack.method_58694(class_9334.field_49622);
            if (container != null) {
                for (class_1799 inside : container.method_59714()) {
                    if (parsed.matches(inside)) return true;
                }
            }
        }
        if (stack.method_31573(class_3489.field_54294)) {
            class_9276 contents = stack.method_58694(class_9334.field_49650);
            if (contents != null) {
                for (class_1799 inside : contents.method_59708()) {
                    // Stacks from the first loop are not pre-checked, but matches rejects any
                    // stack for which method_7960 is true.
                    if (inside.method_7960()) continue;
                    if (parsed.matches(inside)) return true;
                }
            }
        }
        return false;
    }

    /**
     * Null becomes the empty string, and anything past MAX_QUERY characters is dropped from the
     * end.
     */
    private String trimQuery(String value) {
        if (value == null) return "";
        if (value.length() > MAX_QUERY) return value.substring(0, MAX_QUERY);
        return value;
    }

    @Environment(EnvType.CLIENT)
    private static final class FilterButton {
        @Environment(EnvType.CLIENT)
        enum Type {
            BLOCKS,
            FOOD,
            TOOLS,
            COMBAT,
            MISC
        }

        private final String label;
        private final Type type;
        private final int x;
        private final int y;
        private final int width;

        private FilterButton(String label, Type type, int x, int y, int width) {
            this.label = label;
            this.type = type;
            this.x = x;
            this.y = y;
            this.width = width;
        }

        /**
         * Fixed at 12 for every button; both isMouseOver and render use it.
         */
        private int getHeight() {
            return 12;
        }

        private boolean isMouseOver(double mouseX, double mouseY) {
            return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + getHeight();
        }

        /**
         * Flips only the flag for this button's type; saving is left to the caller.
         */
        private void toggle(ModConfig.ContainerSearch config) {
            switch (type) {
                case BLOCKS -> config.filterBlocks = !config.filterBlocks;
                case FOOD -> config.filterFood = !config.filterFood;
                case TOOLS -> config.filterTools = !config.filterTools;
                case COMBAT -> config.filterCombat = !config.filterCombat;
                case MISC -> config.filterMisc = !config.filterMisc;
            }
        }

        private void render(class_332 context, class_465<?> screen, ModConfig.ContainerSearch config, int mouseX, int mouseY) {
            boolean active = switch (type) {
                case BLOCKS -> config.filterBlocks;
                case FOOD -> config.filterFood;
                case TOOLS -> config.filterTools;
                case COMBAT -> config.filterCombat;
                case MISC -> config.filterMisc;
            };
            int height = getHeight();
            // Same bounds test as isMouseOver, computed inline.
            boolean hover = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
            int bg = active ? 0xAA2A2A2A : 0x66151515;
            // Hover chooses from a separate pair of colours, still picked by whether the filter is
            // active.
            if (hover) bg = active ? 0xCC3A3A3A : 0x88404040;
            context.method_25294(x, y, x + width, y + height, bg);
            context.method_51738(x, x + width - 1, y, 0xFF333333);
            context.method_51738(x, x + width - 1, y + height - 1, 0xFF333333);
            context.method_51742(x, y, y + height - 1, 0xFF333333);
            context.method_51742(x + width - 1, y, y + height - 1, 0xFF333333);
            int color = active ? 0xFFEAEAEA : 0xFFAAAAAA;
            context.method_51433(screen.method_64506(), label, x + 5, y + 2, color, false);
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class Query {
        private final List<String> tokens;
        private final ModConfig.ContainerSearch filters;

        private Query(List<String> tokens, ModConfig.ContainerSearch filters) {
            this.tokens = tokens;
            this.filters = filters;
        }

        /**
         * Lowercases with Locale.ROOT and splits on runs of whitespace. Empty pieces, such as the
         * single "" from empty input, are dropped, so "  Stone  ench:sharp" gives [stone,
         * ench:sharp].
         */
        static Query parse(String input, ModConfig.ContainerSearch filters) {
            String[] parts = input.trim().toLowerCase(Locale.ROOT).split("\\s+");
            List<String> tokens = new ArrayList<>();
            for (String part : parts) {
                if (part.isEmpty()) continue;
                tokens.add(part);
            }
            return new Query(tokens, filters);
        }

        boolean hasAnyToken() {
            return !tokens.isEmpty();
        }

        /**
         * A stack for which method_7960 is true never matches. Otherwise it must pass the category
         * filter and then every token; with no tokens, only the filter decides.
         */
        boolean matches(class_1799 stack) {
            if (stack == null || stack.method_7960()) return false;
            if (!matchesFilters(stack)) return false;
            for (String token : tokens) {
                if (!matchesToken(stack, token)) return false;
            }
            return true;
        }

        /**
         * Prefixes are tried in order and the first one that fits decides. "#" and "tag:" name a
         * tag. "mod:" is a substring test on method_12836 of the item's id, so "mod:mine" also
         * matches "minecraft". "ench:" and "enchant:" test enchantments, and "type:" tests a
         * category. Any other token must be a substring of the item's name string or its full id.
         */
        private boolean matchesToken(class_1799 stack, String token) {
            if (token.startsWith("#")) {
                return matchesTag(stack, token.substring(1));
            }
            if (token.startsWith("tag:")) {
                return matchesTag(stack, token.substring(4));
            }
            if (token.startsWith("mod:")) {
                String ns = token.substring(4);
                class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
                return id != null && id.method_12836().contains(ns);
            }
            if (token.startsWith("ench:") || token.startsWith("enchant:")) {
                // The query is everything after the first colon, so "enchant:minecraft:sharpness"
                // searches for "minecraft:sharpness". A bare "ench:" gives an empty query, which
                // matches any stack with at least one listed enchantment.
                String query = token.substring(token.indexOf(':') + 1);
                return matchesEnchant(stack, query);
            }
            if (token.startsWith("type:")) {
                String type = token.substring("type:".length());
                return matchesType(stack, type);
            }
            String name = stack.method_7964().getString().toLowerCase(Locale.ROOT);
            class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
            String idString = id == null ? "" : id.toString().toLowerCase(Locale.ROOT);
            return name.contains(token) || idString.contains(token);
        }

        /**
         * Enabled categories combine with OR: a stack passes if it is in any enabled category, and
         * with none enabled everything passes. Misc means none of the other four, so a stack that
         * is both food and a tool passes when Food or Tools is on, but never through Misc.
         */
        private boolean matchesFilters(class_1799 stack) {
            boolean anyFilter = filters.filterBlocks || filters.filterFood || filters.filterTools || filters.filterCombat || filters.filterMisc;
            if (!anyFilter) return true;
            boolean isBlock = stack.method_7909() instanceof class_1747;
            boolean isFood = stack.method_58694(class_9334.field_50075) != null;
            boolean isTool = stack.method_31573(class_3489.field_42612)
                    || stack.method_31573(class_3489.field_42613)
                    || stack.method_31573(class_3489.field_42614)
                    || stack.method_31573(class_3489.field_42615);
            boolean isCombat = stack.method_31573(class_3489.field_42611)
                    || stack.method_31573(class_3489.field_48297)
                    || stack.method_31573(class_3489.field_48296)
                    || stack.method_31573(class_3489.field_48295)
                    || stack.method_31573(class_3489.field_48294);
            boolean isMisc = !(isBlock || isFood || isTool || isCombat);

            if (filters.filterBlocks && isBlock) return true;
            if (filters.filterFood && isFood) return true;
            if (filters.filterTools && isTool) return true;
            if (filters.filterCombat && isCombat) return true;
            if (filters.filterMisc && isMisc) return true;
            return false;
        }

        /**
         * Accepts only the aliases listed. There is no misc case, so "type:misc" or any unknown
         * word matches nothing.
         */
        private boolean matchesType(class_1799 stack, String type) {
            return switch (type) {
                case "blocks", "block" -> stack.method_7909() instanceof class_1747;
                case "food", "foods" -> stack.method_58694(class_9334.field_50075) != null;
                case "tools", "tool" -> stack.method_31573(class_3489.field_42612)
                        || stack.method_31573(class_3489.field_42613)
                        || stack.method_31573(class_3489.field_42614)
                        || stack.method_31573(class_3489.field_42615);
                case "combat", "weapons", "weapon", "armor" -> stack.method_31573(class_3489.field_42611)
                        || stack.method_31573(class_3489.field_48297)
                        || stack.method_31573(class_3489.field_48296)
                        || stack.method_31573(class_3489.field_48295)
                        || stack.method_31573(class_3489.field_48294);
                default -> false;
            };
        }

        private boolean matchesTag(class_1799 stack, String tag) {
            // The text after the prefix is parsed with method_12829, and the token fails if that
            // returns null.
            class_2960 id = class_2960.method_12829(tag);
            if (id == null) return false;
            class_6862<class_1792> key = class_6862.method_40092(class_7924.field_41197, id);
            return stack.method_31573(key);
        }

        private boolean matchesEnchant(class_1799 stack, String query) {
            // field_49633 is checked first and field_49643 second, so either component can satisfy
            // the token.
            class_9304 enchants = stack.method_58694(class_9334.field_49633);
            class_9304 stored = stack.method_58694(class_9334.field_49643);
            if (matchesEnchantComponent(enchants, query)) return true;
            return matchesEnchantComponent(stored, query);
        }

        /**
         * A null component or one where method_57543 is true has nothing to match. Each entry
         * matches if the query is a substring of its description string or of its key's id; with
         * no key the id string is empty, so only the name counts.
         */
        private boolean matchesEnchantComponent(class_9304 component, String query) {
            if (component == null || component.method_57543()) return false;
            for (class_6880<class_1887> entry : component.method_57534()) {
                String name = entry.comp_349().comp_2686().getString().toLowerCase(Locale.ROOT);
                class_2960 id = entry.method_40230().map(key -> key.method_29177()).orElse(null);
                String idString = id == null ? "" : id.toString().toLowerCase(Locale.ROOT);
                if (name.contains(query) || idString.contains(query)) return true;
            }
            return false;
        }
    }
}
