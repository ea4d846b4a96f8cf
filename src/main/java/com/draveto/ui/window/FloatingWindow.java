/*
 * Holds the geometry, scroll offset and gesture state of one settings window, draws it, and
 * answers hit tests for its titlebar, close glyph, content area and eight resize handles. A caller
 * hit-tests first, then calls beginDrag or beginResize, then feeds pointer moves to dragTo or
 * resizeTo, and ends the gesture with endDragOrResize. Both move methods do nothing unless their
 * own gesture was begun. Scroll position is kept within the content height measured by
 * layoutContent. render re-clamps the window to the screen and lays the content out again on every
 * frame.
 */
package com.draveto.ui.window;

import com.draveto.ui.Theme;
import com.draveto.ui.settings.ColorFieldWidget;
import com.draveto.ui.settings.SettingGroup;
import com.draveto.ui.settings.SettingsPanelRenderer;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/**
 * Pure state + render + input hit-testing for one floating window: position,
 * size, scroll, and its own {@link SettingsPanelRenderer} (whose widget states
 * belong to this window alone). A plain class, not a vanilla
 * {@code net.minecraft.client.gui.screen.Element}, so the manager owns the
 * event protocol (dispatch order, z-order routing) explicitly.
 */
@Environment(EnvType.CLIENT)
public final class FloatingWindow {

    public static final int MIN_WIDTH = 220;
    public static final int MIN_HEIGHT = 140;
    public static final int TITLEBAR_HEIGHT = 20;
    private static final int PADDING = 8;
    private static final int HANDLE_HALF_SIZE = 6;
    private static final int CLOSE_SIZE = 14;
    public static final int RADIUS = 4;

    public final String featureId;
    public final String title;
    private int x;
    private int y;
    private int width;
    private int height;
    private double scrollY;
    private int contentHeight;

    private final List<SettingGroup> settings;
    private final SettingsPanelRenderer panelRenderer;

    private boolean dragging;
    private int dragOffsetX;
    private int dragOffsetY;

    private ResizeHandle resizingHandle;
    private int resizeStartX;
    private int resizeStartY;
    private int resizeStartWidth;
    private int resizeStartHeight;
    private int resizeMouseStartX;
    private int resizeMouseStartY;

