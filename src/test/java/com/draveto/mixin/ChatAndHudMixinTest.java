/*
 * Tests the chat and HUD mixin handlers by calling them directly through Handlers, on plain mixin
 * instances whose @Shadow fields are set by hand. Each hook gets a CallbackInfo built for its
 * target method, and the test reads isCancelled afterwards to see whether the game code would have
 * been skipped. The checks cover chat stacking and hiding, the custom crosshair drawn from the
 * settings grid, hiding vanilla effects and the scoreboard, and the fire overlay, all driven by
 * flags in the loaded config.
 */
package com.draveto.mixin;

import static com.draveto.mixin.Handlers.call;
import static org.junit.jupiter.api.Assertions.*;

import com.draveto.TestGame;
import com.draveto.config.ModConfig;
import com.draveto.ui.settings.CrosshairGridWidget;
import java.util.List;
import net.minecraft.*;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class ChatAndHudMixinTest {
    /** ChatHud.addMessage as woven: the stacking hook at HEAD, then the vanilla add unless it cancelled. */
    private static void addMessage(ChatHudMixin mixin, class_338 chat, String text) throws Throwable {
        // Cancellable, so the stacking hook can swallow a repeat. When it does, the plain add
        // below is skipped.
        CallbackInfo ci = new CallbackInfo("method_44811", true);
        call(mixin, "draveto$stackDuplicates", class_2561.method_43470(text), null, null, ci);
        if (!ci.isCancelled()) chat.method_44811(class_2561.method_43470(text), null, null);
    }

    private static List<String> lines(class_338 chat) {
        return chat.visibleMessages().stream().map(v -> v.content().text().getString()).toList();
    }

    @Test
    void chatHidesWhenDisabledAndStacksRepeatsUntilCleared() throws Throwable {
        class_310 client = TestGame.start();
        ModConfig config = TestGame.config();
        config.features.chatToggle = true;
        class_338 chat = client.field_1705.method_1743();
        ChatHudMixin mixin = new ChatHudMixin();
        // The shadow fields point at this client and this chat's own lists, so the hook edits
        // exactly what the chat shows.
        Handlers.set(mixin, "field_2062", client);
        Handlers.set(mixin, "field_2061", chat.messages());
        Handlers.set(mixin, "field_2064", chat.visibleMessages());

        client.field_1690.method_42556().method_41748(0.0); // 40 px: six characters a row
        for (String m : List.of("Welcome", "hello", "hello", "hello", "bye", "bye")) addMessage(mixin, chat, m);
        // Newest first, as the game keeps them, and a message's last row before its earlier rows.
        assertEquals(List.of("bye x2", "hello x3", "Welcome"), chat.messages().stream().map(l -> l.content().getString()).toList());
        // At six characters a row, "hello x3" wraps to "hello " and "x3". Rows are listed newest
        // first, and each message's last row comes before its earlier rows.
        assertEquals(List.of("bye x2", "x3", "hello ", "e", "Welcom"), lines(chat));
        // comp_898 is true on the first row listed for each message, the row that message ends
        // with.
        assertEquals(List.of(true, true, false, true, false), chat.visibleMessages().stream().map(class_303.class_7590::comp_898).toList());

        // The reset hook runs before the chat is cleared, so the next "hi" starts a new count
        // instead of joining older repeats.
        call(mixin, "draveto$resetStacking", false, new CallbackInfo("method_1808", false));
        chat.method_1808(false);
        for (String m : List.of("hi", "hi")) addMessage(mixin, chat, m);
        // Counting restarts after the reset: two of "hi" give x2.
        assertEquals(List.of("hi x2"), lines(chat));

        CallbackInfo render = new CallbackInfo("method_75804", true);
        // The same render CallbackInfo is reused. It stays uncancelled while chat is enabled.
        call(mixin, "draveto$hideChat", new class_332(480, 270), client.field_1772, 0, 0, 0, false, false, render);
        assertFalse(render.isCancelled());
        config.chat.enabled = false;
        call(mixin, "draveto$hideChat", new class_332(480, 270), client.field_1772, 0, 0, 0, false, false, render);
        assertTrue(render.isCancelled());
    }

    @Test
    void customCrosshairDrawsTheEditedPatternAndTheInRangeColour() throws Throwable {
        class_310 client = TestGame.start();
        ModConfig config = TestGame.config();
        config.features.customCrosshair = true;
        CrosshairGridWidget grid = new CrosshairGridWidget(config);
        grid.layout(0, 0, 200);
        // Clicking at (2, 66) inside a grid laid out at (0, 0) with width 200 hits its top-left
        // cell, which sets the pattern's first character to '1'.
        assertTrue(grid.mouseClicked(2, 66, 0)); // the grid's top-left cell
        assertEquals('1', config.crosshair.pattern.get(0).charAt(0));

        class_332 context = new class_332(480, 270);
        CallbackInfo ci = new CallbackInfo("method_1736", true);
        call(new InGameHudMixin(), "draveto$renderCustomCrosshair", context, null, ci);
        // A cancelled callback means the vanilla crosshair is not drawn.
        assertTrue(ci.isCancelled());
        // 15 cells at scale 2 is 30 px, centred: (480 - 30) / 2 = 225, (270 - 30) / 2 = 120.
        assertEquals(9 + 9 - 1 + 1, context.ops.size());
        assertTrue(context.ops.contains(new class_332.Op("fill", 225, 120, 227, 122, 0xFFFFFFFF, null, null)));

        class_1297 target = new class_1511();
        target.pos = new class_243(client.field_1724.pos.field_1352 + 2, 64, client.field_1724.pos.field_1350);
        // The target entity is 2 blocks from the player along X, so every crosshair fill turns
        // green.
        client.field_1765 = new class_3966(target);
        context = new class_332(480, 270);
        call(new InGameHudMixin(), "draveto$renderCustomCrosshair", context, null, new CallbackInfo("method_1736", true));
        assertTrue(context.ops.stream().allMatch(op -> op.color() == 0xFF00FF00));
        // Moving the target 3 blocks further, to 5 blocks away, puts it out of range, and the
        // fills go back to white.
        target.pos = new class_243(target.pos.field_1352 + 3, 64, target.pos.field_1350);
        context = new class_332(480, 270);
        call(new InGameHudMixin(), "draveto$renderCustomCrosshair", context, null, new CallbackInfo("method_1736", true));
        assertTrue(context.ops.stream().allMatch(op -> op.color() == 0xFFFFFFFF));
    }

    @Test
    void potionHudHidesVanillaEffectsAndScoreboardModesHideOrDropFills() throws Throwable {
        TestGame.start();
        ModConfig config = TestGame.config();
        InGameHudMixin hud = new InGameHudMixin();
        CallbackInfo effects = new CallbackInfo("method_1765", true);
        call(hud, "draveto$hideStatusEffects", null, null, effects);
        assertFalse(effects.isCancelled());
        config.features.potionHud = true;
        call(hud, "draveto$hideStatusEffects", null, null, effects);
        // With potionHud on, the vanilla effect icons are cancelled.
        assertTrue(effects.isCancelled());

        config.features.scoreboardTweaks = true;
        CallbackInfo sidebar = new CallbackInfo("method_55803", true);
        call(hud, "draveto$hideScoreboard", null, null, sidebar);
        // In the default mode the whole sidebar is cancelled.
        assertTrue(sidebar.isCancelled());

        config.scoreboardTweaks.mode = "numbers_only";
        sidebar = new CallbackInfo("method_55803", true);
        call(hud, "draveto$hideScoreboard", null, null, sidebar);
        // In "numbers_only" mode the sidebar is drawn, but its background fill is dropped.
        assertFalse(sidebar.isCancelled());
        class_332 context = new class_332(480, 270);
        call(hud, "draveto$noScoreboardBackground", context, 0, 0, 10, 9, 0x66000000);
        assertTrue(context.ops.isEmpty());
        config.features.scoreboardTweaks = false;
        call(hud, "draveto$noScoreboardBackground", context, 0, 0, 10, 9, 0x66000000);
        // With the feature off, the same fill call goes through to the context.
        assertEquals(1, context.ops.size());
    }

    @Test
    void fireOverlayIsSkippedWhileThePlayerBurns() throws Throwable {
        class_310 client = TestGame.start();
        client.field_1724.onFire = true;
        InGameOverlayRendererMixin overlay = new InGameOverlayRendererMixin();
        // The handler returns true, meaning the overlay is drawn, while noFireOverlay is off.
        assertTrue((Boolean) call(overlay, "draveto$suppressFireOverlay", client.field_1724));
        TestGame.config().features.noFireOverlay = true;
        assertFalse((Boolean) call(overlay, "draveto$suppressFireOverlay", client.field_1724));
        // Only the overlay is suppressed: the player still counts as on fire.
        assertTrue(client.field_1724.method_5809());
    }
}
