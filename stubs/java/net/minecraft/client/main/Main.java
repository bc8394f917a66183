// Stand-in for Minecraft's client main: starts the client, runs the mod's entrypoints, opens the title screen, then plays
// one player action per input line and prints what a player would notice.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

import com.lanrinix.net.HorrorNetworking;
import com.lanrinix.voice.VoiceDsp;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.Knot;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_442;
import net.minecraft.class_743;
import net.minecraft.class_746;
import net.minecraft.class_7923;

public final class Main {
    public static void main(String[] args) throws Exception {
        class_2246.AIR.method_9564(); // the game registers its blocks at start
        // Only the username option is read here, and it defaults to plain "Player", while
        // Minecraft's default adds a number after it.
        class_310 client = new class_310(Knot.option(args, "--username", "Player"));
        Knot.invokeEntrypoints("main");
        Knot.invokeEntrypoints("client");
        client.method_1507(new class_442());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                System.out.println("> " + line.trim());
                try {
                    act(client, line.trim().split("\\s+"));
                } catch (RuntimeException e) {
                    System.out.println("error " + e);
                }
            }
        }
        if (client.field_1724 != null) {
            client.leave();
        }
    }

    private static void act(class_310 client, String[] a) throws Exception {
        class_746 player = client.field_1724;
        class_1937.Store store = player == null ? null : client.server.world.store;
        switch (a[0]) {
            case "key" -> client.screen.method_25404(Map.of("space", 32, "enter", 257, "escape", 256).get(a[1]), 0, 0);
            case "join" -> client.join();
            case "leave" -> client.leave();
            case "set" -> {
                switch (a[1]) {
                    case "light" -> store.light = Integer.parseInt(a[2]);
                    case "time" -> store.timeOfDay = Long.parseLong(a[2]);
                    case "weather" -> {
                        store.raining = !a[2].equals("clear");
                        store.thundering = a[2].equals("thunder");
                    }
                    case "biome" -> store.biome = class_1972.key(a[2]);
                    case "y" -> player.y = Double.parseDouble(a[2]);
                    default -> throw new IllegalArgumentException(a[1]);
                }
            }
            case "block" -> {
                class_2248 block = class_7923.BLOCK.entries.get(new class_2960(a[4]));
                class_2338 pos = player.method_24515().method_10069(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
                client.server.world.method_8501(pos, block.method_9564());
            }
            case "player" -> {
                class_3222 other = new class_3222(client.server.world, a[1]);
                other.method_5814(player.x + Double.parseDouble(a[2]), player.y, player.z);
                store.players.add(other);
                System.out.println("player " + a[1] + " " + other.method_5667() + " at " + a[2] + " blocks");
            }
            case "look" -> {
                client.mouse.turnYaw += Float.parseFloat(a[1]);
                client.mouse.turnPitch += Float.parseFloat(a[2]);
            }
            case "walk" -> ((class_743) player.field_3913).held = a[1];
            case "say" -> {
                // What the other player's own client sends from its microphone, as HorrorNetworking.clientTick does.
                class_3222 other = store.players.stream().filter(p -> p.name.equals(a[1])).findFirst().orElseThrow();
                byte[] raw = Files.readAllBytes(Path.of(a[2]));
                short[] pcm = new short[raw.length / 2];
                ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(pcm);
                for (int i = 0; i + 320 <= pcm.length; i += 320) {
                    short[] frame = Arrays.copyOfRange(pcm, i, i + 320);
                    if (VoiceDsp.rms(frame, 0, frame.length) >= 0.02f) {
                        class_2540 buf = PacketByteBufs.create();
                        buf.method_10813(VoiceDsp.mulawEncode(frame));
                        buf.writeBoolean(false);
                        System.out.println("packet c2s " + HorrorNetworking.VOICE + " " + buf.readableBytes() + " bytes from " + other.name);
                        ServerPlayNetworking.RECEIVERS.get(HorrorNetworking.VOICE).receive(client.server, other, null, buf, null);
                    }
                }
            }
            case "summon" -> {
                class_1297 entity = class_7923.field_41177.entries.get(new class_2960(a[1])).method_5883(client.server.world);
                class_243 at = player.method_19538().method_1019(player.method_5828(1.0f).method_1021(5.0));
                entity.method_5808(at.field_1352, player.y, at.field_1350, player.yaw + 180.0f, 0.0f);
                client.server.world.method_8649(entity);
            }
            case "kill" -> {
                for (class_1297 entity : store.entities) {
                    if (entity.type.id.equals(new class_2960(a[1]))) {
                        entity.method_5643(new class_1282("player", client.server.player), Float.MAX_VALUE);
                    }
                }
            }
            case "tick" -> {
                for (int i = Integer.parseInt(a[1]); i > 0; i--) {
                    client.tick();
                    status(client);
                }
            }
            case "screenshot" -> {
                client.render();
                ImageIO.write(client.frame, "png", new File(a[1]));
                System.out.println("screenshot " + a[1]);
            }
            default -> {
                if (!a[0].startsWith("/")) {
                    throw new IllegalArgumentException("unknown action " + a[0]);
                }
                client.command(String.join(" ", a).substring(1));
            }
        }
    }

    private static void status(class_310 client) {
        Map<String, Integer> played = client.method_1483().played;
        if (!played.isEmpty()) {
            System.out.println("sounds " + played);
            played.clear();
        }
        class_746 p = client.field_1724;
        if (p == null) {
            System.out.println("status screen " + (client.screen == null ? "none" : client.screen.title.getString()));
            return;
        }
        System.out.printf("status pos %.1f %.1f %.1f yaw %.1f pitch %.1f camera %.1f %.1f fov %.1f fog %.1f-%.1f light %.2f entities %d blocks %d%n",
                p.x, p.y, p.z, p.yaw, p.pitch, client.camera.method_19330(), client.camera.method_19329(), client.fov,
                com.mojang.blaze3d.systems.RenderSystem.fogStart, com.mojang.blaze3d.systems.RenderSystem.fogEnd,
                client.lightmap.brightness, client.dispatcher.drawn, client.blockRenderer.drawn);
    }
}
