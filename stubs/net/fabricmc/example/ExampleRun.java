// Example start, standing in for the game and Fabric Loader: it does their part of starting a client mod
// (config folder, client with window, world and player, the client entrypoints named in fabric.mod.json,
// command registration) and then drives ticks, HUD frames and world frames through the Fabric events.
package net.fabricmc.example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.*;

public final class ExampleRun {
    private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
    private static boolean started;

    /** Creates the client, world and player; on the first call also loads the mod as Fabric does. */
    public static class_310 start() throws Exception {
        if (System.getProperty("draveto.configDir") == null) System.setProperty("draveto.configDir", "run/config");
        class_310 client = new class_310();
        class_638 world = new class_638();
        class_2248 stone = new class_2248("stone", new class_3620(0x707070), true);
        for (int x = -8; x < 8; x++) for (int z = -8; z < 8; z++) world.setBlockState(new class_2338(x, 63, z), new class_2680(stone));
        class_746 player = new class_746();
        player.pos = new class_243(10.7, 64, -3.2);
        player.field_3913 = new class_743();
        world.entities.add(player);
        client.field_1687 = world;
        client.field_1724 = player;
        // Entrypoints and commands load only on the first call, and later calls give fresh clients
        // to listeners already registered. The game loads a mod once, for its single client.
        if (!started) {
            started = true;
            try (var in = new InputStreamReader(ExampleRun.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(in).getAsJsonObject();
                for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                    ((ClientModInitializer) Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
                }
            }
            ClientCommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, null);
        }
        return client;
    }

    /** One client tick: the game's end-of-tick event. */
    public static void tick(class_310 client) {
        client.field_1705.field_2042++;
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    /** One HUD frame, as the game draws it after the world; the open screen, if any, is drawn over it. */
    public static class_332 frame(class_310 client) {
        class_332 context = new class_332(client.method_22683().method_4486(), client.method_22683().method_4502());
        HudRenderCallback.EVENT.invoker().onHudRender(context, client.method_61966());
        if (client.field_1755 != null) client.field_1755.method_25394(context, 0, 0, client.tickProgress);
        return context;
    }

    /** One world frame through the Fabric world-render events; returns the recorded vertices. */
    public static class_4597.Recording worldFrame(class_310 client) {
        class_4597.Recording consumers = new class_4597.Recording();
        class_4587 matrices = new class_4587();
        WorldRenderContext context = new WorldRenderContext() {
            public class_4597 consumers() { return consumers; }
            public class_4587 matrices() { return matrices; }
        };
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(context);
        // Here the game would draw its own outline; this stub only records that flag.
        if (WorldRenderEvents.BEFORE_BLOCK_OUTLINE.invoker().beforeBlockOutline(context, null)) consumers.vanillaOutline = true;
        WorldRenderEvents.BEFORE_DEBUG_RENDER.invoker().beforeDebugRender(context);
        return consumers;
    }

    /** Runs a client command ("/draveto death save") as chat or a clicked chat line would. */
    public static int command(class_310 client, String command) throws CommandSyntaxException {
        return DISPATCHER.execute(command, () -> client);
    }

    public static void main(String[] args) throws Exception {
        class_310 client = start();
        for (int i = 0; i < 3; i++) tick(client);
        // Each argument is a step: "hub" or a GLFW key code is pressed for one tick, "/..." is a command.
        for (String step : args) {
            if (step.startsWith("/")) {
                System.out.println(step + " -> " + command(client, step));
                continue;
            }
            int key = step.equals("hub") ? 79 : Integer.parseInt(step);
            class_304.press(key);
            tick(client);
            class_304.release(key);
        }
        class_332 frame = frame(client);
        System.out.println("Frame (" + (client.field_1755 == null ? "HUD" : client.field_1755.getClass().getSimpleName()) + "), " + frame.ops.size() + " draw calls:");
        for (class_332.Op op : frame.ops) {
            if (op.text() != null) System.out.printf("  text  %-40s at %d,%d  #%08X%n", "\"" + op.text() + "\"", op.x1(), op.y1(), op.color());
        }
        System.out.println("World frame: " + worldFrame(client).vertices.size() + " vertices");
    }
}
