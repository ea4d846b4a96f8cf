/*
 * Draws and drives the mod's hub screen over one cached ModConfig. A press goes to the colour
 * picker and the floating settings windows before the hub's fields, list and sidebar see it, and
 * drawing runs the other way so the picker and windows land on top. Positions are recomputed from
 * the screen size in method_25426, and the list rows are rebuilt from the feature tree and the
 * search text on each frame, click and scroll. Profile actions go through ConfigManager, and
 * afterProfileChange rebinds config, theme and tree when the loaded config object differs.
 */
package com.draveto.ui;

import com.draveto.DraveToClient;
import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import com.draveto.hud.HudEditorScreen;
import com.draveto.hud.HudManager;
import com.draveto.ui.settings.ColorPickerWidget;
import com.draveto.ui.settings.CustomTextField;
import com.draveto.ui.window.FloatingWindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1041;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3675;
import net.minecraft.class_437;

/**
 * The mod's hub: the feature list (search, collapse, on/off switches, settings windows), the HUD
 * editor button, theme presets and profiles. It works on the cached config and saves after every
 * change it makes; a change of the active profile rebinds everything to the new config.
 *
 * Layout (W = width, H = height): the list spans x 8..sideX-8 and y 46..H-8; the sidebar spans
 * sideX = W-148 .. W-8. The search field and collapse button sit above the list at y 22, the HUD
 * editor button above the sidebar at the same height.
 */
@Environment(EnvType.CLIENT)
public class DraveToScreen extends class_437 {
    /**
     * PAD is both the outer margin and the gap between list and sidebar; with width 854 the list
     * runs from x 8 to 698 and the sidebar from 706 to 846.
     */
    private static final int PAD = 8;
    private static final int BAR_Y = 22;
    private static final int BAR_H = 18;
    private static final int LIST_Y = 46;
    private static final int SIDEBAR_W = 140;
    private static final int HEADER_H = 16;
    /** An entry row is filled ROW_H - 2 high, leaving a 2px gap to the next one. */
    private static final int ROW_H = 26;
    private static final int SWITCH_W = 22;
    private static final int SWITCH_H = 10;
    private static final int BUTTON = 16;
    private static final int THEME_Y = LIST_Y + 12;
    private static final int THEME_ROW_H = 14;
    /**
     * The profile controls stack below the theme rows, so they move with the preset count; with
     * four presets PROFILES_LABEL_Y is 58 + 56 + 6 = 120, NAME_Y 132, PROFILE_BUTTONS_Y 152 and
     * PROFILE_Y 172.
     */
    private static final int PROFILES_LABEL_Y = THEME_Y + THEME_ROW_H * ThemePresets.ALL.size() + 6;
    private static final int NAME_Y = PROFILES_LABEL_Y + 12;
    private static final int PROFILE_BUTTONS_Y = NAME_Y + 20;
    private static final int PROFILE_Y = PROFILE_BUTTONS_Y + 20;
    /**
     * Profile rows step 16px but are hit and drawn SMALL_H (14) high, which leaves a 2px gap
     * between them.
     */
    private static final int PROFILE_ROW_H = 16;
    private static final int SMALL_H = 14;
    /**
     * RGB without alpha, matching how profile colours are kept and made opaque only when drawn.
     */
    private static final int NEW_PROFILE_COLOR = 0x4CAF50;

    /**
     * One picker instance is shared by the settings windows, through the manager's callback, and
     * by the profile swatches.
     */
    private final ColorPickerWidget picker = new ColorPickerWidget();
    private final FloatingWindowManager windows;
    private final CustomTextField searchField = new CustomTextField();
    private final CustomTextField nameField = new CustomTextField();

