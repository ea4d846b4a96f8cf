/*
 * Extends the client tooltip of class_1799 through three injections. draveto$tooltipPreview
 * returns ContainerPreviewTooltipData from buildShulkerData or buildBundleData when the stack
 * matches and its preview flag is on. draveto$hideVanillaContainerTooltip cancels the original
 * container line only when that same data would be present, so the vanilla line goes just when a
 * preview replaces it. draveto$tooltipExtras rewrites the finished line list, replacing
 * enchantment lines and appending a durability line. Settings are read through
 * ConfigManager.load() on each call rather than kept in fields.
 */
package com.draveto.mixin;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import com.draveto.preview.ContainerPreviewTooltipData;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10712;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1887;
import net.minecraft.class_2480;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2588;
import net.minecraft.class_3532;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_5537;
import net.minecraft.class_5632;
import net.minecraft.class_6880;
import net.minecraft.class_9276;
import net.minecraft.class_9282;
import net.minecraft.class_9288;
import net.minecraft.class_9299;
import net.minecraft.class_9304;
import net.minecraft.class_9331;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1799.class)
public class ItemStackTooltipMixin {

    private static final int COLUMNS = 9;
    private static final int MAX_ROWS = 3;
    /**
     * MAX_SLOTS is 9 * 3 = 27, the most entries buildShulkerData collects; buildBundleData has no
     * such cap.
     */
    private static final int MAX_SLOTS = COLUMNS * MAX_ROWS;

    /**
     * At HEAD, returning without a value lets the original method run, while setReturnValue
     * cancels it. The shulker test wins when both tests match, so such a stack is built as a
     * shulker yet still needs both preview flags on.
     */
    @Inject(method = "method_32347", at = @At("HEAD"), cancellable = true)
    private void draveto$tooltipPreview(CallbackInfoReturnable<Optional<class_5632>> cir) {
        class_1799 stack = (class_1799) (Object) this;
        boolean isShulker = isShulkerBox(stack);
        boolean isBundle = isBundle(stack);
        if (!isShulker && !isBundle) {
            return;
        }

        ModConfig config = ConfigManager.load();
        if (isShulker && !config.features.shulkerPreview) {
            return;
        }
        if (isBundle && !config.features.bundlePreview) {
            return;
        }

        Optional<ContainerPreviewTooltipData> data = isShulker
            ? buildShulkerData(stack)
            : buildBundleData(stack);
        if (data.isPresent()) {
            // map(d -> d) only widens the type, since Optional is not covariant and
            // Optional<ContainerPreviewTooltipData> cannot be returned as Optional<class_5632>
            // directly.
            cir.setReturnValue(data.map(d -> d));
        }
    }

    /**
     * Runs at RETURN on the finished list and edits a copy, so the list the original produced is
     * not modified.
     */
    @Inject(method = "method_7950", at = @At("RETURN"), cancellable = true)
    private void draveto$tooltipExtras(
        class_1792.class_9635 context,
        class_1657 player,
        class_1836 type,
        CallbackInfoReturnable<List<class_2561>> cir
    ) {
        ModConfig config = ConfigManager.load();
        if (!config.features.tooltips) {
            return;
        }
        List<class_2561> original = cir.getReturnValue();
        if (original == null || original.isEmpty()) {
            return;
        }
        class_1799 stack = (class_1799) (Object) this;
        List<class_2561> lines = new ArrayList<>(original);

        boolean enchantOverrides = config.tooltips.enchantNumbers || config.tooltips.enchantColored;
        if (enchantOverrides) {
            lines = applyEnchantOverrides(stack, lines, config.tooltips.enchantNumbers, config.tooltips.enchantColored);
        }
        if (config.tooltips.durability) {
            class_2561 durabilityLine = buildDurabilityLine(stack);
            if (durabilityLine != null) {
                lines.add(durabilityLine);
            }
        }
        cir.setReturnValue(lines);
    }

    /**
     * Runs at HEAD once per component handed to method_57369; cancelling skips only that
     * component's contribution, not the rest of the tooltip.
     */
    @Inject(method = "method_57369", at = @At("HEAD"), cancellable = true)
    private <T extends class_9299> void draveto$hideVanillaContainerTooltip(
        class_9331<T> type,
        class_1792.class_9635 context,
        class_10712 display,
        Consumer<class_2561> consumer,
        class_1836 tooltipType,
        CallbackInfo ci
    ) {
        // Only these three component types are hidden, and only while the matching preview would
        // actually show: a container with no items (or only a loot table) keeps its vanilla line.
        if (type != class_9334.field_49622
            && type != class_9334.field_49626
            && type != class_9334.field_49650) {
            return;
        }

        class_1799 stack = (class_1799) (Object) this;
        // The builder is picked with the same shulker-first rule as draveto$tooltipPreview, and
        // the data is rebuilt only to test presence, so both hooks reach the same answer.
        if (isPreviewActive(stack) && (isShulkerBox(stack) ? buildShulkerData(stack) : buildBundleData(stack)).isPresent()) {
            ci.cancel();
        }
    }

