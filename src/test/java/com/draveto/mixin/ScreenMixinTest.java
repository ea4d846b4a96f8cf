/*
 * Tests the screen hooks by running them on small subclasses that stand in for the woven screens
 * and recording what each call draws into a 480x270 class_332. Handled records the slot ids its
 * quick-move click receives and reports a fixed 176x166 background at (0, 0). Chest reports the
 * real container fields for the search overlay. The tests cover menu opacity and tint, the rounded
 * tint with a cutout, shift-click and shift-drag moves, and container search typing, highlights
 * and filter saving.
 */
package com.draveto.mixin;

import static com.draveto.mixin.Handlers.call;
import static org.junit.jupiter.api.Assertions.*;

import com.draveto.GuiOpacityState;
import com.draveto.TestGame;
import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import com.draveto.container.ContainerSearchManager;
import com.draveto.container.ContainerSearchOverlay;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.*;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class ScreenMixinTest {
    /** HandledScreen as woven: the mixin's hooks with its accessor and the slot click they send. */
    static class Handled extends HandledScreenMixin implements HandledScreenAccessor {
        /**
         * Collects each slot id that method_2383 gets, in order, so tests can check which slots
         * were moved and how often.
         */
        final List<Integer> moved = new ArrayList<>();
        protected void method_2383(class_1735 slot, int slotId, int button, class_1713 actionType) { moved.add(slotId); }
        public int draveto$getBackgroundWidth() { return 176; }
        public int draveto$getBackgroundHeight() { return 166; }
        public int draveto$getX() { return 0; }
        public int draveto$getY() { return 0; }
    }

    /** A container screen as the game has it once the accessor mixin is applied. */
    static class Chest extends class_465<class_1703> implements HandledScreenAccessor {
        /**
         * Reports the position and size from class_465's own fields, so the overlay's slot
         * positions depend on where the screen is laid out.
         */
        Chest(class_1703 handler) { super(handler, class_2561.method_43470("Chest")); }
        public int draveto$getBackgroundWidth() { return field_2792; }
        public int draveto$getBackgroundHeight() { return field_2779; }
        public int draveto$getX() { return field_2776; }
        public int draveto$getY() { return field_2800; }
    }

    @Test
    void menuOpacityDrawsItsGradientAndDimsTheContainerBackground() throws Throwable {
        TestGame.start();
        ModConfig config = TestGame.config();
        class_437 screen = new class_437(class_2561.method_43470("Menu")) {};
        class_332 context = new class_332(480, 270);
        call(new MenuOpacityMixin(), "draveto$menuOpacity", screen, context);
        // With menuOpacity off, the hook still draws, and its first op has the colour 0xC0101010.
        assertEquals(0xC0101010, context.ops.get(0).color());

        config.features.menuOpacity = true;
        config.menuOpacity.guiOpacity = 40;
        context = new class_332(480, 270);
        call(new MenuOpacityMixin(), "draveto$menuOpacity", screen, context);
        // At 40 opacity, a single vertical gradient covers the whole 480x270 screen, from
        // 0x60101010 at the top to 0x68101010 at the bottom.
        assertEquals(List.of(new class_332.Op("gradient", 0, 0, 480, 270, 0x60101010, null, 0x68101010)), context.ops);

        Handled handled = new Handled();
        // The before and after hooks bracket the background draw: before it GuiOpacityState holds
        // 40, and after it is cleared to null so later drawing is not dimmed.
        call(handled, "draveto$beforeDrawBg", context, 0, 0, 0f, new CallbackInfo("method_25420", false));
        assertEquals(40, GuiOpacityState.guiOpacity.get());
        call(handled, "draveto$afterDrawBg", context, 0, 0, 0f, new CallbackInfo("method_25420", false));
        assertNull(GuiOpacityState.guiOpacity.get());
    }

    @Test
    void menuColorTintAloneDrawsARoundedTintOverTheContainer() throws Throwable {
        TestGame.start();
        ModConfig config = TestGame.config();
        config.features.menuOpacity = true;
        Handled handled = new Handled();
        class_332 context = new class_332(480, 270);
        call(handled, "draveto$drawTintBeforeSlots", context, 0, 0, 0f, new CallbackInfo("method_71085", false));
        // menuOpacity alone draws no tint; only menuColorTint adds it.
        assertTrue(context.ops.isEmpty());

        config.features.menuColorTint = true;
        call(handled, "draveto$drawTintBeforeSlots", context, 0, 0, 0f, new CallbackInfo("method_71085", false));
        // The tint is the theme's menu RGB with alpha 64 in the top byte.
        int tint = 64 << 24 | (config.ui.theme.minecraftMenu & 0xFFFFFF);
        assertTrue(context.ops.stream().allMatch(op -> op.color() == tint));
        // The corner pixel is left out, while the top-edge midpoint, the left-edge midpoint and an
        // inner point are covered. The loops check that the shape is mirrored both left to right
        // and top to bottom.
        boolean[][] covered = covered(context);
        assertFalse(covered[0][0]);
        assertTrue(covered[88][0] && covered[0][83] && covered[5][5]);
        for (int x = 0; x < 176; x++) {
            for (int y = 0; y < 166; y++) {
                assertEquals(covered[x][y], covered[175 - x][y], x + "," + y);
                assertEquals(covered[x][y], covered[x][165 - y], x + "," + y);
            }
        }

        // The inventory screen's variant leaves the 49x70 player preview at (26, 8) untinted.
        context = new class_332(480, 270);
        // The 49x70 cutout at (26, 8) spans x 26..74 and y 8..77, since 26 + 49 = 75 and 8 + 70 =
        // 78. The pixels just outside it, at x 25 and 75 and y 7 and 78, are still tinted.
        call(handled, "draveto$fillRoundedRectWithCutout", context, 0, 0, 176, 166, 6, 26, 8, 49, 70, tint);
        covered = covered(context);
        assertFalse(covered[0][0] || covered[26][8] || covered[74][77]);
        assertTrue(covered[25][8] && covered[75][77] && covered[26][78] && covered[26][7] && covered[88][165]);
    }

    /**
     * Marks each pixel inside every recorded rectangle, with x2 and y2 exclusive, on a grid the
     * size of the 176x166 background. An op reaching past that grid would throw.
     */
    private static boolean[][] covered(class_332 context) {
        boolean[][] covered = new boolean[176][166];
        for (class_332.Op op : context.ops) {
            for (int x = op.x1(); x < op.x2(); x++) for (int y = op.y1(); y < op.y2(); y++) covered[x][y] = true;
        }
        return covered;
    }

    @Test
    void shiftClickAndShiftDragQuickMoveEachSlotOnce() throws Throwable {
        TestGame.start();
        TestGame.config().features.mouseTweaks = true;
        Handled screen = new Handled();
        class_1735 a = new class_1735(3, 8, 18, new class_1799(class_1802.field_8477));
        class_1735 b = new class_1735(4, 26, 18, new class_1799(class_1802.field_8634));
        class_1735 empty = new class_1735(5, 44, 18, class_1799.field_8037);
        class_11909 click = new class_11909(0, 0, 0);

        screen.field_2787 = a;
        // Without key 340 held, the click is not taken over.
        assertFalse(press(screen, click));
        // Key 340 stays held for the whole drag. The finally removes it, so other tests do not
        // start with it held.
        class_3675.HELD_KEYS.add(340);
        try {
            assertTrue(press(screen, click));
            // The drag passes b twice, returns to a and ends on an empty slot. Only b is added, as
            // a was already moved by the click, b's second visit repeats it, and the empty slot
            // has nothing to move.
            for (class_1735 over : List.of(b, b, a, empty)) {
                screen.field_2787 = over;
                call(screen, "draveto$mouseTweaksDrag", click, 1.0, 0.0, new CallbackInfoReturnable<Boolean>("method_25403", true));
            }
            assertEquals(List.of(3, 4), screen.moved);
            // Once the button is released, the drag is over, and hovering b again moves nothing
            // more.
            call(screen, "draveto$mouseTweaksRelease", click, new CallbackInfoReturnable<Boolean>("method_25406", true));
            screen.field_2787 = b;
            call(screen, "draveto$mouseTweaksDrag", click, 1.0, 0.0, new CallbackInfoReturnable<Boolean>("method_25403", true));
            assertEquals(List.of(3, 4), screen.moved);
        } finally {
            class_3675.HELD_KEYS.remove(340);
        }
    }

    /**
     * True only when the click hook cancelled the event and returned true as its result.
     */
    private static boolean press(Handled screen, class_11909 click) throws Throwable {
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("method_25402", true);
        call(screen, "draveto$mouseTweaksClick", click, false, cir);
        return cir.isCancelled() && cir.getReturnValue();
    }

    private static class_332.Op text(class_332 context, String text) {
        return context.ops.stream().filter(op -> text.equals(op.text())).findFirst().orElseThrow();
    }

    /**
     * Sends each char through the char hook and returns true only if every one was cancelled, so
     * one char that gets through makes the result false.
     */
    private static boolean typed(KeyboardHandlerMixin keyboard, String chars) throws Throwable {
        boolean consumed = true;
        for (int c : chars.toCharArray()) {
            CallbackInfo ci = new CallbackInfo("method_1457", true);
            call(keyboard, "draveto$containerSearchChar", 0L, new class_11905(c, 0), ci);
            consumed &= ci.isCancelled();
        }
        return consumed;
    }

    @Test
    void containerSearchFiltersAndHighlightsSlotsIncludingContainerContents() throws Throwable {
        class_310 client = TestGame.start();
        ModConfig config = TestGame.config();
        config.features.containerSearch = true;
        // All category filters start off, so only the typed text decides what matches.
        config.containerSearch.filterBlocks = config.containerSearch.filterFood = config.containerSearch.filterTools = false;
        config.containerSearch.filterCombat = config.containerSearch.filterMisc = false;
        class_1799 diamond = new class_1799(class_1802.field_8477);
        class_1792 bundleItem = new class_5537();
        bundleItem.tags.add(class_3489.field_54294);
        class_1703 handler = new class_1703() {};
        handler.field_7761.add(new class_1735(0, 8, 18, diamond));
        handler.field_7761.add(new class_1735(1, 26, 18, new class_1799(class_1802.field_8270)));
        // Slot 2 holds a field_8545 stack whose field_49622 contents include the diamond. Slot 3
        // is a bundle, tagged with field_54294, holding the diamond, so both match through their
        // contents.
        handler.field_7761.add(new class_1735(2, 44, 18, new class_1799(class_1802.field_8545).set(class_9334.field_49622, new class_9288(List.of(diamond)))));
        handler.field_7761.add(new class_1735(3, 62, 18, new class_1799(bundleItem).set(class_9334.field_49650, new class_9276(List.of(diamond), -1))));
        Chest chest = new Chest(handler);
        client.method_1507(chest);
        // What the init hook does for every container screen but the creative one.
        ContainerSearchOverlay overlay = new ContainerSearchOverlay();
        ContainerSearchManager.register(chest, overlay);
        KeyboardHandlerMixin keyboard = new KeyboardHandlerMixin();

        class_332 context = new class_332(480, 270);
        overlay.render(context, chest, 0, 0, 0f);
        // Before the bar is clicked, typed chars are not consumed by the search.
        assertFalse(typed(keyboard, "d"));
        class_332.Op bar = text(context, "Search...");
        // Clicking at the rendered "Search..." text focuses the bar, so the chars that follow are
        // consumed.
        assertTrue(overlay.mouseClicked(chest, bar.x1(), bar.y1(), 0));
        assertTrue(typed(keyboard, "diamondx"));
        for (int action : new int[] {1, 0}) { // one tap of Backspace: its press, then its release
            CallbackInfo backspace = new CallbackInfo("method_1466", true);
            call(keyboard, "draveto$containerSearchKey", 0L, action, new class_11908(259, 0, 0), backspace);
            assertTrue(backspace.isCancelled());
        }

        context = new class_332(480, 270);
        overlay.render(context, chest, 0, 0, 0f);
        // The trailing "x" was removed by the one Backspace tap, so the bar shows "diamond".
        assertEquals("diamond", context.texts().get(0));
        // Chest centres the 176x166 background, so left = (480 - 176) / 2 = 152 and top = (270 -
        // 166) / 2 = 52.
        int left = (480 - 176) / 2, top = (270 - 166) / 2;
        int match = config.containerSearch.matchColor, inside = config.containerSearch.containerMatchColor;
        // Slot highlights are the only 16x16 ops, which is how they are picked out from the rest
        // of the overlay.
        List<class_332.Op> highlights = context.ops.stream().filter(op -> op.x2() - op.x1() == 16 && op.y2() - op.y1() == 16).toList();
        // The diamond slot gets the direct match colour. Slot 1 has no highlight. The two
        // containers holding a diamond get the container match colour.
        assertEquals(List.of(
            new class_332.Op("fill", left + 8, top + 18, left + 24, top + 34, match, null, null),
            new class_332.Op("fill", left + 44, top + 18, left + 60, top + 34, inside, null, null),
            new class_332.Op("fill", left + 62, top + 18, left + 78, top + 34, inside, null, null)), highlights);

        class_332.Op blocks = text(context, "Blocks");
        assertTrue(overlay.mouseClicked(chest, blocks.x1(), blocks.y1(), 0));
        // Clearing ConfigManager's cached config makes load read it again. The filter toggled by
        // clicking "Blocks" comes back true, which shows the click saved it.
        TestGame.forget(ConfigManager.class, "config");
        assertTrue(ConfigManager.load().containerSearch.filterBlocks);

        class_332 creative = new class_332(480, 270);
        // The same overlay rendered on a class_481 draws nothing.
        overlay.render(creative, new class_481(handler), 0, 0, 0f);
        assertTrue(creative.ops.isEmpty());
    }
}
