/*
 * Takes over tooltip drawing in class_332 in two cases, and lets two texture calls pick up an
 * opacity override from GuiOpacityState. For ContainerPreviewTooltipData it lays out the
 * components itself and feeds ContainerPreviewScrollState the rows and hovered slot. It then draws
 * a background tinted from the data's color. For other tooltips with scrolling enabled it draws
 * the background from the passed texture, shifted by TooltipScrollState's offset. Each scroll
 * state is updated before its offset is read in the same call; ElementMixin consumes the states on
 * wheel input.
 */
package com.draveto.mixin;

import com.draveto.GuiOpacityState;
import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;
import com.draveto.preview.ContainerPreviewScrollState;
import com.draveto.preview.ContainerPreviewTooltipComponent;
import com.draveto.preview.ContainerPreviewTooltipData;
import com.draveto.tooltip.TooltipScrollState;
import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5481;
import net.minecraft.class_5632;
import net.minecraft.class_5684;
import net.minecraft.class_8000;
import net.minecraft.class_8001;
import net.minecraft.class_8002;

import org.joml.Vector2ic;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_332.class)
public abstract class DrawContextMixin {
   /** Padding around the tooltip contents, and the size of one preview grid cell. */
   @Unique
   private static final int TOOLTIP_PADDING = 2;
   /**
    * Hover math divides the mouse offset inside the grid by this, so an offset of 40 pixels falls
    * in cell 2.
    */
   @Unique
   private static final int PREVIEW_SLOT = 18;

   @Shadow
   public abstract int method_51421();

   @Shadow
   public abstract int method_51443();

