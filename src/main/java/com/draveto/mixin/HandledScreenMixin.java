/*
 * Adds two client-side behaviours to class_465 screens. Holding shift while pressing button 0 on
 * the slot in field_2787 starts a drag that sends a class_1713.field_7794 action to that slot and
 * to every further slot passed over, once each. The slots are tracked in a per-screen set until
 * button 0 is released or shift is let go. Around the background draw it sets GuiOpacityState and
 * afterwards clears it and GuiColorState. Before slots are drawn it fills a rounded tinted panel
 * the size of the background, with an unfilled rectangle for class_490 screens.
 */
package com.draveto.mixin;

import com.draveto.GuiColorState;
import com.draveto.GuiOpacityState;
import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3675;
import net.minecraft.class_465;
import net.minecraft.class_490;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public abstract class HandledScreenMixin {

    /**
     * Alpha reached at intensity 100; lower intensities scale it linearly with integer division.
     */
    @Unique
    private static final int DRAVETO$MENU_TINT_BASE_ALPHA = 128;

    /**
     * Corner radius in pixels for the tint panel; the fill helpers cap it at half the shorter
     * side.
     */
    @Unique
    private static final int DRAVETO$MENU_TINT_RADIUS = 6;

    /**
     * True only between a shift-click that acted on a slot and the next button-0 release or loss
     * of shift; the drag hook returns early while it is false.
     */
    @Unique
    private boolean draveto$shiftDragging;

    /**
     * Slot ids (field_7874) already acted on in the current drag, so passing back over a slot does
     * not send a second action.
     */
    @Unique
    private final Set<Integer> draveto$shiftDragSlots = new HashSet<>();

    @Shadow
    @Nullable
    protected class_1735 field_2787;

    @Shadow
    protected class_1703 field_2797;

    /**
     * Shadowed so the drag hooks send slot actions through the screen's own method, with the slot,
     * its id, button 0 and the action type.
     */
    @Shadow
    protected abstract void method_2383(class_1735 slot, int slotId, int button, class_1713 actionType);

    // ── Shift-drag transfer (gated by features.mouseTweaks + mouseTweaks.shiftDragTransfer) ──

    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void draveto$mouseTweaksClick(class_11909 click, boolean doubled, CallbackInfoReturnable<Boolean> cir) {
        // method_74245 = getButton() for net.minecraft.class_11909
        if (click.method_74245() != 0) {
            // Only button 0 can start a drag; other buttons fall through to vanilla handling
            // untouched.
            return;
        }
        ModConfig config = ConfigManager.load();
        if (!config.features.mouseTweaks || !config.mouseTweaks.shiftDragTransfer) {
            return;
        }
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) {
            return;
        }
        if (!isShiftDown(client)) {
            return;
        }
        // A drag starts only when a slot is set and both method_7681 and method_7674 pass for the
        // player; otherwise no drag state is set and vanilla handles the click.
        if (field_2787 != null && field_2787.method_7681() && field_2787.method_7674(client.field_1724)) {
            draveto$shiftDragging = true;
            draveto$shiftDragSlots.clear();
            // The first slot acts at once and is recorded, so a drag event over the same slot
            // right after is skipped by the set check.
            method_2383(field_2787, field_2787.field_7874, 0, class_1713.field_7794);
            draveto$shiftDragSlots.add(field_2787.field_7874);
            // Setting true cancels the vanilla click logic for this press, so the slot is not also
            // handled as a normal click.
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "method_25403", at = @At("HEAD"), cancellable = true)
    private void draveto$mouseTweaksDrag(class_11909 click, double offsetX, double offsetY, CallbackInfoReturnable<Boolean> cir) {
        // method_74245 = getButton()
        if (!draveto$shiftDragging || click.method_74245() != 0) {
            return;
        }
        ModConfig config = ConfigManager.load();
        if (!config.features.mouseTweaks || !config.mouseTweaks.shiftDragTransfer) {
            return;
        }
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) {
            return;
        }
        // Letting go of shift mid-drag ends it; pressing shift again does not resume it, because
        // only draveto$mouseTweaksClick sets the flag back to true.
        if (!isShiftDown(client)) {
            draveto$shiftDragging = false;
            draveto$shiftDragSlots.clear();
            return;
        }
        if (field_2787 != null && field_2787.method_7681() && field_2787.method_7674(client.field_1724)) {
            // Set.add returns false for an id already seen; for example, moving over slots 3, 4, 3
            // acts on 3 and 4 once each, and the repeat returns without cancelling, so vanilla
            // drag handling runs.
            if (!draveto$shiftDragSlots.add(field_2787.field_7874)) {
                return;
            }
            method_2383(field_2787, field_2787.field_7874, 0, class_1713.field_7794);
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "method_25406", at = @At("HEAD"))
    private void draveto$mouseTweaksRelease(class_11909 click, CallbackInfoReturnable<Boolean> cir) {
        // This hook never cancels, so vanilla release handling still runs; it only resets the drag
        // state for button 0.
        if (click.method_74245() == 0) {
            draveto$shiftDragging = false;
            draveto$shiftDragSlots.clear();
        }
    }

    // 340 / 344 are the left and right shift key codes
    private boolean isShiftDown(class_310 client) {
        // Checks each shift key against the window from method_22683; either one counts as held.
        return class_3675.method_15987(client.method_22683(), 340) || class_3675.method_15987(client.method_22683(), 344);
    }

    // ── Menu opacity / tint ────────────────────────────────────────────────────

    @Inject(method = "method_25420", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_465;method_2389(Lnet/minecraft/class_332;FII)V", shift = At.Shift.BEFORE))
    private void draveto$beforeDrawBg(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        ModConfig config = ConfigManager.load();
        if (!config.features.menuOpacity) {
            return;
        }
        // At 100 or above nothing is set, leaving GuiOpacityState untouched for this draw.
        if (config.menuOpacity.guiOpacity >= 100) {
            return;
        }
        // draveto$afterDrawBg removes this right after method_2389 returns, so the value is
        // present only during that call.
        GuiOpacityState.guiOpacity.set(config.menuOpacity.guiOpacity);
    }

    @Inject(method = "method_25420", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_465;method_2389(Lnet/minecraft/class_332;FII)V", shift = At.Shift.AFTER))
    private void draveto$afterDrawBg(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Runs whether or not the before-hook set anything, and clears GuiColorState too, so
        // neither value remains on this thread after the background draw.
        GuiOpacityState.guiOpacity.remove();
        GuiColorState.guiColor.remove();
    }

    @Inject(method = "method_71085", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_465;method_2388(Lnet/minecraft/class_332;II)V"))
    private void draveto$drawTintBeforeSlots(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        ModConfig config = ConfigManager.load();
        int tintAlpha;
        // The tint belongs to Menu Color Tint alone, independent of Menu Opacity. Example: intensity
        // 50 gives 50 * 128 / 100 = 64 alpha; 100 gives the maximum of 128.
        if (config.features.menuColorTint) {
            // Intensity is clamped to 0..100 first so out-of-range config values cannot raise
            // alpha above the base; the second clamp keeps alpha within 0..255.
            int intensity = class_3532.method_15340(config.menuColorTint.intensity, 0, 100);
            tintAlpha = class_3532.method_15340(intensity * DRAVETO$MENU_TINT_BASE_ALPHA / 100, 0, 255);
        } else {
            return;
        }
        // Only intensity 0 gives alpha 0 and skips drawing; intensity 1 already gives 1 * 128 /
        // 100 = 1.
        if (tintAlpha <= 0) {
            return;
        }

        int tintRgb = 0x101010;
        if (config.ui != null && config.ui.theme != null) {
            // Only the low 24 bits of the theme colour are kept, so tintAlpha replaces any alpha
            // in it; 0x101010 is used when no theme is configured.
            tintRgb = config.ui.theme.minecraftMenu & 0xFFFFFF;
        }
        HandledScreenAccessor accessor = (HandledScreenAccessor) this;
        int width = accessor.draveto$getBackgroundWidth();
        int height = accessor.draveto$getBackgroundHeight();

        // Packs the alpha above the RGB; for example, alpha 64 and RGB 0x101010 give 0x40101010.
        int color = (tintAlpha << 24) | tintRgb;
        // class_490 screens get a panel with a fixed rectangle left unfilled; all other screens
        // get a full rounded panel.
        if ((Object) this instanceof class_490) {
            draveto$fillRoundedRectWithCutout(
                context,
                0,
                0,
                width,
                height,
                DRAVETO$MENU_TINT_RADIUS,
                26,
                8,
                49,
                70,
                color
            );
        } else {
            draveto$fillRoundedRect(context, 0, 0, width, height, DRAVETO$MENU_TINT_RADIUS, color);
        }
    }

    @Unique
    private void draveto$fillRoundedRect(class_332 context, int x, int y, int width, int height, int radius, int color) {
        if (width <= 0 || height <= 0) {
            return;
        }

        // Radius is capped at half the shorter side; for example, a 10×4 rect allows at most 2,
        // and a radius of 0 falls back to one plain fill.
        int clampedRadius = class_3532.method_15340(radius, 0, Math.min(width, height) / 2);
        if (clampedRadius <= 0) {
            context.method_25294(x, y, x + width, y + height, color);
            return;
        }

        int right = x + width;
        int bottom = y + height;
        // Three fills cover a full-height centre column and the left and right strips between the
        // corners, leaving four radius-sized squares for the loop.
        context.method_25294(x + clampedRadius, y, right - clampedRadius, bottom, color);
        context.method_25294(x, y + clampedRadius, x + clampedRadius, bottom - clampedRadius, color);
        context.method_25294(right - clampedRadius, y + clampedRadius, right, bottom - clampedRadius, color);

        int r2 = clampedRadius * clampedRadius;
        for (int dy = 0; dy < clampedRadius; dy++) {
            for (int dx = 0; dx < clampedRadius; dx++) {
                // Pixels are measured from the inner corner, so one loop serves all four corners;
                // the upper-left mask is mirrored for the right and bottom corners.
                int ddx = clampedRadius - 1 - dx;
                int ddy = clampedRadius - 1 - dy;
                // A pixel is filled when its distance from the inner corner is within the radius;
                // with radius 6, pixel dx=0, dy=0 has ddx=ddy=5 and 25+25=50 > 36, so it stays
                // empty, rounding the corner.
                if (ddx * ddx + ddy * ddy <= r2) {
                    context.method_25294(x + dx, y + dy, x + dx + 1, y + dy + 1, color);
                    context.method_25294(right - 1 - dx, y + dy, right - dx, y + dy + 1, color);
                    context.method_25294(x + dx, bottom - 1 - dy, x + dx + 1, bottom - dy, color);
                    context.method_25294(right - 1 - dx, bottom - 1 - dy, right - dx, bottom - dy, color);
                }
            }
        }
    }

    @Unique
    private void draveto$fillRoundedRectWithCutout(
        class_332 context,
        int x,
        int y,
        int width,
        int height,
        int radius,
        int cutoutX,
        int cutoutY,
        int cutoutWidth,
        int cutoutHeight,
        int color
    ) {
        if (width <= 0 || height <= 0) {
            return;
        }

        // Unlike draveto$fillRoundedRect, this fills one row at a time, which lets each row be
        // split around the cutout.
        int clampedRadius = class_3532.method_15340(radius, 0, Math.min(width, height) / 2);
        int panelTop = y;
        int panelBottom = y + height;
        int panelLeft = x;
        int panelRight = x + width;
        int cutLeft = cutoutX;
        // Negative cutout sizes collapse to zero, so such a cutout leaves every row fully covered.
        int cutRight = cutoutX + Math.max(0, cutoutWidth);
        int cutTop = cutoutY;
        int cutBottom = cutoutY + Math.max(0, cutoutHeight);
        int r2 = clampedRadius * clampedRadius;

        for (int row = 0; row < height; row++) {
            int py = panelTop + row;
            int inset = 0;
            if (clampedRadius > 0) {
                if (row < clampedRadius) {
                    int dy = clampedRadius - 1 - row;
                    // The inset is how far the rounded edge sits in from each side on this row;
                    // with radius 6, row 0 has dy=5, sqrt(36-25)=3.32, so inset is ceil(2.68)=3.
                    inset = (int) Math.ceil(clampedRadius - Math.sqrt(Math.max(0, r2 - dy * dy)));
                } else if (row >= height - clampedRadius) {
                    // Bottom rows mirror the top: row height-6 has dy=0 and inset 0, and the last
                    // row has dy=5 and inset 3.
                    int dy = row - (height - clampedRadius);
                    inset = (int) Math.ceil(clampedRadius - Math.sqrt(Math.max(0, r2 - dy * dy)));
                }
            }

            int left = panelLeft + inset;
            int right = panelRight - inset;
            // Skips rows that the inset has narrowed to nothing.
            if (left >= right) {
                continue;
            }

            // Rows outside the cutout's vertical span, or not overlapping it horizontally, are
            // drawn in one fill.
            if (py < cutTop || py >= cutBottom || cutLeft >= right || cutRight <= left) {
                context.method_25294(left, py, right, py + 1, color);
                continue;
            }

            // Otherwise up to two pieces are drawn, left and right of the cutout, each clipped to
            // the row's span.
            if (cutLeft > left) {
                context.method_25294(left, py, Math.min(cutLeft, right), py + 1, color);
            }
            if (cutRight < right) {
                context.method_25294(Math.max(cutRight, left), py, right, py + 1, color);
            }
        }
    }

}