    /**
     * Copies the non-empty entries of the field_49622 component in stored order. Empty slots are
     * dropped, not kept as gaps: items in slots 0 and 5 become list entries 0 and 1.
     */
    private Optional<ContainerPreviewTooltipData> buildShulkerData(class_1799 stack) {
        class_9288 container = stack.method_58694(class_9334.field_49622);
        if (container == null) {
            return Optional.empty();
        }

        List<class_1799> stacks = new ArrayList<>();
        for (class_1799 item : container.method_59714()) {
            if (item.method_7960()) {
                continue;
            }
            stacks.add(item);
            if (stacks.size() >= MAX_SLOTS) {
                break;
            }
        }
        return createData(stack, stacks, false, -1);
    }

    /**
     * Returns empty when the field_49650 component is absent or method_57429 is true; otherwise
     * every non-empty entry is kept, and alwaysCompress makes the grid fit the contents.
     */
    private Optional<ContainerPreviewTooltipData> buildBundleData(class_1799 stack) {
        class_9276 contents = stack.method_58694(class_9334.field_49650);
        if (contents == null || contents.method_57429()) {
            return Optional.empty();
        }

        List<class_1799> stacks = new ArrayList<>();
        for (class_1799 item : contents.method_59708()) {
            if (!item.method_7960()) {
                stacks.add(item);
            }
        }
        // The selected index is forwarded only when method_61669 is true; otherwise -1 is passed,
        // the value the shulker path always uses.
        int selectedStackIndex = contents.method_61669() ? contents.method_61668() : -1;
        return createData(stack, stacks, true, selectedStackIndex);
    }

    /**
     * An empty list yields Optional.empty(), which both hooks treat as no preview, so the vanilla
     * tooltip stays.
     */
    private Optional<ContainerPreviewTooltipData> createData(
        class_1799 stack,
        List<class_1799> stacks,
        boolean alwaysCompress,
        int selectedStackIndex
    ) {
        if (stacks.isEmpty()) {
            return Optional.empty();
        }

        ModConfig config = ConfigManager.load();
        boolean compress = alwaysCompress || config.preview.compressShulkerPreview;

        int columns;
        int totalRows;
        int rows;
        boolean showEmptySlots;
        // Compressed grids fit the items: 7 stacks give columns 7 and rows ceil(7 / 7) = 1, 20
        // stacks give columns 9 and rows ceil(20 / 9) = 3. Uncompressed grids are always 9 by 3
        // with empty cells shown.
        if (compress) {
            columns = Math.min(COLUMNS, stacks.size());
            totalRows = Math.max(1, (int) Math.ceil(stacks.size() / (double) columns));
            rows = totalRows;
            showEmptySlots = false;
        } else {
            columns = COLUMNS;
            rows = MAX_ROWS;
            totalRows = MAX_ROWS;
            showEmptySlots = true;
        }

        // Only rows is clamped to 1..3; totalRows keeps the full count, so a bundle of 40 stacks
        // yields columns 9, totalRows 5 and rows 3.
        rows = class_3532.method_15340(rows, 1, MAX_ROWS);
        int backgroundColor = resolvePreviewBackground(stack);
        return Optional.of(new ContainerPreviewTooltipData(
            stacks,
            columns,
            rows,
            totalRows,
            backgroundColor,
            showEmptySlots,
            selectedStackIndex
        ));
    }

    /**
     * True only when the item is a class_1747 whose method_7711 result is a class_2480.
     */
    private boolean isShulkerBox(class_1799 stack) {
        if (stack.method_7909() instanceof class_1747 blockItem) {
            return blockItem.method_7711() instanceof class_2480;
        }
        return false;
    }

    /**
     * Repeats the type and flag checks at the top of draveto$tooltipPreview, so the hide hook and
     * the preview hook follow one rule.
     */
    private boolean isPreviewActive(class_1799 stack) {
        boolean isShulker = isShulkerBox(stack);
        boolean isBundle = isBundle(stack);
        if (!isShulker && !isBundle) {
            return false;
        }

        ModConfig config = ConfigManager.load();
        if (isShulker && !config.features.shulkerPreview) {
            return false;
        }
        if (isBundle && !config.features.bundlePreview) {
            return false;
        }
        return true;
    }

