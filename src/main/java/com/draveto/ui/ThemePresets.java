/*
 * Supplies a fixed, ordered list of named colour presets for the client UI theme. Every preset
 * shares the same four neutral colours for background, panel, alternate panel and border, and
 * differs only in its accent pair. All colours are written as ARGB ints with an 0xFF alpha byte.
 * An entry either copies its six colours into a ModConfig.UiTheme through apply, or, through
 * matches, tells whether a theme already holds exactly those six values.
 */
package com.draveto.ui;

import com.draveto.config.ModConfig;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ThemePresets {
    private static final int NEUTRAL_BG = 0xFF0D0E11;
    private static final int NEUTRAL_PANEL = 0xFF131418;
    private static final int NEUTRAL_PANEL_ALT = 0xFF181A1F;
    private static final int NEUTRAL_BORDER = 0xFF24262C;

    /**
     * Immutable list built by List.of and kept in the order shown; only Mono changes accentAlt,
     * while the other four share one accentAlt value.
     */
    public static final List<Entry> ALL = List.of(
            new Entry("Indigo", NEUTRAL_BG, NEUTRAL_PANEL, NEUTRAL_PANEL_ALT, NEUTRAL_BORDER, 0xFF7C5CFF, 0xFF3AC26B),
            new Entry("Cyan", NEUTRAL_BG, NEUTRAL_PANEL, NEUTRAL_PANEL_ALT, NEUTRAL_BORDER, 0xFF22D3EE, 0xFF3AC26B),
            new Entry("Amber", NEUTRAL_BG, NEUTRAL_PANEL, NEUTRAL_PANEL_ALT, NEUTRAL_BORDER, 0xFFF5A524, 0xFF3AC26B),
            new Entry("Rose", NEUTRAL_BG, NEUTRAL_PANEL, NEUTRAL_PANEL_ALT, NEUTRAL_BORDER, 0xFFFB3B6C, 0xFF3AC26B),
            new Entry("Mono", NEUTRAL_BG, NEUTRAL_PANEL, NEUTRAL_PANEL_ALT, NEUTRAL_BORDER, 0xFFE4E4E7, 0xFF9CA3AF)
    );

    private ThemePresets() {
    }

    @Environment(EnvType.CLIENT)
    public static final class Entry {
        public final String name;
        public final int background;
        public final int panel;
        public final int panelAlt;
        public final int border;
        public final int accent;
        public final int accentAlt;

        /**
         * Package-private, so only code in com.draveto.ui can create presets.
         */
        Entry(String name, int background, int panel, int panelAlt, int border, int accent, int accentAlt) {
            this.name = name;
            this.background = background;
            this.panel = panel;
            this.panelAlt = panelAlt;
            this.border = border;
            this.accent = accent;
            this.accentAlt = accentAlt;
        }

        /**
         * Writes in place into the given theme; the name is not stored, and only these six fields
         * are set here.
         */
        public void apply(ModConfig.UiTheme theme) {
            theme.background = background;
            theme.panel = panel;
            theme.panelAlt = panelAlt;
            theme.border = border;
            theme.accent = accent;
            theme.accentAlt = accentAlt;
        }

        /**
         * Exact int comparison of all six colours, ignoring the name: a theme that differs from a
         * preset in any one colour, alpha byte included, matches none of them.
         */
        public boolean matches(ModConfig.UiTheme theme) {
            return theme.background == background
                    && theme.panel == panel
                    && theme.panelAlt == panelAlt
                    && theme.border == border
                    && theme.accent == accent
                    && theme.accentAlt == accentAlt;
        }
    }
}
