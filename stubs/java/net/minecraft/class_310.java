// Stand-in for Minecraft's client.MinecraftClient (class_310): joins an integrated server, ticks the player, the mod's
// callbacks and the server, and paints one frame a tick.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.awt.image.BufferedImage;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public class_638 field_1687;
    public final class_329 field_1705 = new class_329();
    public final class_702 field_1713 = new class_702();
    public class_239 field_1765;
    public final class_327 field_1772 = new class_327();
    public MinecraftServer server;
    public class_437 screen;
    public double fov;
    public final BufferedImage frame;
    private final class_320 session;
    private final class_1041 window = new class_1041();
    private final class_1144 soundManager = new class_1144();
    public final class_312 mouse = new class_312(this);
    public final class_4184 camera = new class_4184();
    private final class_757 gameRenderer = new class_757();
    public final class_765 lightmap = new class_765();
    public final class_898 dispatcher = new class_898();
    public final class_776 blockRenderer = new class_776();
    private class_634 networkHandler;
    private CommandDispatcher<FabricClientCommandSource> commands;

    public class_310(String username) {
        instance = this;
        session = new class_320(username);
        frame = new BufferedImage(window.method_4486(), window.method_4502(), BufferedImage.TYPE_INT_RGB);
    }

    public static class_310 method_1551() { return instance; }
    public class_1144 method_1483() { return soundManager; }
    public boolean method_1493() { return false; }
    public class_776 method_1541() { return blockRenderer; }
    public class_320 method_1548() { return session; }
    public class_898 method_1561() { return dispatcher; }
    public class_634 method_1562() { return networkHandler; }
    public class_1041 method_22683() { return window; }

    public void execute(Runnable task) {
        task.run();
    }

    public void method_1507(class_437 screen) {
        this.screen = screen;
        System.out.println("screen " + (screen == null ? "none" : screen.title.getString()));
        if (screen != null) {
            screen.init(this, window.method_4486(), window.method_4502());
        }
    }

    public void join() {
        class_1937.Store store = new class_1937.Store();
        server = new MinecraftServer(store, session.method_1676());
        field_1687 = new class_638(store);
        field_1724 = new class_746(field_1687, session.method_1676());
        field_1724.method_5814(0.5, 64.0, 0.5);
        server.player.method_5814(0.5, 64.0, 0.5);
        networkHandler = new class_634();
        commands = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(commands, null));
        method_1507(null);
        System.out.println("join " + field_1724.name + " " + field_1724.method_5667());
        ClientPlayConnectionEvents.JOIN.listeners().forEach(l -> l.onPlayReady(networkHandler, null, this));
    }

    public void leave() {
        ClientPlayConnectionEvents.DISCONNECT.listeners().forEach(l -> l.onPlayDisconnect(networkHandler, this));
        field_1724 = null;
        field_1687 = null;
        server = null;
        networkHandler = null;
        System.out.println("leave");
        method_1507(new class_442());
    }

    public void command(String line) {
        try {
            commands.execute(line, new FabricClientCommandSource() { });
        } catch (CommandSyntaxException e) {
            field_1705.method_1743().method_1812(class_2561.method_43470(e.getMessage()).method_27692(class_124.field_1061));
        }
    }

    public void tick() {
        if (field_1724 != null) {
            field_1724.method_5773();
            field_1765 = null;
            class_243 look = field_1724.method_5828(1.0f);
            for (double d = 0.0; d <= 5.0 && field_1765 == null; d += 0.1) {
                class_243 at = field_1724.method_33571().method_1019(look.method_1021(d));
                class_2338 pos = class_2338.method_49637(at.field_1352, at.field_1351, at.field_1350);
                field_1765 = field_1687.method_8320(pos).method_26215() ? null : new class_3965(pos);
            }
        }
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(l -> l.onEndTick(this));
        soundManager.tick();
        if (server != null) {
            server.player.method_5808(field_1724.x, field_1724.y, field_1724.z, field_1724.yaw, field_1724.pitch);
            server.world.store.time++;
            server.world.store.timeOfDay++;
            server.tick();
        }
        render();
    }

    public void render() {
        dispatcher.drawn = 0;
        blockRenderer.drawn = 0;
        class_332 context = new class_332(this);
        context.method_25294(0, 0, frame.getWidth(), frame.getHeight(), 0xFF000000);
        if (field_1724 != null) {
            mouse.method_1606();
            camera.method_19321(field_1687, field_1724, false, false, 1.0f);
            fov = gameRenderer.method_3196(camera, 1.0f, true);
            class_758.method_3210(camera, 1.0f, field_1687, 12, 0.0f);
            class_758.method_3211(camera, class_758.class_4596.FOG_TERRAIN, 192.0f, false, 1.0f);
            lightmap.method_3313(1.0f);
            float[] c = RenderSystem.clearColor;
            float b = lightmap.brightness * 255.0f;
            context.method_25294(0, 0, frame.getWidth(), frame.getHeight(), 0xFF000000 | (int) (c[0] * b) << 16 | (int) (c[1] * b) << 8 | (int) (c[2] * b));
            class_4587 matrices = new class_4587();
            class_243 cam = camera.method_19326();
            for (class_1297 e : field_1687.store.entities) {
                dispatcher.method_3954(e, e.x - cam.field_1352, e.y - cam.field_1351, e.z - cam.field_1350, e.yaw, 1.0f, matrices, null, 0xF000F0);
            }
            WorldRenderContext world = new WorldRenderContext(matrices, layer -> new class_287(), 1.0f, camera);
            WorldRenderEvents.AFTER_ENTITIES.listeners().forEach(l -> l.render(world));
            WorldRenderEvents.AFTER_TRANSLUCENT.listeners().forEach(l -> l.render(world));
            HudRenderCallback.EVENT.listeners().forEach(l -> l.onHudRender(context, 1.0f));
        }
        if (screen != null) {
            screen.method_25394(context, 0, 0, 1.0f);
        }
    }
}
