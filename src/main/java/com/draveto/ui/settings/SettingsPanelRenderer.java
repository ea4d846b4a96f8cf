/*
 * Lays out and draws a list of SettingGroup rows and routes input to the widget behind each field.
 * widgetFor turns each SettingField into a CustomWidget once and caches it by object identity;
 * Custom fields supply their own widget. layout recomputes positions, fills activeWidgets and
 * activeWidgetBounds in group order, and returns the content height. The input methods only reach
 * widgets registered by the latest layout call. renderContent walks the same rows again, laying
 * out each widget just before drawing it.
 */
package com.draveto.ui.settings;

import com.draveto.ui.Theme;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Renders a configured {@link SettingGroup} list into a panel. Widgets are cached by the identity
 * of their backing {@link SettingField}, so they keep their state across frames. Callers supply the
 * position, width and scroll offset.
 */
@Environment(EnvType.CLIENT)
public final class SettingsPanelRenderer {

    /**
     * Non-toggle fields reserve 12+2 pixels for their label row, group headers reserve 12+2,
     * fields are 8 apart and groups 10 apart.
     */
    private static final int ROW_LABEL_HEIGHT = 12;
    private static final int ROW_LABEL_GAP = 2;
    private static final int ROW_GAP = 8;
    private static final int GROUP_LABEL_HEIGHT = 12;
    private static final int GROUP_GAP = 10;

    private final Runnable persist;
    private final ColorFieldWidget.Opener swatchOpener;
    /**
     * Identity keys keep two records with equal components as separate widgets, and a newly built
     * field instance always gets a new widget.
     */
    private final Map<SettingField, CustomWidget> cache = new IdentityHashMap<>();
    /**
     * Widgets in the order layout placed them; input goes to them in this order and the first
     * widget that handles an event stops the loop.
     */
    private final List<CustomWidget> activeWidgets = new ArrayList<>();
    private final List<WidgetBounds> activeWidgetBounds = new ArrayList<>();

    public SettingsPanelRenderer(Runnable persist, ColorFieldWidget.Opener swatchOpener) {
        this.persist = persist;
        this.swatchOpener = swatchOpener;
    }

    /** Walk the groups, ensure widgets exist, lay them out, and return total content height. */
    public Result layout(List<SettingGroup> groups, class_327 font, int x, int y, int width, double scrollY) {
        // Cleared on each call, so widgets of fields no longer in the groups stop receiving input
        // even while still cached.
        activeWidgets.clear();
        activeWidgetBounds.clear();
        // Positions start at y minus the whole-pixel scroll, so rows move up as the scroll grows.
        int cy = y - (int) scrollY;
        for (SettingGroup group : groups) {
            if (group.label() != null) {
                cy += GROUP_LABEL_HEIGHT + 2;
            }
            for (SettingField field : group.fields()) {
                // Toggle rows get no separate label row.
                boolean isCheckbox = field instanceof SettingField.Toggle;
                if (!isCheckbox) {
                    cy += ROW_LABEL_HEIGHT + ROW_LABEL_GAP;
                }
                CustomWidget widget = widgetFor(field, font);
                // The widget reports its own height; the next row starts that height plus ROW_GAP
                // lower.
                int height = widget.layout(x, cy, width);
                activeWidgets.add(widget);
                activeWidgetBounds.add(new WidgetBounds(x, cy, width, height));
                cy += height + ROW_GAP;
            }
            cy += GROUP_GAP;
        }
        // Subtracting the same scrolled start makes the height independent of the scroll; one
        // labeled group with a single 20-pixel toggle gives 14+20+8+10 = 52.
        return new Result(cy - (y - (int) scrollY));
    }

    /**
     * Returns the live list, which the next layout or clear call empties and refills.
     */
    public List<WidgetBounds> getWidgetBounds() {
        return activeWidgetBounds;
    }

    /** Pixel rectangle of one laid-out field widget, excluding its row label. */
    @Environment(EnvType.CLIENT)
    public record WidgetBounds(int x, int y, int width, int height) {}

