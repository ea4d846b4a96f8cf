package com.draveto.mixin;

import com.draveto.config.ConfigManager;
import com.draveto.config.ModConfig;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_303;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_338;
import net.minecraft.class_5481;
import net.minecraft.class_7469;
import net.minecraft.class_7591;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds chat hiding and collapsing of repeated messages into one line that ends in a counter.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_338.class)
public class ChatHudMixin {
   @Shadow
   @Final
   private class_310 field_2062;
   @Shadow
   @Final
   private List<class_303> field_2061;
   @Shadow
   @Final
   private List<class_303.class_7590> field_2064;
   /**
    * These fields hold the plain text of the last message and how many times in a row it has
    * arrived; they are reset whenever stacking is off or the chat is cleared.
    */
   @Unique
   private String draveto$lastBaseMessage = "";
   @Unique
   private int draveto$lastCount = 1;

   @Inject(method = "method_75804(Lnet/minecraft/class_332;Lnet/minecraft/class_327;IIIZZ)V", at = @At("HEAD"), cancellable = true)
   private void draveto$hideChat(class_332 context, class_327 textRenderer, int tickCount, int x, int y, boolean focused, boolean tickRemovalQueue, CallbackInfo ci) {
      ModConfig config = ConfigManager.load();
      // Skipping the render only hides the chat; incoming messages are still stored.
      if (config.features.chatToggle && !config.chat.enabled) {
         ci.cancel();
      }

   }

   @Inject(method = "method_44811(Lnet/minecraft/class_2561;Lnet/minecraft/class_7469;Lnet/minecraft/class_7591;)V", at = @At("HEAD"), cancellable = true)
   private void draveto$stackDuplicates(class_2561 message, class_7469 signature, class_7591 indicator, CallbackInfo ci) {
      ModConfig config = ConfigManager.load();
      if (config.features.chatToggle && config.chat.stackDuplicates) {
         String base = message.getString();
         // An empty message never stacks; it just resets the run.
         if (base.isEmpty()) {
            this.draveto$lastBaseMessage = base;
            this.draveto$lastCount = 1;
         } else {
            // Both lists must be non-empty, because the newest entry of each, at the front as the
            // game keeps them, is replaced below.
            if (base.equals(this.draveto$lastBaseMessage) && !this.field_2061.isEmpty() && !this.field_2064.isEmpty()) {
               ++this.draveto$lastCount;
               // The counter is added to the plain string, so any styling on the original message
               // is dropped, e.g. "hi" sent three times shows as "hi x3".
               class_2561 combined = class_2561.method_43470(base + " x" + this.draveto$lastCount);
               int ticks = this.draveto$getTicks();
               class_303 line = new class_303(ticks, combined, signature, indicator);
               // This replaces the most recent history entry, the first one, assuming it is still
               // the duplicate.
               this.field_2061.set(0, line);
               this.removeLastVisibleEntry();
               this.addVisibleLines(line, indicator, ticks);
               // Cancelling stops the vanilla add, so the repeat does not also show as a new line.
               ci.cancel();
            } else {
               this.draveto$lastBaseMessage = base;
               this.draveto$lastCount = 1;
            }
         }
      } else {
         // Tracking continues while stacking is off, so switching it on never stacks against a
         // stale message.
         this.draveto$lastBaseMessage = message.getString();
         this.draveto$lastCount = 1;
      }
   }

   @Inject(method = "method_1808(Z)V", at = @At("HEAD"))
   private void draveto$resetStacking(boolean clearHistory, CallbackInfo ci) {
      this.draveto$lastBaseMessage = "";
      this.draveto$lastCount = 1;
   }

   @Unique
   private void removeLastVisibleEntry() {
      // The newest message's rows are at the front, its last row (flagged as the line end) first
      // and its earlier rows after it, up to the next flagged row, which ends the message before.
      do {
         this.field_2064.remove(0);
      } while (!this.field_2064.isEmpty() && !this.field_2064.get(0).comp_898());

   }

   @Unique
   private void addVisibleLines(class_303 line, class_7591 indicator, int ticks) {
      int width = class_338.method_1806(this.field_2062.field_1690.method_42556().method_41753());
      List<class_5481> wrapped = line.method_75757(this.field_2062.field_1772, width);

      for(int i = 0; i < wrapped.size(); ++i) {
         // Each row goes to the front, as the game adds them, so the last wrapped row, the only one
         // with the end flag, comes first.
         boolean end = i == wrapped.size() - 1;
         this.field_2064.add(0, new class_303.class_7590(ticks, wrapped.get(i), indicator, end));
      }

   }

   @Unique
   private int draveto$getTicks() {
      // Falls back to 0 ticks when the HUD does not implement the accessor.
      return this.field_2062.field_1705 instanceof InGameHudAccessor ? ((InGameHudAccessor)this.field_2062.field_1705).draveto$getTicks() : 0;
   }
}