    /**
     * Returns 0 when matchContainerColor is off or the stack is neither container type; every
     * coloured result carries alpha 224.
     */
    private int resolvePreviewBackground(class_1799 stack) {
        ModConfig config = ConfigManager.load();
        if (!config.preview.matchContainerColor) {
            return 0;
        }

        if (isShulkerBox(stack)) {
            // Colour sources are tried in order: the field_56144 component, the table in
            // dyeFromShulkerItem, the block's method_10528, then field_7945, so a colour is always
            // found.
            class_1767 shulkerColor = stack.method_58694(class_9334.field_56144);
            if (shulkerColor == null) {
                shulkerColor = dyeFromShulkerItem(stack);
            }
            if (shulkerColor == null && stack.method_7909() instanceof class_1747 blockItem
                && blockItem.method_7711() instanceof class_2480 shulkerBox) {
                shulkerColor = shulkerBox.method_10528();
            }
            if (shulkerColor == null) {
                shulkerColor = class_1767.field_7945;
            }
            return dyeToBackground(shulkerColor);
        }

        if (isBundle(stack)) {
            class_9282 dyed = stack.method_58694(class_9334.field_49644);
            if (dyed != null) {
                // A dyed bundle uses the comp_2384 value of field_49644 with its top byte
                // replaced; an undyed one falls back to field_7957.
                return withAlpha(dyed.comp_2384(), 224);
            }
            return dyeToBackground(class_1767.field_7957);
        }

        return 0;
    }

    private boolean isBundle(class_1799 stack) {
        // Any stack carrying a field_49650 component counts, even when its item is not a
        // class_5537.
        return stack.method_7909() instanceof class_5537 || stack.method_58694(class_9334.field_49650) != null;
    }

    private int withAlpha(int rgb, int alpha) {
        // The low 24 bits keep the colour and alpha fills the top byte: withAlpha(0x123456, 224)
        // gives 0xE0123456.
        return (alpha << 24) | (rgb & 0xFFFFFF);
    }

    private int dyeToBackground(class_1767 dyeColor) {
        return withAlpha(dyeColor.method_7790(), 224);
    }

    /**
     * Maps seventeen item constants to dye constants, with field_8816 and field_8545 both giving
     * field_7945; any other item returns null so the caller moves to its next source.
     */
    private class_1767 dyeFromShulkerItem(class_1799 stack) {
        if (stack.method_31574(class_1802.field_8722)) {
            return class_1767.field_7952;
        }
        if (stack.method_31574(class_1802.field_8380)) {
            return class_1767.field_7946;
        }
        if (stack.method_31574(class_1802.field_8050)) {
            return class_1767.field_7958;
        }
        if (stack.method_31574(class_1802.field_8829)) {
            return class_1767.field_7951;
        }
        if (stack.method_31574(class_1802.field_8271)) {
            return class_1767.field_7947;
        }
        if (stack.method_31574(class_1802.field_8548)) {
            return class_1767.field_7961;
        }
        if (stack.method_31574(class_1802.field_8520)) {
            return class_1767.field_7954;
        }
        if (stack.method_31574(class_1802.field_8627)) {
            return class_1767.field_7944;
        }
        if (stack.method_31574(class_1802.field_8451)) {
            return class_1767.field_7967;
        }
        if (stack.method_31574(class_1802.field_8213)) {
            return class_1767.field_7955;
        }
        if (stack.method_31574(class_1802.field_8816)) {
            return class_1767.field_7945;
        }
        if (stack.method_31574(class_1802.field_8350)) {
            return class_1767.field_7966;
        }
        if (stack.method_31574(class_1802.field_8584)) {
            return class_1767.field_7957;
        }
        if (stack.method_31574(class_1802.field_8461)) {
            return class_1767.field_7942;
        }
        if (stack.method_31574(class_1802.field_8676)) {
            return class_1767.field_7964;
        }
        if (stack.method_31574(class_1802.field_8268)) {
            return class_1767.field_7963;
        }
        if (stack.method_31574(class_1802.field_8545)) {
            return class_1767.field_7945;
        }
        return null;
    }

    /**
     * Drops every line isEnchantLine matches, then inserts the rebuilt lines at index 1, after the
     * first kept line, or at 0 when nothing was kept: [name, enchantment, lore] becomes [name,
     * rebuilt lines, lore]. If buildEnchantLines finds nothing, matched lines are removed without
     * replacement.
     */
    private List<class_2561> applyEnchantOverrides(class_1799 stack, List<class_2561> original, boolean numeric, boolean colored) {
        List<class_2561> lines = new ArrayList<>();
        for (class_2561 line : original) {
            if (isEnchantLine(line)) {
                continue;
            }
            lines.add(line);
        }
        List<class_2561> enchantLines = buildEnchantLines(stack, numeric, colored);
        if (!enchantLines.isEmpty()) {
            int insertIndex = Math.min(1, lines.size());
            lines.addAll(insertIndex, enchantLines);
        }
        return lines;
    }

