/*
 * Tests the particle, entity and block entity render hooks by calling them with stubbed arguments
 * and reading whether the CallbackInfoReturnable was cancelled. Particles are checked through two
 * steps: the filter runs before creation to drop hidden types, then the override runs on the
 * created particle to change its size and colour. The culling tests place a stone block on the
 * line between the camera and the target and expect the target to be skipped.
 */
package com.draveto.mixin;

import static com.draveto.mixin.Handlers.call;
import static org.junit.jupiter.api.Assertions.*;

import com.draveto.TestGame;
import com.draveto.config.ModConfig;
import net.fabricmc.example.ExampleRun;
import net.minecraft.*;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class RenderMixinTest {
    /**
     * A full block used to block the line of sight in both culling tests.
     */
    private static final class_2680 STONE = new class_2680(new class_2248("stone", new class_3620(0x707070), true));

    /**
     * Returns an effect whose type is looked up in the field_41180 registry by the given id, so
     * hooks can match it against configured ids.
     */
    private static class_2394 particle(String path) {
        return () -> class_7923.field_41180.method_63535(class_2960.method_60656(path));
    }

    @Test
    void particleEffectsDropHiddenParticlesAndRecolourAndResizeTheRest() throws Throwable {
        TestGame.start();
        ModConfig config = TestGame.config();
        config.features.particleEffects = true;
        // The hidden list mixes a namespaced id and a bare path separated by ", ", so the hook
        // must match both forms.
        config.particleEffects.hiddenParticles = "minecraft:crit, flame";
        config.particleEffects.overrideColor = true;
        config.particleEffects.color = 0xFF8000;
        ModConfig.ParticleOverride heart = new ModConfig.ParticleOverride();
        heart.overrideSize = true;
        heart.sizeScale = 2f;
        config.particleEffects.particleOverrides.put("minecraft:heart", heart);
        ParticleManagerMixin manager = new ParticleManagerMixin();

        // A hidden type is cancelled with a null particle, so nothing is created.
        for (String hidden : new String[] {"crit", "flame"}) {
            CallbackInfoReturnable<class_703> cir = new CallbackInfoReturnable<>("method_3056", true);
            call(manager, "draveto$filterParticles", particle(hidden), 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, cir);
            assertTrue(cir.isCancelled() && cir.getReturnValue() == null, hidden);
        }
        CallbackInfoReturnable<class_703> cir = new CallbackInfoReturnable<>("method_3056", true);
        call(manager, "draveto$filterParticles", particle("heart"), 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, cir);
        assertFalse(cir.isCancelled());

        // The override gets the already created particle as the callback's return value and
        // changes it in place.
        class_3940 made = new class_3940() {};
        cir = new CallbackInfoReturnable<>("method_3056", true, made);
        call(manager, "draveto$overrideParticles", particle("heart"), 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, cir);
        // The heart override's sizeScale of 2 becomes the scale. The global 0xFF8000 colour splits
        // into red 0xFF -> 1, green 0x80 -> 128 / 255 and blue 0 -> 0.
        assertEquals(2f, made.scale);
        assertEquals(1f, made.red);
        assertEquals(128 / 255f, made.green, 1e-6);
        assertEquals(0f, made.blue);
    }

    @Test
    void occludedEntitiesAreSkippedAndClumpFollowersHidden() throws Throwable {
        class_310 client = TestGame.start();
        ModConfig config = TestGame.config();
        EntityRenderDispatcherMixin dispatcher = new EntityRenderDispatcherMixin();
        // The camera and the target are on the same z line ten blocks apart, so the stone placed
        // at x 5 is between them.
        client.field_1773.camera.pos = new class_243(0.5, 65.5, 0.5);
        class_1297 zombie = new class_1297() {};
        zombie.pos = new class_243(10.5, 65, 0.5);
        config.features.entityOcclusionCulling = true;
        assertTrue(rendered(dispatcher, zombie));
        client.field_1687.setBlockState(new class_2338(5, 65, 0), STONE);
        // The world time is advanced after the stone is placed, before the entity is expected to
        // be culled.
        client.field_1687.time++;
        assertFalse(rendered(dispatcher, zombie));

        config.features.xpClumps = true;
        config.features.itemClumps = true;
        class_1303 orb = new class_1303(), orb2 = new class_1303();
        class_1542 item = new class_1542(new class_1799(class_1802.field_8477)), item2 = new class_1542(new class_1799(class_1802.field_8477));
        // Each pair is one block apart at (12, 64, -3) and (13, 64, -3), close enough for the
        // second to join the first one's clump once a tick has run.
        orb.pos = item.pos = new class_243(12, 64, -3);
        orb2.pos = item2.pos = new class_243(13, 64, -3);
        client.field_1687.entities.addAll(java.util.List.of(orb, orb2, item, item2));
        ExampleRun.tick(client);
        // Only the first orb and the first item are still drawn; their followers are hidden.
        assertTrue(rendered(dispatcher, orb));
        assertTrue(rendered(dispatcher, item));
        assertFalse(rendered(dispatcher, orb2));
        assertFalse(rendered(dispatcher, item2));
    }

    /**
     * Reports whether the hook let the entity render; an uncancelled callback means it drew.
     */
    private static boolean rendered(EntityRenderDispatcherMixin dispatcher, class_1297 entity) throws Throwable {
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("method_3950", true);
        call(dispatcher, "draveto$suppressEntities", entity, new class_4604(), 0.0, 0.0, 0.0, cir);
        // Checks that the hook cancels only with false as its result, so cancelled and not drawn
        // always go together.
        assertEquals(cir.isCancelled(), Boolean.FALSE.equals(cir.getReturnValue()));
        return !cir.isCancelled();
    }

    @Test
    void blockEntitiesInPlainViewRenderAndHiddenOnesAreSkipped() throws Throwable {
        class_310 client = TestGame.start();
        TestGame.config().features.blockEntityCulling = true;
        client.field_1773.camera.pos = new class_243(0.5, 65.5, 0.5);
        class_2338 pos = new class_2338(10, 65, 0);
        client.field_1687.setBlockState(pos, new class_2680(new class_2248("chest", null, true)));
        class_2586 chest = new class_2586(pos) {};
        BlockEntityRenderDispatcherMixin dispatcher = new BlockEntityRenderDispatcherMixin();

        // With a clear line from the camera, the chest's render is left to run.
        CallbackInfoReturnable<class_11954> cir = new CallbackInfoReturnable<>("method_74348", true);
        call(dispatcher, "draveto$cullOccludedBlockEntities", chest, 0f, null, cir);
        assertFalse(cir.isCancelled());

        client.field_1687.setBlockState(new class_2338(5, 65, 0), STONE);
        client.field_1687.time++;
        cir = new CallbackInfoReturnable<>("method_74348", true);
        call(dispatcher, "draveto$cullOccludedBlockEntities", chest, 0f, null, cir);
        // Behind the stone, the render is cancelled and its return value is null.
        assertTrue(cir.isCancelled());
        assertNull(cir.getReturnValue());
    }
}