    /**
     * Replaced only in bind, which also rebuilds theme and tree from it, so the three always
     * belong to the same config.
     */
    private ModConfig config;
    private Theme theme;
    private List<FeatureRegistry.FeatureNode> tree;
    /**
     * Pixels the list content is shifted up; reset by bind and by every search edit, and bounded
     * again each frame in renderList.
     */
    private double scrollY;
    /** How far the sidebar's profile rows are scrolled, as scrollY is for the list. */
    private double profileScrollY;
    /** The text field a press landed in, so a drag extends its selection until release. */
    private CustomTextField dragField;
    /** Last refused action (e.g. deleting the only profile); cleared by the next hub click. */
    private String status = "";

    /**
     * Set from the screen size in method_25426; click, scroll and render code read these instead
     * of recomputing them.
     */
    private int listX;
    private int listW;
    private int listH;
    private int sideX;

    /**
     * The manager is not kept: a profile change replaces it through DraveToClient.reloadHud, so
     * the HUD editor button asks DraveToClient for the current one instead.
     */
    public DraveToScreen(HudManager hudManager) {
        super(class_2561.method_43470("DraveTo"));
        // The lambda reads the screen width and height when the picker is opened, not when the
        // manager is built, so it follows later resizes.
        this.windows = new FloatingWindowManager((current, swatchX, swatchY, onChange) ->
            picker.open(current, swatchX, swatchY, this.field_22789, this.field_22790, onChange));
        // bind runs before any layout, so config, theme and tree exist by the time method_25426
        // reopens windows.
        bind(ConfigManager.load());
        searchField.setHint("Search features");
        // Any search edit changes which rows exist, so the list goes back to the top.
        searchField.setResponder(value -> scrollY = 0);
        nameField.setHint("Profile name");
        nameField.setMaxLength(32);
    }

    private void bind(ModConfig newConfig) {
        config = newConfig;
        theme = new Theme(config);
        tree = FeatureRegistry.buildTree(config);
        scrollY = 0;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // With width 854 and height 480: sideX 706, listW 690, listH 426, and the search field 668
        // wide, ending 4px before the 18px collapse button at x 680.
        sideX = this.field_22789 - PAD - SIDEBAR_W;
        listX = PAD;
        // Math.max keeps sizes from going negative on very small screens; a zero-sized list area
        // then takes no clicks or scrolls.
        listW = Math.max(0, sideX - PAD - listX);
        listH = Math.max(0, this.field_22790 - LIST_Y - PAD);
        place(searchField, listX, BAR_Y, Math.max(0, listW - BAR_H - 4), BAR_H);
        place(nameField, sideX, NAME_Y, SIDEBAR_W, 16);
        // Reopen the windows the config still marks open; ones already open (after a resize) stay.
        for (FeatureEntry entry : FeatureRegistry.buildAll(config)) {
            ModConfig.WindowState state = config.windowState.get(entry.id);
            // hasSettings is tested as in clickList, so an open state saved for an entry without
            // settings opens nothing.
            if (entry.hasSettings && state != null && state.open && windows.get(entry.id) == null) {
                windows.openOrFocus(entry.id, entry.name, config, this.field_22793, this.field_22789, this.field_22790);
            }
        }
    }

    private static void place(CustomTextField field, int x, int y, int w, int h) {
        field.setX(x);
        field.setY(y);
        field.setWidth(w);
        field.setHeight(h);
    }

    @Override
    public void method_25432() {
        super.method_25432();
        windows.closeAll();
        picker.close();
    }