    /**
     * Only the line's top-level content is checked; a translatable key held in a sibling does not
     * match.
     */
    private boolean isEnchantLine(class_2561 line) {
        if (line.method_10851() instanceof class_2588 translatable) {
            String key = translatable.method_11022();
            return key.startsWith("enchantment.");
        }
        return false;
    }

    /**
     * field_49643 is used when present and non-empty; field_49633 is read only when the former is
     * absent or empty, so at most one source contributes.
     */
    private List<class_2561> buildEnchantLines(class_1799 stack, boolean numeric, boolean colored) {
        List<class_2561> lines = new ArrayList<>();
        class_9304 stored = stack.method_58694(class_9334.field_49643);
        class_9304 enchants = stack.method_58694(class_9334.field_49633);

        if (stored != null && !stored.method_57543()) {
            lines.addAll(enchantLinesFromComponent(stored, numeric, colored));
        }
        if (enchants != null && !enchants.method_57543() && (stored == null || stored.method_57543())) {
            lines.addAll(enchantLinesFromComponent(enchants, numeric, colored));
        }
        return lines;
    }

    private List<class_2561> enchantLinesFromComponent(class_9304 component, boolean numeric, boolean colored) {
        List<class_6880<class_1887>> entries = new ArrayList<>(component.method_57534());
        // Sorted case-insensitively by each entry's display string, so lines are alphabetical
        // whatever the component's own order.
        entries.sort((a, b) -> a.comp_349().comp_2686().getString()
            .compareToIgnoreCase(b.comp_349().comp_2686().getString()));

        List<class_2561> lines = new ArrayList<>();
        for (class_6880<class_1887> entry : entries) {
            int level = component.method_57536(entry);
            // Numeric mode shows the name followed by the level as plain digits, level 5 giving "
            // 5", and colours only that level text.
            if (numeric) {
                class_5250 name = class_2561.method_43473().method_10852(entry.comp_349().comp_2686());
                class_5251 color = colored ? class_5251.method_27717(enchantLevelColor(level)) : null;
                class_5250 levelText = class_2561.method_43470(" " + level);
                if (color != null) {
                    levelText.method_10862(class_2583.field_24360.method_27703(color));
                }
                lines.add(name.method_10852(levelText));
            } else {
                // Otherwise the method_8179 line is copied with method_27661 before styling, and
                // the whole line takes the level colour.
                class_5250 line = class_1887.method_8179(entry, level).method_27661();
                if (colored) {
                    line.method_10862(class_2583.field_24360
                        .method_27703(class_5251.method_27717(enchantLevelColor(level))));
                }
                lines.add(line);
            }
        }
        return lines;
    }

    /**
     * Levels 1 and below, 0 and negatives included, share 0xAAAAAA; 2, 3 and 4 each have their own
     * value; 5 and above share 0xAA00AA.
     */
    private int enchantLevelColor(int level) {
        if (level <= 1) {
            return 0xAAAAAA;
        }
        if (level == 2) {
            return 0x55FF55;
        }
        if (level == 3) {
            return 0x55FFFF;
        }
        if (level == 4) {
            return 0x5555FF;
        }
        return 0xAA00AA;
    }

    /**
     * Returns null, adding no line, when method_7963 is false or method_7936 is not positive; the
     * second test keeps the percentage from dividing by zero.
     */
    private class_2561 buildDurabilityLine(class_1799 stack) {
        if (!stack.method_7963()) {
            return null;
        }
        int max = stack.method_7936();
        if (max <= 0) {
            return null;
        }
        int remaining = max - stack.method_7919();
        // With max 250 and method_7919 at 50, remaining is 200 and percent is round(20000 / 250) =
        // 80; the clamp holds percent in 0..100 when remaining falls outside 0..max.
        int percent = class_3532.method_15340(Math.round(remaining * 100f / max), 0, 100);
        int color = durabilityColor(percent);

        class_2561 value = class_2561.method_43470(remaining + "/" + max)
            .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(color)));
        return class_2561.method_43470("Durability: ").method_10852(value);
    }

    /**
     * Fades linearly from red at 0 to green at 100, with no blue and no alpha byte: 80 gives t
     * 0.8, r 51 and g 204, so 0x33CC00.
     */
    private int durabilityColor(int percent) {
        float t = class_3532.method_15363(percent / 100f, 0f, 1f);
        int r = Math.round(255f * (1f - t));
        int g = Math.round(255f * t);
        return (r << 16) | (g << 8);
    }
}
