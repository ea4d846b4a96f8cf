/*
 * A settings section that lets the user pick a crosshair size and paint its pattern cell by cell.
 * layout() must run before render() or mouseClicked(), because both read the button and grid
 * positions it stores. render() reads the config's crosshair size, pattern and color every frame.
 * mouseClicked() changes size or pattern and saves the config straight away, so the next render
 * shows the change. A resolution button or the reset button replaces the whole pattern with
 * ModConfig.defaultCrosshairPattern for the chosen size, while a grid click flips a single '0'/'1'
 * character.
 */
package com.draveto.ui.settings;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import com.draveto.ui.Theme;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Custom crosshair section: a row of resolution buttons, a reset button, and a 160x160 clickable pixel grid the
 * user paints to define the crosshair glyph. Clicking a cell toggles it; the result is saved into the crosshair
 * pattern as '0'/'1' row strings. Filled cells are drawn in the configured crosshair color.
 */
@Environment(EnvType.CLIENT)
public final class CrosshairGridWidget implements CustomWidget {
    /**
     * Selectable grid sizes, shown as buttons from left to right in this order; the active button
     * is the one equal to the config's current size.
     */
    private static final int[] RESOLUTIONS = { 15, 16, 31, 32 };
    private static final int BUTTON_HEIGHT = 20;
    private static final int BUTTON_GAP = 4;
    /**
     * Side of the square grid in pixels, whatever the resolution, so cell size is GRID_BOX divided
     * by the chosen size.
     */
    private static final int GRID_BOX = 160;
    private static final int SECTION_GAP = 6;

    private final ModConfig config;

    // Layout, computed in layout().
    private int resRowX;
    private int resRowY;
    private int resButtonWidth;
    private int resetY;
    private int resetWidth;
    private int gridX;
    private int gridY;

    /**
     * Left edge of the whole section; the resolution row, the reset button and the grid all start
     * here.
     */
    private int x;

    public CrosshairGridWidget(ModConfig config) {
        this.config = config;
    }

    @Override
    public int layout(int x, int y, int width) {
        // Stacks resolution row, reset button and grid downward and returns the total height; with
        // the constants the height is always 20 + 6 + 20 + 18 + 160 = 224.
        this.x = x;
        this.resRowX = x;
        this.resRowY = y;
        // Shares the width among the four buttons after three 4-pixel gaps, with a floor of 30
        // pixels: a width of 200 gives (200 - 12) / 4 = 47, and a width of 100 gives 22, raised to
        // 30.
        this.resButtonWidth = Math.max(30, (width - BUTTON_GAP * (RESOLUTIONS.length - 1)) / RESOLUTIONS.length);
        int cy = y + BUTTON_HEIGHT + SECTION_GAP;

        this.resetY = cy;
        this.resetWidth = Math.min(150, width);
        // The extra 18 pixels below the reset button leave room for the grid label that render()
        // draws 12 pixels above gridY.
        cy += BUTTON_HEIGHT + 18;

        this.gridX = x;
        this.gridY = cy;
        cy += GRID_BOX;

        return cy - y;
    }