    // ── Input: picker, then windows, then the hub, then super ──────────────

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mx = click.comp_4798();
        double my = click.comp_4799();
        // A press the picker or a settings window takes never reaches the hub, and both hub text
        // fields lose focus so neither keeps the keyboard.
        if (picker.mouseClicked(mx, my) || windows.mouseClicked(click, doubled, config)) {
            searchField.setFocused(false);
            nameField.setFocused(false);
            return true;
        }
        // Hub controls react only when method_74245() is 0; other values fall through to the base
        // class.
        if (click.method_74245() == 0 && clickHub(mx, my)) {
            return true;
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        picker.mouseReleased();
        boolean handled = windows.mouseReleased(click.comp_4798(), click.comp_4799(), click.method_74245(), config);
        // Ends any selection drag that began in a hub field.
        dragField = null;
        // super comes first in the or, so it is called even when a window handled the release.
        return super.method_25406(click) || handled;
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        double mx = click.comp_4798();
        double my = click.comp_4799();
        // The picker and windows get the drag first; a hub field extends its selection only if the
        // press started in it, as recorded in dragField.
        if (picker.mouseDragged(mx, my)
            || windows.mouseDragged(mx, my, offsetX, offsetY, this.field_22789, this.field_22790, this.field_22793)
            || dragField != null && dragField.mouseDragged(mx, my)) {
            return true;
        }
        return super.method_25403(click, offsetX, offsetY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (windows.mouseScrolled(mouseX, mouseY, verticalAmount)) {
            return true;
        }
        if (inside(mouseX, mouseY, listX, LIST_Y, listW, listH)) {
            // Each unit of verticalAmount moves the list 20px, positive values towards the top,
            // with 0 and maxScroll of the current rows passed as the bounds.
            scrollY = class_3532.method_15350(scrollY - verticalAmount * 20, 0, maxScroll(visibleRows()));
            return true;
        }
        // The profile area moves one 16px row per unit, with maxProfileScroll as the upper bound.
        if (inside(mouseX, mouseY, sideX, PROFILE_Y, SIDEBAR_W, profilesH())) {
            profileScrollY = class_3532.method_15350(profileScrollY - verticalAmount * PROFILE_ROW_H, 0, maxProfileScroll());
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // The picker takes no keys except Escape, which closes it instead of the hub.
        if (picker.isOpen() && input.method_74231()) {
            picker.close();
            return true;
        }
        int key = input.method_74228();
        int modifiers = modifiers();
        // Windows get keys before the hub fields; the scan code argument is 0 for all three.
        if (windows.keyPressed(key, 0, modifiers)
            || searchField.keyPressed(key, 0, modifiers)
            || nameField.keyPressed(key, 0, modifiers)) {
            return true;
        }
        // The open screen takes the keys, so the hub key closes the hub here unless a field is typed in.
        if (DraveToClient.getOpenHubKey().method_1417(input)
            && !windows.isTyping() && !searchField.isFocused() && !nameField.isFocused()) {
            this.method_25419();
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25400(class_11905 input) {
        if (input.method_74227()) {
            boolean handled = false;
            // Each char of the input goes to the first of windows, search field and name field
            // that accepts it; the event counts as handled if any char was taken.
            for (char c : input.method_74226().toCharArray()) {
                handled |= windows.charTyped(c, 0) || searchField.charTyped(c, 0) || nameField.charTyped(c, 0);
            }
            if (handled) {
                return true;
            }
        }
        return super.method_25400(input);
    }

    /**
     * GLFW modifier bits (shift 1, control 2, super 8) read from the held keys, since the text
     * fields want them for their clipboard shortcuts.
     */
    private int modifiers() {
        // Without a client there is no window to ask, so no modifiers are reported.
        if (this.field_22787 == null) {
            return 0;
        }
        class_1041 window = this.field_22787.method_22683();
        int mods = 0;
        // Each bit is set when either key code of its pair is down.
        if (class_3675.method_15987(window, 340) || class_3675.method_15987(window, 344)) mods |= 1;
        if (class_3675.method_15987(window, 341) || class_3675.method_15987(window, 345)) mods |= 2;
        if (class_3675.method_15987(window, 343) || class_3675.method_15987(window, 347)) mods |= 8;
        return mods;
    }

    private boolean clickHub(double mx, double my) {
        // Cleared before any hit test, so even a left click that hits nothing removes the message.
        status = "";
        // Both fields see every click so a click elsewhere takes focus away.
        boolean search = searchField.mouseClicked(mx, my, 0);
        boolean name = nameField.mouseClicked(mx, my, 0);
        if (search || name) {
            // If both fields accept the press, the search field gets the drag.
            dragField = search ? searchField : nameField;
            return true;
        }
        if (inside(mx, my, collapseX(), BAR_Y, BAR_H, BAR_H)) {
            // Collapsing only swaps the two text lines for shortLabel; rows stay ROW_H high, so
            // the scroll limits do not change.
            config.ui.hubListCollapsed = !config.ui.hubListCollapsed;
            ConfigManager.save(config);
            return true;
        }
        return clickList(mx, my) || clickSidebar(mx, my);
    }

    private boolean clickList(double mx, double my) {
        // Rows are hit only inside the list rectangle, so the hidden part of a partly scrolled row
        // can't be clicked.
        if (!inside(mx, my, listX, LIST_Y, listW, listH)) {
            return false;
        }
        // Header rows carry no entry and take no clicks.
        for (Row row : visibleRows()) {
            if (row.entry() == null) {
                continue;
            }
            int y = LIST_Y + row.y() - (int) scrollY;
            // The hit boxes use renderList's offsets, switch at y + 7 and settings button at y +
            // 4; with width 854 the switch spans x 670 to 692.
            if (inside(mx, my, switchX(), y + 7, SWITCH_W, SWITCH_H)) {
                row.entry().toggle();
                ConfigManager.save(config);
                return true;
            }
            if (row.entry().hasSettings && inside(mx, my, settingsX(), y + 4, BUTTON, BUTTON)) {
                windows.openOrFocus(row.entry().id, row.entry().name, config, this.field_22793, this.field_22789, this.field_22790);
                return true;
            }
        }
        return false;
    }

    private boolean clickSidebar(double mx, double my) {
        // The whole 140x18 bar above the sidebar is the HUD editor button; without a client the
        // click is still consumed.
        if (inside(mx, my, sideX, BAR_Y, SIDEBAR_W, BAR_H)) {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new HudEditorScreen(DraveToClient.getHudManager()));
            }
            return true;
        }
        for (int i = 0; i < ThemePresets.ALL.size(); i++) {
            // Rows are hit THEME_ROW_H - 2 high, the same area drawMarked outlines.
            if (inside(mx, my, sideX, THEME_Y + i * THEME_ROW_H, SIDEBAR_W, THEME_ROW_H - 2)) {
                ThemePresets.Entry preset = ThemePresets.ALL.get(i);
                // The preset name is recorded too, but renderSidebar marks presets by matches, not
                // by this name.
                preset.apply(config.ui.theme);
                config.ui.activeThemePreset = preset.name;
                ConfigManager.save(config);
                return true;
            }
        }
        // Two buttons of (140 - 4) / 2 = 68px sit at the sidebar's left and right edges with 4px
        // between them.
        int half = (SIDEBAR_W - 4) / 2;
        if (inside(mx, my, sideX, PROFILE_BUTTONS_Y, half, SMALL_H)) {
            // The name field's text is passed as it is, even blank, and the field is cleared
            // afterwards.
            ConfigManager.createProfile(nameField.getValue(), NEW_PROFILE_COLOR);
            nameField.setValue("");
            afterProfileChange();
            return true;
        }
        if (inside(mx, my, sideX + SIDEBAR_W - half, PROFILE_BUTTONS_Y, half, SMALL_H)) {
            ConfigManager.ProfileMeta active = ConfigManager.getActiveProfile();
            // Renaming needs an active profile and a non-blank name; the profile keeps its colour.
            if (active == null || nameField.getValue().isBlank()) {
                status = "Type a name to rename";
            } else {
                ConfigManager.updateProfileMeta(active.id, nameField.getValue(), active.color);
                nameField.setValue("");
            }
            return true;
        }
        // Profile rows are hit only inside their scrolled area, so rows scrolled above PROFILE_Y
        // are ignored.
        if (!inside(mx, my, sideX, PROFILE_Y, SIDEBAR_W, profilesH())) {
            return false;
        }
        List<ConfigManager.ProfileMeta> profiles = ConfigManager.getProfiles();
        for (int i = 0; i < profiles.size(); i++) {
            ConfigManager.ProfileMeta meta = profiles.get(i);
            String id = meta.id;
            int y = profileY(i);
            // The swatch and delete squares lie inside the row, so they are tested before the
            // whole-row test below.
            if (inside(mx, my, sideX, y, SMALL_H, SMALL_H)) {
                picker.open(meta.color, sideX, y, this.field_22789, this.field_22790,
                    color -> ConfigManager.updateProfileMeta(id, null, color & 0xFFFFFF));
                return true;
            }
            if (inside(mx, my, sideX + SIDEBAR_W - SMALL_H, y, SMALL_H, SMALL_H)) {
                // When deleteProfile returns false, a message is shown and nothing is rebound.
                if (ConfigManager.deleteProfile(id)) {
                    afterProfileChange();
                } else {
                    status = "Can't delete last one";
                }
                return true;
            }
            if (inside(mx, my, sideX, y, SIDEBAR_W, SMALL_H)) {
                // Clicking the already active profile only consumes the click.
                if (!id.equals(ConfigManager.getActiveProfileId())) {
                    ConfigManager.switchProfile(id);
                    afterProfileChange();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * If the active config changed, drop everything bound to the old one (windows, picker,
     * entries, theme) and reload the HUD, so nothing writes the old config into the new file.
     */
    private void afterProfileChange() {
        // Compared by identity: load hands back the cached object, so a different object means the
        // active config changed.
        ModConfig current = ConfigManager.load();
        if (current == config) {
            return;
        }
        windows.closeAll();
        picker.close();
        bind(current);
        DraveToClient.reloadHud(current);
    }

    // ── Rendering ────────────────────────────────────────────────────────

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        class_327 font = this.field_22793;
        // The full-screen fill comes first; windows and picker are drawn last so they cover the
        // hub.
        context.method_25294(0, 0, this.field_22789, this.field_22790, theme.background());
        context.method_51433(font, "DraveTo", PAD, PAD, theme.text(), false);
        searchField.render(context, font, theme.text(), theme.textMuted(), theme.panelAlt(), theme.border(), theme.accent());
        drawButton(context, font, collapseX(), BAR_Y, BAR_H, BAR_H, config.ui.hubListCollapsed ? "+" : "-");
        renderList(context, font);
        renderSidebar(context, font);
        windows.render(context, theme, font, mouseX, mouseY, this.field_22789, this.field_22790);
        picker.render(context, theme, font);
    }

    private void renderList(class_332 context, class_327 font) {
        List<Row> rows = visibleRows();
        // Bounded every frame since a resize or a search edit may have shrunk the content since
        // the last scroll.
        scrollY = class_3532.method_15350(scrollY, 0, maxScroll(rows));
        context.method_44379(listX, LIST_Y, listX + listW, LIST_Y + listH);
        // Text stops 6px before the settings button; with width 854 that leaves 648 - 6 - 14 =
        // 628px.
        int textMax = settingsX() - 6 - (listX + 6);
        for (Row row : rows) {
            int y = LIST_Y + row.y() - (int) scrollY;
            // Rows wholly outside the list are skipped: with scrollY 50 a row at content y 0 sits
            // at 46 - 50 = -4 and ends at 22, which is above 46.
            if (y + ROW_H < LIST_Y || y > LIST_Y + listH) {
                continue;
            }
            FeatureEntry entry = row.entry();
            if (entry == null) {
                context.method_51433(font, row.header(), listX + 2, y + 5, theme.accent(), false);
                continue;
            }
            context.method_25294(listX, y, listX + listW, y + ROW_H - 2, theme.panel());
            if (config.ui.hubListCollapsed) {
                // Collapsed rows show one line at y + 8 in place of name and description at y + 4
                // and y + 14.
                context.method_51433(font, entry.shortLabel, listX + 6, y + 8, theme.text(), false);
            } else {
                context.method_51433(font, font.method_27523(entry.name, textMax), listX + 6, y + 4, theme.text(), false);
                context.method_51433(font, font.method_27523(entry.description, textMax), listX + 6, y + 14, theme.textMuted(), false);
            }
            if (entry.hasSettings) {
                drawButton(context, font, settingsX(), y + 4, BUTTON, BUTTON, "...");
            }
            boolean on = entry.isEnabled();
            int sx = switchX();
            context.method_25294(sx, y + 7, sx + SWITCH_W, y + 7 + SWITCH_H, on ? theme.accent() : theme.border());
            // The 8px knob sits at sx + 13 when on and sx + 1 when off, so it keeps 1px from the
            // ends and edges of the 22x10 track.
            int knobX = on ? sx + SWITCH_W - SWITCH_H + 1 : sx + 1;
            context.method_25294(knobX, y + 8, knobX + SWITCH_H - 2, y + 6 + SWITCH_H, theme.text());
        }
        context.method_44380();
    }

    private void renderSidebar(class_332 context, class_327 font) {
        drawButton(context, font, sideX, BAR_Y, SIDEBAR_W, BAR_H, "Edit HUD Layout");
        context.method_51433(font, "Themes", sideX, LIST_Y + 2, theme.textMuted(), false);
        for (int i = 0; i < ThemePresets.ALL.size(); i++) {
            ThemePresets.Entry preset = ThemePresets.ALL.get(i);
            int y = THEME_Y + i * THEME_ROW_H;
            // A preset is marked whenever the current theme matches it, whatever activeThemePreset
            // says.
            boolean active = preset.matches(config.ui.theme);
            if (active) {
                drawMarked(context, sideX, y, SIDEBAR_W, THEME_ROW_H - 2);
            }
            context.method_25294(sideX + 2, y + 1, sideX + 12, y + 11, preset.accent);
            context.method_51433(font, preset.name, sideX + 18, y + 2, active ? theme.text() : theme.textMuted(), false);
        }

        context.method_51433(font, "Profiles", sideX, PROFILES_LABEL_Y, theme.textMuted(), false);
        nameField.render(context, font, theme.text(), theme.textMuted(), theme.panelAlt(), theme.border(), theme.accent());
        int half = (SIDEBAR_W - 4) / 2;
        drawButton(context, font, sideX, PROFILE_BUTTONS_Y, half, SMALL_H, "New");
        drawButton(context, font, sideX + SIDEBAR_W - half, PROFILE_BUTTONS_Y, half, SMALL_H, "Rename");
        List<ConfigManager.ProfileMeta> profiles = ConfigManager.getProfiles();
        String activeId = ConfigManager.getActiveProfileId();
        // Bounded again here because profiles may have been added or deleted since the last
        // scroll.
        profileScrollY = class_3532.method_15350(profileScrollY, 0, maxProfileScroll());
        context.method_44379(sideX - 1, PROFILE_Y - 1, sideX + SIDEBAR_W + 1, PROFILE_Y + profilesH());
        for (int i = 0; i < profiles.size(); i++) {
            ConfigManager.ProfileMeta meta = profiles.get(i);
            int y = profileY(i);
            boolean active = meta.id.equals(activeId);
            if (active) {
                drawMarked(context, sideX, y, SIDEBAR_W, SMALL_H);
            }
            // Profile colours are kept without alpha, so full alpha is added for drawing.
            context.method_25294(sideX + 1, y + 1, sideX + SMALL_H - 1, y + SMALL_H - 1, 0xFF000000 | meta.color);
            // The room left after swatch, delete button and two 4px gaps: 140 - 28 - 8 = 104px.
            String name = font.method_27523(meta.name, SIDEBAR_W - 2 * SMALL_H - 8);
            context.method_51433(font, name, sideX + SMALL_H + 4, y + 3, active ? theme.text() : theme.textMuted(), false);
            drawButton(context, font, sideX + SIDEBAR_W - SMALL_H, y, SMALL_H, SMALL_H, "x");
        }
        if (!status.isEmpty()) {
            // The message goes one row step below the last profile, in the danger colour.
            int y = profileY(profiles.size()) + 4;
            context.method_51433(font, font.method_27523(status, SIDEBAR_W), sideX, y, theme.danger(), false);
        }
        context.method_44380();
    }

    /** The mark of the active theme preset and profile: a panelAlt fill in an accent outline. */
    private void drawMarked(class_332 context, int x, int y, int w, int h) {
        context.method_25294(x - 1, y - 1, x + w + 1, y + h + 1, theme.accent());
        context.method_25294(x, y, x + w, y + h, theme.panelAlt());
    }

    private void drawButton(class_332 context, class_327 font, int x, int y, int w, int h, String label) {
        context.method_25294(x, y, x + w, y + h, theme.border());
        context.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, theme.panelAlt());
        // The label is centred on the text's measured width, and the + 1 moves it down a pixel.
        context.method_51433(font, label, x + (w - font.method_1727(label)) / 2, y + (h - font.field_2000) / 2 + 1, theme.text(), false);
    }

    // ── Layout helpers ───────────────────────────────────────────────────

    /** A visible list row: a folder header (entry null) or an entry, at y within the content. */
    private record Row(int y, String header, FeatureEntry entry) {
    }

    private List<Row> visibleRows() {
        // The query is trimmed and lower-cased, so an empty query matches every entry, and case is
        // ignored only as far as searchKey is lower-case.
        String query = searchField.getValue().trim().toLowerCase(Locale.ROOT);
        List<Row> rows = new ArrayList<>();
        int y = 0;
        for (FeatureRegistry.FeatureNode node : tree) {
            String header;
            List<FeatureEntry> children;
            switch (node) {
                // A leaf is handled as a folder of one without a header.
                case FeatureRegistry.FeatureNode.Leaf leaf -> {
                    header = null;
                    children = List.of(leaf.entry());
                }
                case FeatureRegistry.FeatureNode.Folder folder -> {
                    header = folder.label();
                    children = folder.children();
                }
            }
            List<FeatureEntry> shown = children.stream().filter(e -> e.searchKey.contains(query)).toList();
            // A folder whose entries are all filtered out loses its header too.
            if (shown.isEmpty()) {
                continue;
            }
            if (header != null) {
                rows.add(new Row(y, header, null));
                // Headers take 16px and entries 26px; a folder of two followed by a leaf gives
                // rows at 0, 16, 42 and 68, content 94px high.
                y += HEADER_H;
            }
            for (FeatureEntry entry : shown) {
                rows.add(new Row(y, null, entry));
                y += ROW_H;
            }
        }
        return rows;
    }

    private double maxScroll(List<Row> rows) {
        if (rows.isEmpty()) {
            return 0;
        }
        Row last = rows.get(rows.size() - 1);
        // The content ends at the last row's y plus its height; 94px of content in a 60px list
        // allows 34px of scroll, and a taller list allows none.
        return Math.max(0, last.y() + (last.entry() == null ? HEADER_H : ROW_H) - listH);
    }

    private int profileY(int index) {
        return PROFILE_Y + index * PROFILE_ROW_H - (int) profileScrollY;
    }

    /** The height of the sidebar below the profile buttons, where the profile rows show. */
    private int profilesH() {
        // With height 480 and PROFILE_Y 172 this is 300px, room for 18 rows and part of one more.
        return Math.max(0, this.field_22790 - PAD - PROFILE_Y);
    }

    private double maxProfileScroll() {
        // With 25 profiles and a 300px area: 25 * 16 - 300 = 100px of scroll.
        return Math.max(0, ConfigManager.getProfiles().size() * PROFILE_ROW_H - profilesH());
    }

    private int collapseX() {
        // The collapse button ends at the list's right edge, beside the narrowed search field.
        return listX + listW - BAR_H;
    }

    private int switchX() {
        return listX + listW - 6 - SWITCH_W;
    }

    private int settingsX() {
        // With width 854 the settings button spans x 648 to 664, 6px left of the switch at 670.
        return switchX() - 6 - BUTTON;
    }

    private static boolean inside(double mx, double my, int x, int y, int w, int h) {
        // Left and top edges count as inside, right and bottom ones don't: x 8 with width 690
        // covers 8 up to but not including 698.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }
}