   @Inject(method = "method_51437(Lnet/minecraft/class_327;Ljava/util/List;Ljava/util/Optional;IILnet/minecraft/class_2960;)V", at = @At("HEAD"), cancellable = true)
   private void draveto$drawColoredTooltip(class_327 textRenderer, List<class_2561> text, Optional<class_5632> data, int x, int y, class_2960 texture, CallbackInfo ci) {
      ModConfig config = ConfigManager.load();
      boolean scrollable = config.features.tooltips && config.tooltips.scrollable;
      // The preview branch runs even when scrolling is off; only the TooltipScrollState calls
      // inside it depend on scrollable.
      if (data.isPresent() && data.get() instanceof ContainerPreviewTooltipData previewData) {
         class_332 context = (class_332)(Object)this;
         List<class_5684> components = this.buildComponents(text, data.get());
         if (components.isEmpty()) {
            return;
         }

         int width = 0;
         int height = 0;
         int i = 0;

         while(i < components.size()) {
            class_5684 comp = components.get(i);
            width = Math.max(width, comp.method_32664(textRenderer));
            // Width is the widest component and height is the sum of heights, with 2 extra pixels
            // after the first component. Heights 9, 9 and 36 give 9 + 2 + 9 + 36 = 56. The grid
            // search and both draw passes below repeat this spacing and must stay in step with it.
            height += comp.method_32661(textRenderer) + (i == 0 ? 2 : 0);
            ++i;
         }

         // Folding in the stack count gives a container whose item count changes a new key, even
         // when its text lines match.
         int previewHash = this.computeHash(text, data) * 31 + previewData.getStacks().size();
         // Updated before getOffsetRows is read in the hover step, so the slot index uses this
         // frame's row data.
         ContainerPreviewScrollState.update(previewHash, previewData.getTotalRows(), previewData.getRows());
         if (scrollable) {
            TooltipScrollState.update(previewHash, height, this.method_51443());
         }

         class_8000 positioner = class_8001.field_41687;
         Vector2ic pos = positioner.method_47944(this.method_51421(), this.method_51443(), x, y, width, height);
         int posX = pos.x();
         int posY = pos.y();
         if (scrollable) {
            posY = TooltipScrollState.applyYOffset(posY);
         }

         int gridX = posX;
         int gridY = posY;
         int gridW = 0;
         int gridH = 0;
         boolean foundGrid = false;
         int textCursor = posY;

         // Walks the same stacking as the size pass to find where the grid component starts; if
         // more than one ContainerPreviewTooltipComponent is present, the last one wins.
         for(int componentIndex = 0; componentIndex < components.size(); ++componentIndex) {
            class_5684 comp = components.get(componentIndex);
            if (comp instanceof ContainerPreviewTooltipComponent) {
               gridX = posX;
               gridY = textCursor;
               gridW = comp.method_32664(textRenderer);
               gridH = comp.method_32661(textRenderer);
               foundGrid = true;
            }

            textCursor += comp.method_32661(textRenderer) + (componentIndex == 0 ? 2 : 0);
         }

         if (foundGrid) {
            boolean hovering = x >= gridX && x < gridX + gridW && y >= gridY && y < gridY + gridH;
            int hoverIndex = -1;
            if (hovering) {
               // Take 9 columns and an offset of 3 rows. A mouse 40 px right of and 20 px below
               // the grid origin gives col 2, row 1 and index (1 + 3) * 9 + 2 = 38. The row check
               // uses the visible rows and the index check uses the stack count, since the last
               // row may be only partly filled.
               int col = (x - gridX) / PREVIEW_SLOT;
               int row = (y - gridY) / PREVIEW_SLOT;
               if (col >= 0 && col < previewData.getColumns() && row >= 0 && row < previewData.getRows()) {
                  int offsetRows = ContainerPreviewScrollState.getOffsetRows();
                  int index = (row + offsetRows) * previewData.getColumns() + col;
                  if (index >= 0 && index < previewData.getStacks().size()) {
                     hoverIndex = index;
                  }
               }
            }

            // Hover is reset every frame, so a stale slot never stays selected after the mouse
            // leaves the grid. The positioner puts the tooltip beside the mouse, so the mouse is
            // over the previewed item, not the grid: a drawn preview counts as hovered and takes
            // the wheel.
            ContainerPreviewScrollState.setHover(hoverIndex, true);
         } else {
            // Without a grid component the hover index is -1 and the flag is false.
            ContainerPreviewScrollState.setHover(-1, false);
         }

         int base = previewData.getBackgroundColor();
         // A color with zero alpha counts as unset and is replaced by a fixed fallback.
         if (base >>> 24 == 0) {
            base = 0xFF1F1F1F;
         }

         base |= 0xFF000000;
         // The fill keeps 35% of each channel and the border 45%, so a red channel of 200 becomes
         // 70 in the fill and 90 in the border.
         int dark = this.darken(base, 0.35F);
         int mid = this.darken(base, 0.45F);
         // The background grows by TOOLTIP_PADDING on each side, so contents 100 wide at posX 50
         // give a box that starts at 48 and is 104 wide.
         int bgX = posX - TOOLTIP_PADDING;
         int bgY = posY - TOOLTIP_PADDING;
         int bgW = width + TOOLTIP_PADDING * 2;
         int bgH = height + TOOLTIP_PADDING * 2;
         context.method_25294(bgX, bgY, bgX + bgW, bgY + bgH, dark);
         this.drawBorder(context, bgX, bgY, bgW, bgH, mid);
         int textY = posY;

         // Two passes: method_32665 runs for every component, then method_32666 for every
         // component. Each pass restarts at posY with the same spacing, so every component gets
         // the same origin in both.
         for(i = 0; i < components.size(); ++i) {
            class_5684 comp = components.get(i);
            comp.method_32665(context, textRenderer, posX, textY);
            textY += comp.method_32661(textRenderer) + (i == 0 ? 2 : 0);
         }

         int itemY = posY;

         for(i = 0; i < components.size(); ++i) {
            class_5684 comp = components.get(i);
            comp.method_32666(textRenderer, posX, itemY, width, height, context);
            itemY += comp.method_32661(textRenderer) + (i == 0 ? 2 : 0);
         }

         ci.cancel();
      } else if (scrollable) {
         class_332 context = (class_332)(Object)this;
         List<class_5684> components = this.buildComponents(text, data.orElse(null));
         // Empty text with no data returns without cancelling, leaving the original method to
         // handle it.
         if (components.isEmpty()) {
            return;
         }

         int width = 0;
         int height = 0;
         int i = 0;

         while(i < components.size()) {
            class_5684 comp = components.get(i);
            width = Math.max(width, comp.method_32664(textRenderer));
            height += comp.method_32661(textRenderer) + (i == 0 ? 2 : 0);
            ++i;
         }

         // This hash has no stack count, so the scroll key depends only on the text lines and the
         // data's class.
         TooltipScrollState.update(this.computeHash(text, data), height, this.method_51443());
         class_8000 positioner = class_8001.field_41687;
         Vector2ic pos = positioner.method_47944(this.method_51421(), this.method_51443(), x, y, width, height);
         int posX = pos.x();
         int posY = TooltipScrollState.applyYOffset(pos.y());
         int bgX = posX - TOOLTIP_PADDING;
         int bgY = posY - TOOLTIP_PADDING;
         int bgW = width + TOOLTIP_PADDING * 2;
         int bgH = height + TOOLTIP_PADDING * 2;
         // Unlike the preview branch, the background comes from class_8002.method_47946 with the
         // caller's texture, so only the position changes.
         class_8002.method_47946(context, bgX, bgY, bgW, bgH, texture);
         int textY = posY;

         for(i = 0; i < components.size(); ++i) {
            class_5684 comp = components.get(i);
            comp.method_32665(context, textRenderer, posX, textY);
            textY += comp.method_32661(textRenderer) + (i == 0 ? 2 : 0);
         }

         int itemY = posY;

         for(i = 0; i < components.size(); ++i) {
            class_5684 comp = components.get(i);
            comp.method_32666(textRenderer, posX, itemY, width, height, context);
            itemY += comp.method_32661(textRenderer) + (i == 0 ? 2 : 0);
         }

         ci.cancel();
      }
   }

