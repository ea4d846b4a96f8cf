/*
 * Lets the user move and resize HUD elements with the mouse in a layout coordinate space that is
 * scaled to fill the screen. Every cursor position is converted with toLayoutX/toLayoutY before it
 * is used. A left-button press starts a resize if it lands on a handle of the selected element,
 * and otherwise selects and starts dragging the element under the cursor. Drag events then
 * recompute the element's position or rectangle, snapping it to layout edges, the layout centre
 * and other enabled elements, and recording a guide line that the render pass draws. Releasing the
 * button clears the drag state, and a key input can roll back the current operation. Element
 * positions are clamped into the layout on init, and the config is saved through ConfigManager on
 * init when anything moved and again in method_25432.
 */
package com.draveto.hud;

import com.draveto.config.ConfigManager;
import com.draveto.ui.Theme;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;

import org.joml.Matrix3x2fStack;

@Environment(EnvType.CLIENT)
public class HudEditorScreen extends class_437 {
    /**
     * Side length of each square handle in layout units. Half of it (3) is both the drawn
     * half-extent and the hit radius used by findResizeHandle.
     */
    private static final int HANDLE_SIZE = 6;
    /**
     * Smallest width a resize can produce: applyResize bounds the moving edge so that its distance
     * from the opposite edge stays at least 4.
     */
    private static final int MIN_WIDTH = 4;
    private static final int MIN_HEIGHT = 4;
    /**
     * Inclusive pull distance in layout units for snapXAt/snapYAt: a value 6 units from a target
     * snaps, a value 7 units away does not.
     */
    private static final int SNAP_THRESHOLD = 6;

    private final HudManager hudManager;
    /**
     * The element that shows handles. It stays set after release, unlike dragging and resizing,
     * which only live while the button is held.
     */
    private HudElement selected;
    private HudElement dragging;
    /**
     * Cursor position relative to the element's top-left corner at press time, so the element does
     * not jump to the cursor when the drag begins.
     */
    private int dragOffsetX;
    private int dragOffsetY;
    /**
     * Position at press time, which the cancel path in method_25404 restores.
     */
    private int dragCancelX;
    private int dragCancelY;
    private HudElement resizing;
    private ResizeHandle resizeHandle;
    /**
     * Start rectangle and cursor captured once in startResize. applyResize always works from these
     * plus the total cursor delta rather than stepping incrementally, so rounding does not pile up
     * across events.
     */
    private int resizeStartX;
    private int resizeStartY;
    private int resizeStartWidth;
    private int resizeStartHeight;
    private int resizeMouseStartX;
    private int resizeMouseStartY;
    /**
     * Set as a side effect of snapXAt/snapYAt during the latest drag or resize step and read by
     * drawSnapGuides. They are reset before each step and on release.
     */
    private boolean snapOccurredX;
    private int snapGuideXPos;
    private boolean snapOccurredY;
    private int snapGuideYPos;