    /** Draw all fields, laying out each widget right before it is rendered. */
    public void renderContent(class_332 context, Theme theme, class_327 font,
                              List<SettingGroup> groups, int x, int y, int width, double scrollY,
                              int mouseX, int mouseY) {
        // Each row moves down by the same amounts as in layout, so given the same arguments
        // widgets are drawn where layout placed them.
        int cy = y - (int) scrollY;
        for (SettingGroup group : groups) {
            if (group.label() != null) {
                context.method_51433(font, group.label(), x, cy, theme.textMuted(), false);
                cy += GROUP_LABEL_HEIGHT + 2;
            }
            for (SettingField field : group.fields()) {
                boolean isCheckbox = field instanceof SettingField.Toggle;
                if (!isCheckbox) {
                    context.method_51433(font, field.label(), x, cy, theme.textMuted(), false);
                    cy += ROW_LABEL_HEIGHT + ROW_LABEL_GAP;
                }
                CustomWidget widget = widgetFor(field, font);
                // activeWidgets and the bounds list are left unchanged here.
                int h = widget.layout(x, cy, width);
                widget.render(context, theme, font, mouseX, mouseY);
                cy += h + ROW_GAP;
            }
            cy += GROUP_GAP;
        }
    }

    /** Drop all cached widgets and layout state. */
    public void clear() {
        cache.clear();
        activeWidgets.clear();
        activeWidgetBounds.clear();
    }

    /** Push a freshly-mutated color back into the cached widget for this field. */
    public void syncColorField(SettingField.ColorField field) {
        // Does nothing if the field has not been given a widget yet or its widget is not a
        // ColorFieldWidget.
        CustomWidget w = cache.get(field);
        if (w instanceof ColorFieldWidget cw) {
            cw.refreshDisplay();
        }
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (CustomWidget widget : activeWidgets) {
            if (widget.mouseClicked(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    public boolean mouseDragged(double mouseX, double mouseY, double dragX, double dragY) {
        for (CustomWidget widget : activeWidgets) {
            if (widget.mouseDragged(mouseX, mouseY, dragX, dragY)) return true;
        }
        return false;
    }

    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Unlike the other events, a release goes to every active widget, even after one reports
        // handling it.
        boolean handled = false;
        for (CustomWidget widget : activeWidgets) {
            handled |= widget.mouseReleased(mouseX, mouseY, button);
        }
        return handled;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double amount) {
        for (CustomWidget widget : activeWidgets) {
            if (widget.mouseScrolled(mouseX, mouseY, amount)) return true;
        }
        return false;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        for (CustomWidget widget : activeWidgets) {
            if (widget.keyPressed(keyCode, scanCode, modifiers)) return true;
        }
        return false;
    }

    public boolean charTyped(char character, int modifiers) {
        for (CustomWidget widget : activeWidgets) {
            if (widget.charTyped(character, modifiers)) return true;
        }
        return false;
    }

    public boolean isFocused() {
        return activeWidgets.stream().anyMatch(CustomWidget::isFocused);
    }

    public void unfocus() {
        activeWidgets.forEach(CustomWidget::unfocus);
    }

    /**
     * Created widgets share the persist callback passed to the constructor.
     */
    private CustomWidget widgetFor(SettingField field, class_327 font) {
        CustomWidget cached = cache.get(field);
        if (cached != null) return cached;
        CustomWidget created = switch (field) {
            case SettingField.Toggle t -> new CheckboxWidget(t.label(), t.get(), t.set(), persist);
            // Integer sliders are read as doubles and rounded with Math.round before set and
            // format, so 2.5 becomes 3.
            case SettingField.IntSlider s -> new SliderWidget(
                    s.min(), s.max(),
                    () -> (double) s.get().get(),
                    v -> s.set().accept((int) Math.round(v)),
                    v -> s.format().apply((int) Math.round(v)),
                    persist);
            case SettingField.FloatSlider s -> new SliderWidget(
                    s.min(), s.max(),
                    s.get()::get,
                    s.set()::accept,
                    v -> s.format().apply(v),
                    persist);
            case SettingField.ColorField cf -> new ColorFieldWidget(
                    font, cf.get(), cf.set(), cf.allowAlpha(), persist, swatchOpener);
            case SettingField.TextField tf -> new TextFieldWidget(
                    font, tf.hint(), tf.get(), tf.set(), tf.validate(), persist);
            // The widget is supplied by the field and is returned itself, not wrapped.
            case SettingField.Custom c -> c.widget();
        };
        // Cached even for Custom fields, so later lookups skip the switch.
        cache.put(field, created);
        return created;
    }

    /** Total content height computed by {@link #layout}. */
    @Environment(EnvType.CLIENT)
    public record Result(int contentHeight) {}
}