   @Unique
   private List<class_5684> buildComponents(List<class_2561> text, class_5632 data) {
      List<class_5684> components = new ArrayList<>();

      for(class_2561 line : text) {
         class_5481 ordered = line.method_30937();
         components.add(class_5684.method_32662(ordered));
      }

      if (data != null) {
         components.add(class_5684.method_32663(data));
      }

      return components;
   }

   @Unique
   private int computeHash(List<class_2561> text, Optional<class_5632> data) {
      int hash = 1;

      for(class_2561 line : text) {
         hash = 31 * hash + line.getString().hashCode();
      }

      if (data.isPresent()) {
         hash = 31 * hash + data.get().getClass().hashCode();
      }

      return hash;
   }

   @Unique
   private void drawBorder(class_332 context, int x, int y, int width, int height, int color) {
      // Right and bottom are the last pixel inside the box. The first two calls span x + inset to
      // right - inset at rows y and bottom; the other two span y + inset to bottom - inset at
      // columns x and right. That leaves each corner open by the inset: x 10 and width 104 give
      // right 113 and a span from 12 to 111.
      int right = x + width - 1;
      int bottom = y + height - 1;
      int inset = 2;
      context.method_51738(x + inset, right - inset, y, color);
      context.method_51738(x + inset, right - inset, bottom, color);
      context.method_51742(x, y + inset, bottom - inset, color);
      context.method_51742(right, y + inset, bottom - inset, color);
   }

   @Unique
   private int darken(int color, float factor) {
      int r = color >> 16 & 255;
      int g = color >> 8 & 255;
      int b = color & 255;
      int nr = Math.max(0, Math.min(255, Math.round(r * factor)));
      int ng = Math.max(0, Math.min(255, Math.round(g * factor)));
      int nb = Math.max(0, Math.min(255, Math.round(b * factor)));
      return 0xFF000000 | nr << 16 | ng << 8 | nb;
   }

   @Inject(method = "method_25290(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIFFIIII)V", at = @At("HEAD"), cancellable = true)
   private void draveto$drawTextureWithGuiOpacity(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight, CallbackInfo ci) {
      // A null opacity means no override, so the original draw runs.
      Integer opacity = GuiOpacityState.guiOpacity.get();
      if (opacity != null) {
         // The opacity percentage becomes an 8-bit alpha paired with white, so only transparency
         // changes: 50 gives round(127.5) = 128.
         int alpha = Math.round(opacity * 255.0F / 100.0F);
         int color = alpha << 24 | 0xFFFFFF;
         class_332 ctx = (class_332)(Object)this;
         ctx.method_25291(pipeline, texture, x, y, u, v, width, height, textureWidth, textureHeight, color);
         ci.cancel();
      }
   }

   @Inject(method = "method_52706(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIII)V", at = @At("HEAD"), cancellable = true)
   private void draveto$drawGuiTextureWithGuiOpacity(RenderPipeline pipeline, class_2960 texture, int x, int y, int width, int height, CallbackInfo ci) {
      Integer opacity = GuiOpacityState.guiOpacity.get();
      if (opacity != null) {
         // This overload takes alpha as a fraction, so 50 becomes 0.5.
         float alpha = opacity / 100.0F;
         class_332 ctx = (class_332)(Object)this;
         ctx.method_71501(pipeline, texture, x, y, width, height, alpha);
         ci.cancel();
      }
   }
}