    public HudEditorScreen(HudManager hudManager) {
        super(class_2561.method_43470("HUD Editor"));
        this.hudManager = hudManager;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The layout or the screen size may have changed since positions were saved, so elements
        // are pulled back inside before editing begins.
        clampAllElementsToScreen();
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25432() {
        // Persists every position and size edited in this screen.
        super.method_25432();
        ConfigManager.save(hudManager.getConfig());
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // When input.method_74231() holds during a drag or resize, the values saved at press time
        // are restored and the event is consumed. In every other case the input goes to super.
        if (input.method_74231()) {
            if (dragging != null) {
                dragging.setPosition(dragCancelX, dragCancelY);
                clearDragResize();
                return true;
            }
            if (resizing != null) {
                // Position is restored as well as size, because left-edge and top-edge handles
                // move the origin.
                resizing.setPosition(resizeStartX, resizeStartY);
                resizing.setSize(resizeStartWidth, resizeStartHeight);
                clearDragResize();
                return true;
            }
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Only button 0 is handled here. Handles are tested before element bodies, so a handle
        // that overlaps a neighbouring element wins. A click on empty space clears the selection
        // and is still consumed.
        if (click.method_74245() == 0) {
            double layoutX = toLayoutX(click.comp_4798());
            double layoutY = toLayoutY(click.comp_4799());
            ResizeHit hit = findResizeHandle(layoutX, layoutY);
            if (hit != null) {
                startResize(hit, layoutX, layoutY);
                return true;
            }
            HudElement element = findElementAt(layoutX, layoutY);
            if (element != null) {
                selected = element;
                dragging = element;
                // Clearing the resize state keeps dragging and resizing from being active at the
                // same time.
                resizing = null;
                resizeHandle = null;
                // Example: an element at (100,40) clicked at (110,45) gives an offset of (10,5);
                // moving the cursor to (200,80) later places the element at (190,75).
                dragOffsetX = (int) layoutX - element.getX();
                dragOffsetY = (int) layoutY - element.getY();
                dragCancelX = element.getX();
                dragCancelY = element.getY();
            } else {
                selected = null;
            }
            return true;
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        if (click.method_74245() == 0) {
            clearDragResize();
            return true;
        }
        return super.method_25406(click);
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        // An active resize takes priority over a drag. A text renderer is needed to measure the
        // element, so the drag path requires field_22787.
        if (click.method_74245() == 0 && resizing != null) {
            applyResize(toLayoutX(click.comp_4798()), toLayoutY(click.comp_4799()));
            return true;
        }
        if (click.method_74245() == 0 && dragging != null && field_22787 != null) {
            class_327 textRenderer = field_22787.field_1772;
            int elementWidth = dragging.getWidth(textRenderer, true);
            int elementHeight = dragging.getHeight(textRenderer, true);
            int layoutWidth = getLayoutWidth();
            int layoutHeight = getLayoutHeight();

            int newX = (int) toLayoutX(click.comp_4798()) - dragOffsetX;
            int newY = (int) toLayoutY(click.comp_4799()) - dragOffsetY;

            // The upper bound is floored at 0. Example: with layoutWidth 320 and an element width
            // of 50, x is bounded to 0..270, and an element wider than the layout is pinned at 0.
            newX = class_3532.method_15340(newX, 0, Math.max(0, layoutWidth - elementWidth));
            newY = class_3532.method_15340(newY, 0, Math.max(0, layoutHeight - elementHeight));

            // Reset on every event, so a guide shows only while the current position is actually
            // snapped.
            snapOccurredX = false;
            snapOccurredY = false;
            newX = applySnapX(newX, elementWidth, dragging);
            newY = applySnapY(newY, elementHeight, dragging);

            dragging.setPosition(newX, newY);
            return true;
        }
        return super.method_25403(click, offsetX, offsetY);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22787 == null) {
            return;
        }

        // The elements are drawn first with the editor flag set, then the highlight, handles and
        // guides are drawn over them.
        hudManager.render(context, true);

        Theme theme = new Theme(hudManager.getConfig());
        double layoutMouseX = toLayoutX(mouseX);
        double layoutMouseY = toLayoutY(mouseY);
        HudElement hovered = findElementAt(layoutMouseX, layoutMouseY);

        Matrix3x2fStack matrices = context.method_51448();
        matrices.pushMatrix();
        // The scale maps layout units to screen pixels, so the overlays can use element
        // coordinates directly. Push and pop keep the scale from affecting later drawing.
        matrices.scale(getScaleX(), getScaleY());

        drawHoverHighlight(context, theme, hovered);
        drawSelectionHandles(context, theme);
        drawSnapGuides(context, theme);

        matrices.popMatrix();
    }

    /**
     * Empty body: this screen draws nothing in this pass.
     */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    /**
     * Outlines the hovered element one unit outside its bounds. The selected element is skipped
     * because its own selection outline already covers it.
     */
    private void drawHoverHighlight(class_332 context, Theme theme, HudElement hovered) {
        if (hovered == null || hovered == selected) {
            return;
        }
        class_310 mc = class_310.method_1551();
        if (mc == null) {
            return;
        }
        class_327 textRenderer = mc.field_1772;
        int w = hovered.getWidth(textRenderer, true);
        int h = hovered.getHeight(textRenderer, true);
        if (w <= 0 || h <= 0) {
            return;
        }
        int x = hovered.getX();
        int y = hovered.getY();
        // Keeps the RGB of the theme border and replaces the alpha with 0x55; the same pattern is
        // used for the other overlay colours.
        int hoverColor = 0x55000000 | (theme.border() & 0x00FFFFFF);
        drawOutline(context, x - 1, y - 1, x + w + 1, y + h + 1, hoverColor);
    }

    /**
     * Draws a faint glow 3 units out and a solid outline 1 unit out, then eight handles at the
     * corners and edge midpoints. These are the same points, in the same geometry, that
     * findResizeHandle tests.
     */
    private void drawSelectionHandles(class_332 context, Theme theme) {
        if (selected == null) {
            return;
        }
        class_310 mc = class_310.method_1551();
        if (mc == null) {
            return;
        }
        class_327 textRenderer = mc.field_1772;
        int w = selected.getWidth(textRenderer, true);
        int h = selected.getHeight(textRenderer, true);
        if (w <= 0 || h <= 0) {
            return;
        }
        int left = selected.getX();
        int top = selected.getY();
        int right = left + w;
        int bottom = top + h;

        int glowColor = 0x22000000 | (theme.accent() & 0x00FFFFFF);
        drawOutline(context, left - 3, top - 3, right + 3, bottom + 3, glowColor);

        int selectionColor = 0xCC000000 | (theme.accent() & 0x00FFFFFF);
        drawOutline(context, left - 1, top - 1, right + 1, bottom + 1, selectionColor);

        int half = HANDLE_SIZE / 2;
        int centerX = left + w / 2;
        int centerY = top + h / 2;

        drawHandle(context, theme, left, top, half);
        drawHandle(context, theme, right, top, half);
        drawHandle(context, theme, left, bottom, half);
        drawHandle(context, theme, right, bottom, half);
        drawHandle(context, theme, centerX, top, half);
        drawHandle(context, theme, centerX, bottom, half);
        drawHandle(context, theme, left, centerY, half);
        drawHandle(context, theme, right, centerY, half);
    }

    /**
     * Draws a vertical line at snapGuideXPos across the full layout height and a horizontal line
     * at snapGuideYPos across the full width, both in scaled layout units.
     */
    private void drawSnapGuides(class_332 context, Theme theme) {
        int layoutWidth = getLayoutWidth();
        int layoutHeight = getLayoutHeight();
        int snapColor = 0x99000000 | (theme.accent() & 0x00FFFFFF);
        if (snapOccurredX) {
            context.method_51742(snapGuideXPos, 0, layoutHeight - 1, snapColor);
        }
        if (snapOccurredY) {
            context.method_51738(0, layoutWidth - 1, snapGuideYPos, snapColor);
        }
    }

    /**
     * Draws a one-unit border whose x2 and y2 are exclusive, which is why each far edge is drawn
     * at x2 - 1 and y2 - 1.
     */
    private void drawOutline(class_332 context, int x1, int y1, int x2, int y2, int color) {
        context.method_51738(x1, x2 - 1, y1, color);
        context.method_51738(x1, x2 - 1, y2 - 1, color);
        context.method_51742(x1, y1, y2 - 1, color);
        context.method_51742(x2 - 1, y1, y2 - 1, color);
    }

    /**
     * The handle spans cx-half to cx+half, 6 units in each direction. It is filled with
     * theme.text() and given an opaque border built from theme.border().
     */
    private void drawHandle(class_332 context, Theme theme, int cx, int cy, int half) {
        int left = cx - half;
        int top = cy - half;
        int right = cx + half;
        int bottom = cy + half;
        context.method_25294(left, top, right, bottom, theme.text());
        int border = 0xFF000000 | (theme.border() & 0x00FFFFFF);
        context.method_51738(left, right - 1, top, border);
        context.method_51738(left, right - 1, bottom - 1, border);
        context.method_51742(left, top, bottom - 1, border);
        context.method_51742(right - 1, top, bottom - 1, border);
    }

    /**
     * Scans the list backwards, so among overlapping elements the one latest in the list is
     * returned. Disabled and zero-sized elements are skipped, and the hit box reaches 3 units past
     * each edge, inclusive.
     */
    private HudElement findElementAt(double mouseX, double mouseY) {
        class_310 mc = class_310.method_1551();
        if (mc == null) {
            return null;
        }
        class_327 textRenderer = mc.field_1772;
        List<HudElement> elements = hudManager.getElements();
        for (int i = elements.size() - 1; i >= 0; i--) {
            HudElement element = elements.get(i);
            if (!element.isEnabled()) {
                continue;
            }
            int x = element.getX();
            int y = element.getY();
            int w = element.getWidth(textRenderer, true);
            int h = element.getHeight(textRenderer, true);
            if (w <= 0 || h <= 0) {
                continue;
            }
            int margin = 3;
            if (mouseX >= x - margin && mouseX <= x + w + margin
                    && mouseY >= y - margin && mouseY <= y + h + margin) {
                return element;
            }
        }
        return null;
    }

    /**
     * Only the selected element's handles are hit-tested. Corners are checked before edge
     * midpoints, so on a small element a corner wins. Example: with width 4, centerX is left+2,
     * which lies within 3 units of both top corners, so TOP_LEFT or TOP_RIGHT is returned.
     */
    private ResizeHit findResizeHandle(double mouseX, double mouseY) {
        if (selected == null) {
            return null;
        }
        class_310 mc = class_310.method_1551();
        if (mc == null) {
            return null;
        }
        class_327 textRenderer = mc.field_1772;
        int half = HANDLE_SIZE / 2;
        int w = selected.getWidth(textRenderer, true);
        int h = selected.getHeight(textRenderer, true);
        if (w <= 0 || h <= 0) {
            return null;
        }
        int left = selected.getX();
        int top = selected.getY();
        int right = left + w;
        int bottom = top + h;
        int centerX = left + w / 2;
        int centerY = top + h / 2;

        if (isWithin(mouseX, mouseY, left, top, half)) {
            return new ResizeHit(selected, ResizeHandle.TOP_LEFT);
        }
        if (isWithin(mouseX, mouseY, right, top, half)) {
            return new ResizeHit(selected, ResizeHandle.TOP_RIGHT);
        }
        if (isWithin(mouseX, mouseY, left, bottom, half)) {
            return new ResizeHit(selected, ResizeHandle.BOTTOM_LEFT);
        }
        if (isWithin(mouseX, mouseY, right, bottom, half)) {
            return new ResizeHit(selected, ResizeHandle.BOTTOM_RIGHT);
        }
        if (isWithin(mouseX, mouseY, centerX, top, half)) {
            return new ResizeHit(selected, ResizeHandle.TOP);
        }
        if (isWithin(mouseX, mouseY, centerX, bottom, half)) {
            return new ResizeHit(selected, ResizeHandle.BOTTOM);
        }
        if (isWithin(mouseX, mouseY, left, centerY, half)) {
            return new ResizeHit(selected, ResizeHandle.LEFT);
        }
        if (isWithin(mouseX, mouseY, right, centerY, half)) {
            return new ResizeHit(selected, ResizeHandle.RIGHT);
        }
        return null;
    }

    /**
     * Inclusive square of side 2*half centred on (cx,cy).
     */
    private boolean isWithin(double mouseX, double mouseY, int cx, int cy, int half) {
        return mouseX >= cx - half && mouseX <= cx + half
                && mouseY >= cy - half && mouseY <= cy + half;
    }

    private void startResize(ResizeHit hit, double mouseX, double mouseY) {
        resizing = hit.element;
        resizeHandle = hit.handle;
        selected = hit.element;
        dragging = null;
        class_327 textRenderer = field_22787 != null ? field_22787.field_1772 : null;
        if (textRenderer == null) {
            return;
        }
        resizeStartX = resizing.getX();
        resizeStartY = resizing.getY();
        resizeStartWidth = resizing.getWidth(textRenderer, true);
        resizeStartHeight = resizing.getHeight(textRenderer, true);
        // Rounded to whole units, the same way applyResize rounds the current cursor, so the delta
        // is an integer.
        resizeMouseStartX = (int) Math.round(mouseX);
        resizeMouseStartY = (int) Math.round(mouseY);
    }

    /**
     * Moves only the edges the handle owns. Left and top are bounded between 0 and the opposite
     * edge minus the minimum span; right and bottom are bounded between the opposite edge plus the
     * minimum span and the layout extent. Example: start x 50, width 40 (right 90), LEFT handle,
     * cursor +45 gives 95, bounded to 86, so the width becomes 4.
     */
    private void applyResize(double mouseX, double mouseY) {
        if (resizing == null || resizeHandle == null) {
            return;
        }

        int layoutWidth = getLayoutWidth();
        int layoutHeight = getLayoutHeight();

        int left = resizeStartX;
        int top = resizeStartY;
        int right = resizeStartX + resizeStartWidth;
        int bottom = resizeStartY + resizeStartHeight;

        int newLeft = left;
        int newTop = top;
        int newRight = right;
        int newBottom = bottom;

        int deltaX = (int) Math.round(mouseX) - resizeMouseStartX;
        int deltaY = (int) Math.round(mouseY) - resizeMouseStartY;

        switch (resizeHandle) {
            case TOP_LEFT -> {
                newLeft = class_3532.method_15340(left + deltaX, 0, right - MIN_WIDTH);
                newTop = class_3532.method_15340(top + deltaY, 0, bottom - MIN_HEIGHT);
            }
            case TOP_RIGHT -> {
                newRight = class_3532.method_15340(right + deltaX, left + MIN_WIDTH, layoutWidth);
                newTop = class_3532.method_15340(top + deltaY, 0, bottom - MIN_HEIGHT);
            }
            case BOTTOM_LEFT -> {
                newLeft = class_3532.method_15340(left + deltaX, 0, right - MIN_WIDTH);
                newBottom = class_3532.method_15340(bottom + deltaY, top + MIN_HEIGHT, layoutHeight);
            }
            case BOTTOM_RIGHT -> {
                newRight = class_3532.method_15340(right + deltaX, left + MIN_WIDTH, layoutWidth);
                newBottom = class_3532.method_15340(bottom + deltaY, top + MIN_HEIGHT, layoutHeight);
            }
            case TOP -> newTop = class_3532.method_15340(top + deltaY, 0, bottom - MIN_HEIGHT);
            case BOTTOM -> newBottom = class_3532.method_15340(bottom + deltaY, top + MIN_HEIGHT, layoutHeight);
            case LEFT -> newLeft = class_3532.method_15340(left + deltaX, 0, right - MIN_WIDTH);
            case RIGHT -> newRight = class_3532.method_15340(right + deltaX, left + MIN_WIDTH, layoutWidth);
            default -> {
            }
        }

        // Apply snap to edges being dragged
        snapOccurredX = false;
        snapOccurredY = false;
        // The handle decides which edges snap; a corner handle snaps one vertical edge and one
        // horizontal edge.
        boolean isLeft = resizeHandle == ResizeHandle.TOP_LEFT || resizeHandle == ResizeHandle.BOTTOM_LEFT || resizeHandle == ResizeHandle.LEFT;
        boolean isRight = resizeHandle == ResizeHandle.TOP_RIGHT || resizeHandle == ResizeHandle.BOTTOM_RIGHT || resizeHandle == ResizeHandle.RIGHT;
        boolean isTop = resizeHandle == ResizeHandle.TOP_LEFT || resizeHandle == ResizeHandle.TOP_RIGHT || resizeHandle == ResizeHandle.TOP;
        boolean isBottom = resizeHandle == ResizeHandle.BOTTOM_LEFT || resizeHandle == ResizeHandle.BOTTOM_RIGHT || resizeHandle == ResizeHandle.BOTTOM;

        // Edges use snapX/snapY, which snap a raw edge coordinate, rather than
        // applySnapX/applySnapY, which snap a left or top position that depends on the element's
        // width or height.
        if (isLeft) newLeft = snapX(newLeft, resizing);
        if (isRight) newRight = snapX(newRight, resizing);
        if (isTop) newTop = snapY(newTop, resizing);
        if (isBottom) newBottom = snapY(newBottom, resizing);

        // Snapping can undo the earlier bounds, so the spans are floored at the minimum again and
        // the far edges are rebuilt from left and top. Example: layoutWidth 320, newLeft 318,
        // width 4 gives right 322, which is shifted back to right 320 and left 316.
        int newWidth = Math.max(MIN_WIDTH, newRight - newLeft);
        int newHeight = Math.max(MIN_HEIGHT, newBottom - newTop);
        newRight = newLeft + newWidth;
        newBottom = newTop + newHeight;

        if (newRight > layoutWidth) {
            newRight = layoutWidth;
            newLeft = Math.max(0, newRight - newWidth);
        }
        if (newBottom > layoutHeight) {
            newBottom = layoutHeight;
            newTop = Math.max(0, newBottom - newHeight);
        }

        resizing.setPosition(newLeft, newTop);
        resizing.setSize(newWidth, newHeight);
    }

    /**
     * Pairs the element whose handle was hit with the handle itself.
     */
    @Environment(EnvType.CLIENT)
    private record ResizeHit(HudElement element, ResizeHandle handle) {
    }

    /**
     * Corner values move two edges and side values move one; applyResize derives its isLeft,
     * isRight, isTop and isBottom flags from them.
     */
    @Environment(EnvType.CLIENT)
    private enum ResizeHandle {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT
    }

    /**
     * Snaps the element's left position so that its left edge, right edge or centre lines up with
     * the layout, and so that either edge lines up with either edge of another enabled element.
     * Checks run in sequence on the running value, so when several targets are in range the last
     * one to match wins and sets the guide. Example: layoutWidth 320, width 50: x 139 snaps to
     * 135, with the guide at 160.
     */
    private int applySnapX(int x, int elementWidth, HudElement exclude) {
        int layoutWidth = getLayoutWidth();
        x = snapXAt(x, 0, 0);
        x = snapXAt(x, layoutWidth - elementWidth, layoutWidth);
        x = snapXAt(x, (layoutWidth - elementWidth) / 2, layoutWidth / 2);
        class_310 mc = class_310.method_1551();
        if (mc != null) {
            for (HudElement other : hudManager.getElements()) {
                if (other == exclude || !other.isEnabled()) {
                    continue;
                }
                int ox = other.getX();
                int ow = other.getWidth(mc.field_1772, true);
                if (ow <= 0) continue;
                x = snapXAt(x, ox, ox);
                x = snapXAt(x, ox + ow, ox + ow);
                x = snapXAt(x, ox - elementWidth, ox);
                x = snapXAt(x, ox + ow - elementWidth, ox + ow);
            }
        }
        return x;
    }

    /**
     * Vertical counterpart of applySnapX using top positions, heights and the layout height.
     */
    private int applySnapY(int y, int elementHeight, HudElement exclude) {
        int layoutHeight = getLayoutHeight();
        y = snapYAt(y, 0, 0);
        y = snapYAt(y, layoutHeight - elementHeight, layoutHeight);
        y = snapYAt(y, (layoutHeight - elementHeight) / 2, layoutHeight / 2);
        class_310 mc = class_310.method_1551();
        if (mc != null) {
            for (HudElement other : hudManager.getElements()) {
                if (other == exclude || !other.isEnabled()) {
                    continue;
                }
                int oy = other.getY();
                int oh = other.getHeight(mc.field_1772, true);
                if (oh <= 0) continue;
                y = snapYAt(y, oy, oy);
                y = snapYAt(y, oy + oh, oy + oh);
                y = snapYAt(y, oy - elementHeight, oy);
                y = snapYAt(y, oy + oh - elementHeight, oy + oh);
            }
        }
        return y;
    }

    /**
     * Snaps a single edge coordinate to 0, the layout width, the layout midpoint, or another
     * enabled element's left or right edge. Only resize edges use it.
     */
    private int snapX(int value, HudElement exclude) {
        int layoutWidth = getLayoutWidth();
        value = snapXAt(value, 0, 0);
        value = snapXAt(value, layoutWidth, layoutWidth);
        value = snapXAt(value, layoutWidth / 2, layoutWidth / 2);
        class_310 mc = class_310.method_1551();
        if (mc != null) {
            for (HudElement other : hudManager.getElements()) {
                if (other == exclude || !other.isEnabled()) {
                    continue;
                }
                int ox = other.getX();
                int ow = other.getWidth(mc.field_1772, true);
                if (ow <= 0) continue;
                value = snapXAt(value, ox, ox);
                value = snapXAt(value, ox + ow, ox + ow);
            }
        }
        return value;
    }

    /**
     * Vertical counterpart of snapX for top and bottom edges.
     */
    private int snapY(int value, HudElement exclude) {
        int layoutHeight = getLayoutHeight();
        value = snapYAt(value, 0, 0);
        value = snapYAt(value, layoutHeight, layoutHeight);
        value = snapYAt(value, layoutHeight / 2, layoutHeight / 2);
        class_310 mc = class_310.method_1551();
        if (mc != null) {
            for (HudElement other : hudManager.getElements()) {
                if (other == exclude || !other.isEnabled()) {
                    continue;
                }
                int oy = other.getY();
                int oh = other.getHeight(mc.field_1772, true);
                if (oh <= 0) continue;
                value = snapYAt(value, oy, oy);
                value = snapYAt(value, oy + oh, oy + oh);
            }
        }
        return value;
    }

    /**
     * The threshold is inclusive. This only ever sets the flag to true, so callers reset it first.
     * guidePos can differ from target: when aligning the right edge, target is a left position
     * while the guide sits at the shared edge line.
     */
    private int snapXAt(int value, int target, int guidePos) {
        if (Math.abs(value - target) <= SNAP_THRESHOLD) {
            snapOccurredX = true;
            snapGuideXPos = guidePos;
            return target;
        }
        return value;
    }

    private int snapYAt(int value, int target, int guidePos) {
        if (Math.abs(value - target) <= SNAP_THRESHOLD) {
            snapOccurredY = true;
            snapGuideYPos = guidePos;
            return target;
        }
        return value;
    }

    /**
     * Moves each element with a positive size inside the layout, and saves once only if some
     * element moved. Nothing happens while the layout size is not positive or field_22787 is null.
     */
    private void clampAllElementsToScreen() {
        int lw = getLayoutWidth();
        int lh = getLayoutHeight();
        if (lw <= 0 || lh <= 0 || field_22787 == null) {
            return;
        }
        class_327 tr = field_22787.field_1772;
        boolean changed = false;
        for (HudElement element : hudManager.getElements()) {
            int w = element.getWidth(tr, true);
            int h = element.getHeight(tr, true);
            if (w <= 0 || h <= 0) continue;
            int clampedX = class_3532.method_15340(element.getX(), 0, Math.max(0, lw - w));
            int clampedY = class_3532.method_15340(element.getY(), 0, Math.max(0, lh - h));
            if (clampedX != element.getX() || clampedY != element.getY()) {
                element.setPosition(clampedX, clampedY);
                changed = true;
            }
        }
        if (changed) {
            ConfigManager.save(hudManager.getConfig());
        }
    }

    /**
     * selected is left untouched so the handles stay visible after release.
     */
    private void clearDragResize() {
        dragging = null;
        resizing = null;
        resizeHandle = null;
        snapOccurredX = false;
        snapOccurredY = false;
    }

    /**
     * Uses the configured width when it is positive and otherwise falls back to field_22789, which
     * gives a scale of exactly 1.
     */
    private int getLayoutWidth() {
        int w = hudManager.getConfig().hud.layoutWidth;
        return w > 0 ? w : field_22789;
    }

    private int getLayoutHeight() {
        int h = hudManager.getConfig().hud.layoutHeight;
        return h > 0 ? h : field_22790;
    }

    /**
     * Example: field_22789 640 with a layout width of 320 gives a scale of 2.0, so screen x 200
     * maps to layout x 100.
     */
    private float getScaleX() {
        int lw = getLayoutWidth();
        return lw <= 0 ? 1.0f : (float) field_22789 / lw;
    }

    private float getScaleY() {
        int lh = getLayoutHeight();
        return lh <= 0 ? 1.0f : (float) field_22790 / lh;
    }

    /**
     * Divides by the scale; a zero scale returns the input unchanged.
     */
    private double toLayoutX(double screenX) {
        float s = getScaleX();
        return s == 0.0f ? screenX : screenX / s;
    }

    private double toLayoutY(double screenY) {
        float s = getScaleY();
        return s == 0.0f ? screenY : screenY / s;
    }

}
