package com.draveto.ui.window;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import com.draveto.ui.Theme;
import com.draveto.ui.settings.ColorFieldWidget;
import com.draveto.ui.settings.SettingGroup;
import com.draveto.ui.settings.SettingsRegistry;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Owns every open {@link FloatingWindow} and their shared z-order/input
 * routing. The last window in the list is the topmost one and holds focus.
 * Window positions and sizes are persisted to {@link ModConfig#windowState}.
 */
@Environment(EnvType.CLIENT)
public final class FloatingWindowManager {

    private static final int CASCADE_STEP = 24;
    private static final int DEFAULT_WIDTH = 320;
    private static final int DEFAULT_HEIGHT = 320;

    private final List<FloatingWindow> windows = new ArrayList<>();
    private final ColorFieldWidget.Opener swatchOpener;
    private FloatingWindow activeInteraction;

    public FloatingWindowManager(ColorFieldWidget.Opener swatchOpener) {
        this.swatchOpener = swatchOpener;
    }

    public boolean isEmpty() {
        return windows.isEmpty();
    }

    public FloatingWindow getFocusedWindow() {
        return windows.isEmpty() ? null : windows.get(windows.size() - 1);
    }

    public int getOpenCount() {
        return windows.size();
    }

    public FloatingWindow get(String featureId) {
        return find(featureId);
    }

    private FloatingWindow find(String featureId) {
        for (FloatingWindow window : windows) {
            if (window.featureId.equals(featureId)) {
                return window;
            }
        }
        return null;
    }

    /**
     * Open a window for {@code featureId}, or focus the existing one. If
     * {@link ModConfig#windowState} already holds a saved position/size for
     * this feature, it is restored (clamped to the screen); otherwise the
     * window is opened at a cascaded position with the default size. Either
     * way the resulting origin/size is persisted and the window marked open.
     * Throws {@link IllegalStateException} if
     * {@link SettingsRegistry#forFeature} has no entry for the id (an internal
     * registry inconsistency, not user error).
     */
    public void openOrFocus(String featureId, String title, ModConfig config,
        class_327 font, int screenWidth, int screenHeight) {
        FloatingWindow existing = find(featureId);
        if (existing != null) {
            focus(existing);
            return;
        }

        List<SettingGroup> settings = SettingsRegistry.forFeature(featureId, config);
        if (settings == null) {
            throw new IllegalStateException(
                "SettingsRegistry has no entry for feature \"" + featureId
                    + "\" - every feature in FeatureRegistry must have a SettingsRegistry entry");
        }
        if (settings.isEmpty()) {
            // Nothing to show for this feature -- don't open a blank window.
            return;
        }

        ModConfig.WindowState saved = config.windowState.get(featureId);
        int x;
        int y;
        int width;
        int height;
        if (saved != null && saved.width > 0 && saved.height > 0) {
            x = saved.x;
            y = saved.y;
            width = saved.width;
            height = saved.height;
        } else {
            int n = windows.size();
            // Each new window steps 24px right and down from the previous one, capped so a
            // default-size window fits. Example: with 2 open, x = 128 and y = 108.
            x = Math.min(80 + CASCADE_STEP * n, Math.max(0, screenWidth - DEFAULT_WIDTH));
            y = Math.min(60 + CASCADE_STEP * n, Math.max(0, screenHeight - DEFAULT_HEIGHT));
            width = DEFAULT_WIDTH;
            height = DEFAULT_HEIGHT;
        }

        Runnable persist = () -> ConfigManager.save(config);

        FloatingWindow window = new FloatingWindow(featureId, title, x, y, width, height,
            settings, persist, swatchOpener);
        // Saved positions may come from a larger screen; the clamped values, not the saved ones,
        // are what get persisted.
        window.clampToScreen(screenWidth, screenHeight);
        x = window.getX();
        y = window.getY();
        width = window.getWidth();
        height = window.getHeight();
        window.layoutContent(font);

        windows.add(window);
        markOpen(featureId, config, x, y, width, height);
    }

    private void markOpen(String featureId, ModConfig config, int x, int y, int w, int h) {
        // Creates the saved entry on first open so later closes and drags have somewhere to write.
        ModConfig.WindowState state = config.windowState.computeIfAbsent(featureId,
            id -> new ModConfig.WindowState());
        state.x = x;
        state.y = y;
        state.width = w;
        state.height = h;
        state.open = true;
        ConfigManager.save(config);
    }

    /**
     * Moving to the end of the list makes it topmost and focused, since rendering runs front to
     * back and hit-testing back to front.
     */
    private void focus(FloatingWindow window) {
        windows.remove(window);
        windows.add(window);
    }

    /** Close one feature's window, persisting its current position/size. */
    public void close(String featureId, ModConfig config) {
        FloatingWindow window = find(featureId);
        if (window == null) {
            return;
        }
        persistPosition(window, config);
        // Open is cleared only after the position is stored, and the window is disposed only after
        // it leaves the list.
        ModConfig.WindowState state = config.windowState.get(featureId);
        if (state != null) {
            state.open = false;
        }
        ConfigManager.save(config);
        windows.remove(window);
        window.dispose();
        // Drop a pending drag or resize so release does not act on a disposed window.
        if (activeInteraction == window) {
            activeInteraction = null;
        }
    }

    /** Dispose and drop every open window without touching the saved config. */
    public void closeAll() {
        for (FloatingWindow window : windows) {
            window.dispose();
        }
        windows.clear();
        activeInteraction = null;
    }

    private void persistPosition(FloatingWindow window, ModConfig config) {
        ModConfig.WindowState state = config.windowState.computeIfAbsent(window.featureId,
            id -> new ModConfig.WindowState());
        state.x = window.getX();
        state.y = window.getY();
        state.width = window.getWidth();
        state.height = window.getHeight();
    }

    // ── Input routing ────────────────────────────────────────────────────

    /**
     * Route a click to the topmost window under the cursor (checked
     * last-opened-first, i.e. highest z-order first) and focus it. Body
     * clicks are forwarded to that window's renderer; titlebar drags,
     * resize-handle drags, and the close glyph are brokered here.
     *
     * @return {@code true} if the click landed on a window (consumed), even
     *         if nothing inside it handled the press; {@code false} if it
     *         missed every window.
     */
    public boolean mouseClicked(class_11909 click, boolean doubled, ModConfig config) {
        double mx = click.comp_4798();
        double my = click.comp_4799();
        int button = click.method_74245();
        // Iterate from the top of the z-order; focus reorders the list, but the loop returns right
        // after, so the index is never used again.
        for (int i = windows.size() - 1; i >= 0; i--) {
            FloatingWindow window = windows.get(i);
            if (!window.containsPoint(mx, my)) {
                continue;
            }
            focus(window);
            // The close glyph is checked before the resize handles, so a click on it closes even
            // where it overlaps the top-right handle.
            if (window.isOverCloseGlyph(mx, my)) {
                close(window.featureId, config);
                return true;
            }
            FloatingWindow.ResizeHandle handle = window.findResizeHandle(mx, my);
            if (handle != null) {
                window.beginResize(handle, mx, my);
                activeInteraction = window;
                return true;
            }
            if (window.isOverTitlebar(mx, my)) {
                window.beginDrag(mx, my);
                activeInteraction = window;
                return true;
            }
            if (window.isOverContent(mx, my)) {
                window.getPanelRenderer().mouseClicked(mx, my, button);
            }
            // A click anywhere on a window is consumed so it never reaches anything beneath.
            return true;
        }
        // A click beside every window takes the keyboard from their text fields.
        for (FloatingWindow window : windows) {
            window.getPanelRenderer().unfocus();
        }
        return false;
    }

    public boolean mouseDragged(double mx, double my, double dx, double dy,
        int screenWidth, int screenHeight, class_327 font) {
        if (activeInteraction != null && activeInteraction.isDraggingOrResizing()) {
            // Both are called; each one does nothing unless that gesture is the active one.
            activeInteraction.dragTo(mx, my, screenWidth, screenHeight);
            activeInteraction.resizeTo(mx, my, screenWidth, screenHeight, font);
            return true;
        }
        // A widget may have captured this press (e.g. a slider drag); forward
        // to every window's renderer, widgets without the capture ignore it.
        for (FloatingWindow window : windows) {
            if (window.getPanelRenderer().mouseDragged(mx, my, dx, dy)) {
                return true;
            }
        }
        return false;
    }

    public boolean mouseReleased(double mx, double my, int button, ModConfig config) {
        boolean consumed = false;
        // Always forward to widget code (some widgets release state on any
        // mouse-up), then finish any active drag/resize gesture.
        for (FloatingWindow window : windows) {
            if (window.getPanelRenderer().mouseReleased(mx, my, button)) {
                consumed = true;
            }
        }
        if (activeInteraction != null) {
            activeInteraction.endDragOrResize();
            // Geometry is saved once on release, not on every drag event.
            persistPosition(activeInteraction, config);
            ConfigManager.save(config);
            activeInteraction = null;
            consumed = true;
        }
        return consumed;
    }

    public boolean mouseScrolled(double mx, double my, double amount) {
        for (int i = windows.size() - 1; i >= 0; i--) {
            FloatingWindow window = windows.get(i);
            if (window.containsPoint(mx, my)) {
                // Only the topmost window under the cursor scrolls, even if windows overlap.
                return window.scroll(mx, my, amount);
            }
        }
        return false;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        FloatingWindow focused = getFocusedWindow();
        // Keyboard input goes only to the focused, topmost window.
        return focused != null && focused.getPanelRenderer().keyPressed(keyCode, scanCode, modifiers);
    }

    /** Whether a text field of the focused window has the keyboard. */
    public boolean isTyping() {
        FloatingWindow focused = getFocusedWindow();
        return focused != null && focused.getPanelRenderer().isFocused();
    }

    public boolean charTyped(char chr, int modifiers) {
        FloatingWindow focused = getFocusedWindow();
        return focused != null && focused.getPanelRenderer().charTyped(chr, modifiers);
    }

    public void render(class_332 context, Theme theme, class_327 font,
        int mouseX, int mouseY, int screenWidth, int screenHeight) {
        FloatingWindow focused = getFocusedWindow();
        // Drawn in list order so the focused last window paints on top.
        for (FloatingWindow window : windows) {
            window.render(context, theme, font, window == focused, mouseX, mouseY,
                screenWidth, screenHeight);
        }
    }
}