    public FloatingWindow(String featureId, String title, int x, int y, int width, int height,
        List<SettingGroup> settings, Runnable persist, ColorFieldWidget.Opener swatchOpener) {
        this.featureId = featureId;
        this.title = title;
        this.x = x;
        this.y = y;
        // Size is floored at 1 here; the real minimums are applied only by clampToScreen and
        // resizeTo.
        this.width = Math.max(1, width);
        this.height = Math.max(1, height);
        this.settings = settings;
        // Each window builds its own renderer, so widget state such as focus or an active slider
        // drag is never shared between windows.
        panelRenderer = new SettingsPanelRenderer(persist, swatchOpener);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public List<SettingGroup> getSettings() {
        return settings;
    }

    public SettingsPanelRenderer getPanelRenderer() {
        return panelRenderer;
    }

    private int contentX() {
        return x + PADDING;
    }

    private int contentY() {
        return y + TITLEBAR_HEIGHT + PADDING;
    }

    private int contentWidth() {
        // Never narrower than 60px, so in a very narrow window the content can reach past the
        // right padding.
        return Math.max(60, width - PADDING * 2);
    }

    private int contentVisibleHeight() {
        // Body height left after the titlebar and the top and bottom padding; for a height of 320
        // that is 320 - 20 - 16 = 284.
        return Math.max(0, height - TITLEBAR_HEIGHT - PADDING * 2);
    }

    /**
     * Run layout once to measure the full content height for scrolling, and
     * build any widget states. Called on open, after resize, and on each
     * {@link #render} of a window that has settings.
     */
    public void layoutContent(class_327 font) {
        // The current scroll is passed in so that widget positions match what renderContent will
        // draw.
        SettingsPanelRenderer.Result result = panelRenderer.layout(settings,
            font, contentX(), contentY(), contentWidth(), scrollY);
        contentHeight = result.contentHeight();
        // Keeps the scroll inside the content. For example, 500px of content in a 284px body
        // allows scrollY from 0 to 216. Content shorter than the body pins it at 0.
        scrollY = class_3532.method_15350(scrollY, 0,
            Math.max(0, contentHeight - contentVisibleHeight()));
    }

    /** Dispose every widget state's native resources in this window's
        renderer -- called when the window is closed, not per-frame. */
    public void dispose() {
        panelRenderer.clear();
    }

    /**
     * Edges are inclusive, and the drop shadow is not part of the hit area.
     */
    public boolean containsPoint(double mouseX, double mouseY) {
        return mouseX >= x && mouseX <= x + width
            && mouseY >= y && mouseY <= y + height;
    }

    public boolean isOverTitlebar(double mouseX, double mouseY) {
        // Stops 4px short of the close glyph's left edge. With width 320 the glyph starts at x +
        // 300, so titlebar drags end at x + 296.
        int closeLeft = x + width - CLOSE_SIZE - 6;
        return mouseX >= x && mouseX <= closeLeft - 4
            && mouseY >= y && mouseY <= y + TITLEBAR_HEIGHT;
    }

    public boolean isOverCloseGlyph(double mouseX, double mouseY) {
        int left = x + width - CLOSE_SIZE - 6;
        int top = y + (TITLEBAR_HEIGHT - CLOSE_SIZE) / 2;
        return mouseX >= left && mouseX <= left + CLOSE_SIZE
            && mouseY >= top && mouseY <= top + CLOSE_SIZE;
    }

    public boolean isOverContent(double mouseX, double mouseY) {
        return mouseX >= contentX() && mouseX <= contentX() + contentWidth()
            && mouseY >= contentY()
            && mouseY <= y + height - PADDING;
    }

    /**
     * Each handle is a 13px square centred on a corner or an edge midpoint, so half of it lies
     * outside the window. Corners are tested first and win where squares overlap in a small
     * window. The manager only calls this after containsPoint, so only the inner halves are
     * reachable.
     */
    public ResizeHandle findResizeHandle(double mouseX, double mouseY) {
        int cx = x + width / 2;
        int cy = y + height / 2;
        int right = x + width;
        int bottom = y + height;
        if (within(mouseX, mouseY, x, y, HANDLE_HALF_SIZE)) return ResizeHandle.TOP_LEFT;
        if (within(mouseX, mouseY, right, y, HANDLE_HALF_SIZE)) return ResizeHandle.TOP_RIGHT;
        if (within(mouseX, mouseY, x, bottom, HANDLE_HALF_SIZE)) return ResizeHandle.BOTTOM_LEFT;
        if (within(mouseX, mouseY, right, bottom, HANDLE_HALF_SIZE)) return ResizeHandle.BOTTOM_RIGHT;
        if (within(mouseX, mouseY, cx, y, HANDLE_HALF_SIZE)) return ResizeHandle.TOP;
        if (within(mouseX, mouseY, cx, bottom, HANDLE_HALF_SIZE)) return ResizeHandle.BOTTOM;
        if (within(mouseX, mouseY, x, cy, HANDLE_HALF_SIZE)) return ResizeHandle.LEFT;
        if (within(mouseX, mouseY, right, cy, HANDLE_HALF_SIZE)) return ResizeHandle.RIGHT;
        return null;
    }

    private static boolean within(double mouseX, double mouseY, int cx, int cy, int half) {
        return mouseX >= cx - half && mouseX <= cx + half
            && mouseY >= cy - half && mouseY <= cy + half;
    }

    public void beginDrag(double mouseX, double mouseY) {
        dragging = true;
        // The grab offset is kept so the window does not jump to put its corner under the cursor.
        dragOffsetX = (int) Math.round(mouseX) - x;
        dragOffsetY = (int) Math.round(mouseY) - y;
    }

    public void dragTo(double mouseX, double mouseY, int screenWidth, int screenHeight) {
        if (!dragging) {
            return;
        }
        // The new origin is clamped so the whole window stays on screen; on a screen smaller than
        // the window it pins to 0.
        x = class_3532.method_15340((int) Math.round(mouseX) - dragOffsetX,
            0, Math.max(0, screenWidth - width));
        y = class_3532.method_15340((int) Math.round(mouseY) - dragOffsetY,
            0, Math.max(0, screenHeight - height));
    }

    /**
     * Deltas in resizeTo are measured from this snapshot rather than from the previous frame,
     * which avoids rounding drift during a long drag.
     */
    public void beginResize(ResizeHandle handle, double mouseX, double mouseY) {
        resizingHandle = handle;
        resizeStartX = x;
        resizeStartY = y;
        resizeStartWidth = width;
        resizeStartHeight = height;
        resizeMouseStartX = (int) Math.round(mouseX);
        resizeMouseStartY = (int) Math.round(mouseY);
    }

    public void resizeTo(double mouseX, double mouseY, int screenWidth, int screenHeight,
        class_327 font) {
        if (resizingHandle == null) {
            return;
        }
        // The minimum size is capped at the screen size, so a screen narrower than 220px still
        // allows a window that fits.
        final int minW = Math.min(MIN_WIDTH, Math.max(1, screenWidth));
        final int minH = Math.min(MIN_HEIGHT, Math.max(1, screenHeight));
        int newX = resizeStartX;
        int newY = resizeStartY;
        // Works on edges rather than on width: a moved left or top edge leaves the opposite edge
        // fixed. Starting at (100,100), size 320x320, a BOTTOM_RIGHT drag of (+50, -400) gives
        // newRight 470, capped at the screen width, and newBottom 20, raised to 100 + 140, so the
        // height becomes 140.
        int newRight = resizeStartX + resizeStartWidth;
        int newBottom = resizeStartY + resizeStartHeight;
        int deltaX = (int) Math.round(mouseX) - resizeMouseStartX;
        int deltaY = (int) Math.round(mouseY) - resizeMouseStartY;
        switch (resizingHandle) {
            case TOP_LEFT -> {
                newX = class_3532.method_15340(newX + deltaX, 0, newRight - minW);
                newY = class_3532.method_15340(newY + deltaY, 0, newBottom - minH);
            }
            case BOTTOM_LEFT -> {
                newX = class_3532.method_15340(newX + deltaX, 0, newRight - minW);
                newBottom = class_3532.method_15340(newBottom + deltaY, newY + minH, screenHeight);
            }
            case TOP_RIGHT -> {
                newRight = class_3532.method_15340(newRight + deltaX, newX + minW, screenWidth);
                newY = class_3532.method_15340(newY + deltaY, 0, newBottom - minH);
            }
            case BOTTOM_RIGHT -> {
                newRight = class_3532.method_15340(newRight + deltaX, newX + minW, screenWidth);
                newBottom = class_3532.method_15340(newBottom + deltaY, newY + minH, screenHeight);
            }
            case TOP -> newY = class_3532.method_15340(newY + deltaY, 0, newBottom - minH);
            case BOTTOM -> newBottom = class_3532.method_15340(newBottom + deltaY, newY + minH, screenHeight);
            case LEFT -> newX = class_3532.method_15340(newX + deltaX, 0, newRight - minW);
            case RIGHT -> newRight = class_3532.method_15340(newRight + deltaX, newX + minW, screenWidth);
        }
        x = newX;
        y = newY;
        // A guard for a screen so small that the clamp bounds cross and leave a negative or
        // too-small span.
        width = Math.max(minW, newRight - newX);
        height = Math.max(minH, newBottom - newY);
        // The content is measured again so the scroll limits follow the new body height.
        layoutContent(font);
    }

    public boolean isDraggingOrResizing() {
        return dragging || resizingHandle != null;
    }

    public void endDragOrResize() {
        dragging = false;
        resizingHandle = null;
    }

    /**
     * A widget under the cursor gets the wheel first. Otherwise the list moves 24px per unit, and
     * a positive amount scrolls toward the top. Returns true even when the scroll is already at a
     * limit.
     */
    public boolean scroll(double mouseX, double mouseY, double amount) {
        if (panelRenderer.mouseScrolled(mouseX, mouseY, amount)) {
            return true;
        }
        scrollY = class_3532.method_15350(scrollY - amount * 24.0, 0,
            Math.max(0, contentHeight - contentVisibleHeight()));
        return true;
    }

    /** Re-clamp after a viewport resize so this window stays on-screen. */
    public void clampToScreen(int screenWidth, int screenHeight) {
        final int minW = Math.min(MIN_WIDTH, Math.max(1, screenWidth));
        final int minH = Math.min(MIN_HEIGHT, Math.max(1, screenHeight));
        // Size is clamped before position, so the origin clamp uses the new width and height.
        width = class_3532.method_15340(width, minW, Math.max(1, screenWidth));
        height = class_3532.method_15340(height, minH, Math.max(1, screenHeight));
        x = class_3532.method_15340(x, 0, Math.max(0, screenWidth - width));
        y = class_3532.method_15340(y, 0, Math.max(0, screenHeight - height));
    }

    public void render(class_332 context, Theme theme, class_327 font, boolean focused,
        int mouseX, int mouseY, int screenWidth, int screenHeight) {
        // Runs every frame, so a window moved off screen by a viewport change returns on the next
        // draw.
        clampToScreen(screenWidth, screenHeight);

        // The alpha byte is forced to opaque while the theme's RGB is kept, so the panel stays
        // solid even if the theme colours are translucent.
        final int panelColor = 0xFF000000 | theme.panel() & 0xFFFFFF;
        final int panelAltColor = 0xFF000000 | theme.panelAlt() & 0xFFFFFF;

        // Translucent drop shadow offset down-right, then the opaque panel
        // fill and its 1px border.
        context.method_25294(x + 2, y + 2, x + width + 2, y + height + 2,
            0x30000000);
        context.method_25294(x, y, x + width, y + height, panelColor);
        // A focused window gets an accent-coloured border; the others get the plain theme border.
        int borderColor = 0xFF000000
            | (focused ? theme.accent() : theme.border()) & 0xFFFFFF;
        drawOutline(context, x, y, x + width, y + height, borderColor);

        // Titlebar.
        context.method_25294(x + 1, y + 1, x + width - 1,
            y + TITLEBAR_HEIGHT, panelAltColor);
        // The title text is centred vertically in the titlebar.
        context.method_51433(font, title, x + PADDING,
            y + (TITLEBAR_HEIGHT - font.field_2000) / 2,
            theme.text(), false);

        // Close glyph.
        int closeLeft = x + width - CLOSE_SIZE - 6;
        // Must match the box in isOverCloseGlyph, or clicks and the drawn glyph will not line up.
        int closeTop = y + (TITLEBAR_HEIGHT - CLOSE_SIZE) / 2;
        int glyphColor = theme.textMuted();
        context.method_51433(font, "x", closeLeft + 4, closeTop + 2,
            glyphColor, false);

        // An empty window skips layout and scissoring, so contentHeight and scrollY keep their
        // last values.
        if (settings.isEmpty()) {
            context.method_51433(font, "No settings for this feature.",
                contentX(), contentY(), theme.textMuted(), false);
            return;
        }

        // Measuring on every frame keeps scroll limits and widget positions current as settings
        // change.
        layoutContent(font);

        // Content viewport, scissored to the window body so a tall list can't
        // bleed into the titlebar or outside the window.
        context.method_44379(contentX(), contentY(),
            contentX() + contentWidth(), y + height - PADDING);
        // This uses the same origin and width as the scissor box, so widgets scrolled above
        // contentY are cut off rather than drawn over the titlebar.
        panelRenderer.renderContent(context, theme, font, settings, contentX(),
            contentY(), contentWidth(), scrollY, mouseX, mouseY);
        // Ends the scissor begun above so later windows and the rest of the screen draw normally.
        context.method_44380();
    }

    /**
     * The rectangle ends (x2, y2) are exclusive, so the lines run to x2 - 1 and y2 - 1 to sit on
     * the panel's last row and column.
     */
    private void drawOutline(class_332 context, int x1, int y1, int x2, int y2, int color) {
        // 1px outline.
        context.method_51738(x1, x2 - 1, y1, color);
        context.method_51738(x1, x2 - 1, y2 - 1, color);
        context.method_51742(x1, y1, y2 - 1, color);
        context.method_51742(x2 - 1, y1, y2 - 1, color);
    }

    /**
     * The corners are listed first; the order matches the test order in findResizeHandle.
     */
    @Environment(EnvType.CLIENT)
    public enum ResizeHandle {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT,
        TOP, BOTTOM, LEFT, RIGHT
    }
}
