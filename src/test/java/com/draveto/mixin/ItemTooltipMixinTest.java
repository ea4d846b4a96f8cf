/*
 * Tests the tooltip hooks by calling the mixin's private builders through Handlers.call with
 * hand-built class_1799 stacks. Each preview is turned into a component through
 * class_5684.method_32663 and drawn into a recording class_332, so the assertions read the
 * recorded ops. Shulker and bundle previews are checked cell by cell. Enchantment lines and the
 * durability line are checked for their text and colour. The scroll test follows one frame's
 * order: begin the frame, register the preview and tooltip sizes, set the hover, then send wheel
 * events.
 */
package com.draveto.mixin;

import static com.draveto.mixin.Handlers.call;
import static org.junit.jupiter.api.Assertions.*;

import com.draveto.TestGame;
import com.draveto.config.ModConfig;
import com.draveto.preview.ContainerPreviewScrollState;
import com.draveto.preview.ContainerPreviewTooltipComponent;
import com.draveto.preview.ContainerPreviewTooltipData;
import com.draveto.tooltip.TooltipScrollState;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.*;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * ItemStackTooltipMixin's hooks cast themselves to the stack and DrawContextMixin's to the draw context, so
 * these tests make the calls those hooks make: the mixin's builders with the stack, the tooltip component
 * from TooltipComponent.of (Fabric's callback), and the scroll states.
 */
class ItemTooltipMixinTest {
    private static final ItemStackTooltipMixin TOOLTIP = new ItemStackTooltipMixin();

    /**
     * Builds a class_5537 stack whose field_49650 component holds the given stacks and selected
     * index, so bundle tests can set both in one call.
     */
    private static class_1799 bundle(List<class_1799> contents, int selected) {
        return new class_1799(new class_5537()).set(class_9334.field_49650, new class_9276(contents, selected));
    }

    /**
     * Goes through method_32663 as the game would and fails unless a
     * ContainerPreviewTooltipComponent comes back. It then draws that component at (10, 20) on a
     * 480x270 context and returns the context, so callers can read every recorded op.
     */
    private static class_332 draw(ContainerPreviewTooltipData data) {
        class_5684 component = class_5684.method_32663(data);
        assertInstanceOf(ContainerPreviewTooltipComponent.class, component);
        class_332 context = new class_332(480, 270);
        component.method_32666(class_310.method_1551().field_1772, 10, 20, 0, 0, context);
        return context;
    }

    /**
     * Keeps the recorded ops in draw order, so index-based and list-equality assertions depend on
     * the order the component drew them.
     */
    private static List<class_332.Op> ops(class_332 context, String kind) {
        return context.ops.stream().filter(op -> op.kind().equals(kind)).toList();
    }

    @Test
    void shulkerAndBundlePreviewsDrawTheirSlotGridAndHideTheVanillaLines() throws Throwable {
        TestGame.start();
        ModConfig config = TestGame.config();
        class_1799 diamonds = new class_1799(class_1802.field_8477, 5), pearl = new class_1799(class_1802.field_8634);
        class_1799 shulker = new class_1799(class_1802.field_8816).set(class_9334.field_49622, new class_9288(List.of(diamonds, class_1799.field_8037, pearl)));
        // The same shulker only counts as previewable once shulkerPreview is on, and the plain
        // diamonds stack never does.
        assertFalse((Boolean) call(TOOLTIP, "isPreviewActive", shulker));
        config.features.shulkerPreview = true;
        assertTrue((Boolean) call(TOOLTIP, "isPreviewActive", shulker));
        assertFalse((Boolean) call(TOOLTIP, "isPreviewActive", diamonds));

        Optional<ContainerPreviewTooltipData> data = call(TOOLTIP, "buildShulkerData", shulker);
        class_332 context = draw(data.orElseThrow());
        // The first op is the background: 9 columns by 3 rows of 18 px cells from (10, 20), ending
        // at 10 + 162 = 172 and 20 + 54 = 74.
        assertEquals(new class_332.Op("fill", 10, 20, 10 + 9 * 18, 20 + 3 * 18, 0xFF7B2FBE, null, null), context.ops.get(0));
        // One slot sprite per cell, 9 * 3 = 27, whether or not the cell has a stack.
        assertEquals(27, ops(context, "sprite").size());
        // Each item sits 1 px inside its 18 px cell as a 16 px square, so the diamonds span 11..27
        // and the pearl is expected one 18 px step on, at 29..45.
        assertEquals(List.of(new class_332.Op("item", 11, 21, 27, 37, 0, null, diamonds), new class_332.Op("item", 29, 21, 45, 37, 0, null, pearl)), ops(context, "item"));
        // Only the diamonds' count of 5 is drawn as text; the pearl's count of 1 adds no text.
        assertEquals(List.of("5"), context.texts());

        config.features.bundlePreview = true;
        class_1799 bundle = bundle(List.of(diamonds, pearl, new class_1799(class_1802.field_8270)), 1);
        assertTrue((Boolean) call(TOOLTIP, "isPreviewActive", bundle));
        context = draw(((Optional<ContainerPreviewTooltipData>) call(TOOLTIP, "buildBundleData", bundle)).orElseThrow());
        // Unlike the fixed 27-cell shulker grid, the bundle draws one sprite and one item per
        // stack, three each.
        assertEquals(3, ops(context, "sprite").size());
        assertEquals(3, ops(context, "item").size());
        // The selected stack, the second, gets its frame: two 16 px rows and two 16 px columns.
        assertEquals(List.of(29, 29, 29, 44), context.ops.stream().filter(op -> op.color() == 0xC0FFE67A).map(class_332.Op::x1).toList());
    }

    @Test
    void enchantmentLinesGetNumbersAndColoursAndADurabilityLineIsAdded() throws Throwable {
        TestGame.start();
        class_2588.LANGUAGE.put("enchantment.minecraft.sharpness", "Sharpness");
        class_2588.LANGUAGE.put("enchantment.level.5", "V");
        class_6880<class_1887> sharpness = new class_6880.Entry<>(new class_1887(class_2561.method_43471("enchantment.minecraft.sharpness"), 5), null);
        class_1799 sword = new class_1799(class_1802.field_8802).set(class_9334.field_49633, new class_9304(Map.of(sharpness, 5)));
        sword.damage = 1000;
        List<class_2561> vanilla = List.of(class_2561.method_43470("Diamond Sword"), class_1887.method_8179(sharpness, 5), class_2561.method_43470("When in Main Hand:"));
        assertEquals("Sharpness V", vanilla.get(1).getString());

        // With both flags true, the level becomes the digit 5 in its own sibling coloured
        // 0xAA00AA. With the first flag false, the vanilla "V" text is kept and the colour is set
        // on the whole line instead.
        List<class_2561> lines = call(TOOLTIP, "applyEnchantOverrides", sword, vanilla, true, true);
        assertEquals(List.of("Diamond Sword", "Sharpness 5", "When in Main Hand:"), lines.stream().map(class_2561::getString).toList());
        class_5250 level = (class_5250) ((class_5250) lines.get(1)).siblings.get(1);
        assertEquals(0xAA00AA, level.style.color);
        lines = call(TOOLTIP, "applyEnchantOverrides", sword, vanilla, false, true);
        assertEquals("Sharpness V", lines.get(1).getString());
        assertEquals(0xAA00AA, ((class_5250) lines.get(1)).style.color);

        // The remaining durability is 1561 minus the 1000 damage set above, giving 561.
        class_5250 durability = call(TOOLTIP, "buildDurabilityLine", sword);
        assertEquals("Durability: 561/1561", durability.getString());
        // 561 of 1561 is 36 percent: red 255 * 0.64, green 255 * 0.36.
        assertEquals(0xA35C00, ((class_5250) durability.siblings.get(0)).style.color);
        // The plain diamonds stack gets null rather than a durability line.
        assertNull(call(TOOLTIP, "buildDurabilityLine", new class_1799(class_1802.field_8477)));
    }

    @Test
    void theWheelScrollsAHoveredPreviewFirstThenATallTooltipUntilTheNextFrame() throws Throwable {
        TestGame.start();
        ModConfig config = TestGame.config();
        config.features.tooltips = true;
        config.features.bundlePreview = true;
        ElementMixin element = new ElementMixin() {};
        ScreenMixin screen = new ScreenMixin();
        List<class_1799> stacks = new ArrayList<>();
        // Stack i has count i, so the count of the first drawn item shows how many stacks the
        // scroll skipped.
        for (int i = 1; i <= 36; i++) stacks.add(new class_1799(class_1802.field_8477, i));
        ContainerPreviewTooltipData data = ((Optional<ContainerPreviewTooltipData>) call(TOOLTIP, "buildBundleData", bundle(stacks, -1))).orElseThrow();

        // What DrawContextMixin does each frame for a preview drawn beside the mouse on a 270 px screen.
        call(screen, "draveto$beginTooltipFrame", new CallbackInfo("method_25394", false));
        // Registers the preview's total and visible rows, marks it hovered, and records a 400 px
        // tooltip on a 270 px screen, so both the preview and the tooltip can scroll.
        ContainerPreviewScrollState.update(7, data.getTotalRows(), data.getRows());
        ContainerPreviewScrollState.setHover(-1, true);
        TooltipScrollState.update(7, 400, 270);
        // One notch down goes to the hovered preview: the first drawn stack now has count 10, so
        // one row of nine stacks is skipped, and the tooltip offset stays at 100.
        assertTrue(scrolled(element, -1));
        assertEquals(10, ((class_1799) ops(draw(data), "item").get(0).subject()).method_7947());
        assertEquals(100, TooltipScrollState.applyYOffset(100));

        ContainerPreviewScrollState.setHover(-1, false);
        // With the hover cleared, two notches move the tooltip instead, shifting y from 100 to 80.
        assertTrue(scrolled(element, -2));
        assertEquals(80, TooltipScrollState.applyYOffset(100));

        // A new frame with no fresh update calls leaves nothing registered, so the wheel is not
        // consumed and the offset is back to none.
        call(screen, "draveto$beginTooltipFrame", new CallbackInfo("method_25394", false));
        assertFalse(scrolled(element, -1));
        assertEquals(100, TooltipScrollState.applyYOffset(100));
    }

    /**
     * True only when the hook both cancelled the wheel event and returned true as its result.
     */
    private static boolean scrolled(ElementMixin element, double amount) throws Throwable {
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("method_25401", true);
        call(element, "draveto$scrollTooltip", 0.0, 0.0, 0.0, amount, cir);
        return cir.isCancelled() && cir.getReturnValue();
    }
}
