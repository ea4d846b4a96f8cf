/*
 * Draws a horizontal slider for a double setting and turns presses and drags on its track into new
 * values. The value is read through the getter on every frame and written through the setter,
 * followed by the persist callback, on every press and drag step. layout must run before render or
 * input, because drawing and the hit test both use the origin and width it stores. A press on the
 * track starts a drag that lasts until the next mouse release of any button.
 */
package com.draveto.ui.settings;

import com.draveto.ui.Theme;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/**
 * A horizontal slider over a range: a filled accent track with a vertical
 * handle, the current value formatted to the right of the track.
 *
 * <p>Drag is tracked explicitly: a click on the track sets {@link #dragging},
 * and {@code mouseDragged}/{@code mouseReleased} only act while it is set.
 */
@Environment(EnvType.CLIENT)
public final class SliderWidget implements CustomWidget {

    /**
     * Row height returned from layout; the track is centred vertically inside it.
     */
    private static final int HEIGHT = 16;
    private static final int TRACK_HEIGHT = 4;
    private static final int VALUE_GAP = 8;
    /**
     * Floor on the track width, so a long value label pushes the row past its given width instead
     * of shrinking the track to nothing.
     */
    private static final int MIN_TRACK_WIDTH = 20;

    private final double min;
    private final double max;
    private final Supplier<Double> get;
    private final Consumer<Double> set;
    private final Function<Double, String> format;
    private final Runnable persist;

    private int x;
    private int y;
    private int width;
    private boolean dragging;

    public SliderWidget(double min, double max,
                        Supplier<Double> get,
                        Consumer<Double> set,
                        Function<Double, String> format,
                        Runnable persist) {
        this.min = min;
        this.max = max;
        this.get = get;
        this.set = set;
        this.format = format;
        this.persist = persist;
    }

    @Override
    public int layout(int x, int y, int width) {
        this.x = x;
        this.y = y;
        this.width = width;
        return HEIGHT;
    }

    /**
     * The track gets whatever width the formatted current value leaves: a width of 150 with a 30px
     * label gives 150 - 30 - 8 = 112.
     */
    private int trackWidth(class_327 font) {
        int valueWidth = font.method_1727(format.apply(get.get()));
        return Math.max(MIN_TRACK_WIDTH, width - valueWidth - VALUE_GAP);
    }

    @Override
    public void render(class_332 context, Theme theme, class_327 font,
                       int mouseX, int mouseY) {
        double value = class_3532.method_15350(get.get(), min, max);
        // Fraction of the range. A zero or inverted range draws as empty instead of dividing by
        // zero. For example, min 0, max 10 and value 2.5 give 0.25, so a 112px track fills 28px.
        double t = max > min ? (value - min) / (max - min) : 0.0;

        int track = trackWidth(font);
        int trackY = y + (HEIGHT - TRACK_HEIGHT) / 2;
        context.method_25294(x, trackY, x + track, trackY + TRACK_HEIGHT,
            theme.panelAlt());
        int filled = class_3532.method_15340(
            (int) Math.round(track * t), 0, track);
        if (filled > 0) {
            context.method_25294(x, trackY, x + filled, trackY + TRACK_HEIGHT,
                theme.accent());
        }
        int handleX = class_3532.method_15340(x + filled, x, x + track);
        // The handle is about 3px wide and centred on the end of the fill, trimmed so it stays
        // inside the track.
        context.method_25294(Math.max(x, handleX - 1), y,
            Math.min(x + track, handleX + 1) + 1, y + HEIGHT,
            theme.text());

        context.method_51433(font, format.apply(value),
            x + track + VALUE_GAP, y + (HEIGHT - font.field_2000) / 2,
            theme.textMuted(), false);
    }

    private void applyFromMouseX(double mouseX, class_327 font) {
        int track = trackWidth(font);
        // Pointer position as a fraction of the track, clamped so that presses or drags past
        // either end set exactly min or max.
        double t = track > 0
            ? class_3532.method_15350((mouseX - x) / track, 0.0, 1.0)
            : 0.0;
        set.accept(min + t * (max - min));
        // Persist runs after every step, so one drag saves many times.
        persist.run();
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1772 == null) {
            return false;
        }
        int track = trackWidth(client.field_1772);
        // Edges are inclusive, and only the track counts, so a press on the value label is not
        // consumed. The button is not checked.
        if (mouseX < x || mouseX > x + track
                || mouseY < y || mouseY > y + HEIGHT) {
            return false;
        }
        dragging = true;
        applyFromMouseX(mouseX, client.field_1772);
        return true;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY,
                                double dragX, double dragY) {
        if (!dragging) {
            return false;
        }
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1772 == null) {
            return false;
        }
        applyFromMouseX(mouseX, client.field_1772);
        return true;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // A release is consumed only while a drag is active, so other widgets still receive it.
        if (!dragging) {
            return false;
        }
        dragging = false;
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double amount) {
        return false;
    }
}