    @Override
    public void render(class_332 context, Theme theme, class_327 font, int mouseX, int mouseY) {
        // Resolution buttons.
        for (int i = 0; i < RESOLUTIONS.length; i++) {
            int res = RESOLUTIONS[i];
            // Same x formula as in mouseClicked, so the drawn buttons and their hit areas line up.
            int bx = resRowX + i * (resButtonWidth + BUTTON_GAP);
            boolean active = config.crosshair.size == res;
            boolean hover = isOver(mouseX, mouseY, bx, resRowY, resButtonWidth, BUTTON_HEIGHT);
            context.method_25294(bx, resRowY, bx + resButtonWidth, resRowY + BUTTON_HEIGHT,
                active ? theme.accent() : (hover ? theme.accentAlt() : theme.panelAlt()));
            String label = res + "\u00d7" + res;
            context.method_51433(font, label, bx + (resButtonWidth - font.method_1727(label)) / 2, resRowY + 6, theme.text(), false);
        }

        // Reset button.
        boolean resetHover = isOver(mouseX, mouseY, x, resetY, resetWidth, BUTTON_HEIGHT);
        context.method_25294(x, resetY, x + resetWidth, resetY + BUTTON_HEIGHT, resetHover ? theme.accentAlt() : theme.panelAlt());
        String resetLabel = "Reset to Default";
        context.method_51433(font, resetLabel, x + (resetWidth - font.method_1727(resetLabel)) / 2, resetY + 6, theme.text(), false);

        // Grid label.
        int size = config.crosshair.size;
        context.method_51433(font, "Crosshair Grid (" + size + "\u00d7" + size + ")", gridX, gridY - 12, theme.textMuted(), false);

        // Grid background + border.
        context.method_25294(gridX, gridY, gridX + GRID_BOX, gridY + GRID_BOX, 0xFF111111);
        // Four 1-pixel strips along the top, bottom, left and right edges of the grid box form its
        // border.
        context.method_25294(gridX, gridY, gridX + GRID_BOX, gridY + 1, theme.border());
        context.method_25294(gridX, gridY + GRID_BOX - 1, gridX + GRID_BOX, gridY + GRID_BOX, theme.border());
        context.method_25294(gridX, gridY, gridX + 1, gridY + GRID_BOX, theme.border());
        context.method_25294(gridX + GRID_BOX - 1, gridY, gridX + GRID_BOX, gridY + GRID_BOX, theme.border());

        // Pixels.
        int fillColor = 0xFF000000 | (config.crosshair.color & 0x00FFFFFF);
        for (int row = 0; row < size; row++) {
            // Needs the pattern to hold at least size rows of at least size characters each; the
            // default pattern for every resolution is created with the size it is used with.
            String rowStr = config.crosshair.pattern.get(row);
            // Multiplying before dividing spreads the rounding so the cells together fill exactly
            // 160 pixels; at size 15, row 1 spans 160/15 = 10 to 320/15 = 21, so cells are 10 or
            // 11 pixels tall.
            int cy1 = gridY + row * GRID_BOX / size;
            int cy2 = gridY + (row + 1) * GRID_BOX / size;
            for (int col = 0; col < size; col++) {
                int cx1 = gridX + col * GRID_BOX / size;
                int cx2 = gridX + (col + 1) * GRID_BOX / size;
                int cell = rowStr.charAt(col) == '1' ? fillColor : 0xFF222222;
                // Each cell is inset by one pixel on every side, which leaves a dark gap showing
                // the grid lines between cells.
                context.method_25294(cx1 + 1, cy1 + 1, cx2 - 1, cy2 - 1, cell);
            }
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Buttons are checked first. A resolution click sets the new size and also resets the
        // pattern, because the old pattern's row and column count would not match the new size.
        for (int i = 0; i < RESOLUTIONS.length; i++) {
            int res = RESOLUTIONS[i];
            int bx = resRowX + i * (resButtonWidth + BUTTON_GAP);
            if (isOver(mouseX, mouseY, bx, resRowY, resButtonWidth, BUTTON_HEIGHT)) {
                config.crosshair.size = res;
                config.crosshair.pattern = ModConfig.defaultCrosshairPattern(res);
                ConfigManager.save(config);
                return true;
            }
        }
        if (isOver(mouseX, mouseY, x, resetY, resetWidth, BUTTON_HEIGHT)) {
            // Reset keeps the current size and only restores that size's default pattern.
            config.crosshair.pattern = ModConfig.defaultCrosshairPattern(config.crosshair.size);
            ConfigManager.save(config);
            return true;
        }
        int size = config.crosshair.size;
        // The edge test is inclusive, so a click exactly on the right or bottom edge maps to index
        // size; the range check below rejects it.
        if (mouseX < gridX || mouseX > gridX + GRID_BOX || mouseY < gridY || mouseY > gridY + GRID_BOX) return false;
        // Scales the pixel offset to a cell index: at size 16, an offset of 85 gives 85 * 16 / 160
        // = 8.5, which truncates to column 8.
        int col = (int) ((mouseX - gridX) * size / GRID_BOX);
        int row = (int) ((mouseY - gridY) * size / GRID_BOX);
        if (row < 0 || row >= size || col < 0 || col >= size) return false;

        // Rebuilds the row string with the one character flipped and saves on every toggle.
        char[] chars = config.crosshair.pattern.get(row).toCharArray();
        chars[col] = chars[col] == '1' ? '0' : '1';
        config.crosshair.pattern.set(row, new String(chars));
        ConfigManager.save(config);
        return true;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, double deltaX, double deltaY) {
        // Dragging paints nothing; cells change only on clicks.
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        return false;
    }

    /**
     * Inclusive on all four edges; the 4-pixel gap keeps neighbouring resolution buttons from
     * sharing a hit pixel.
     */
    private static boolean isOver(double mouseX, double mouseY, int bx, int by, int bw, int bh) {
        return mouseX >= bx && mouseX <= bx + bw && mouseY >= by && mouseY <= by + bh;
    }
}
