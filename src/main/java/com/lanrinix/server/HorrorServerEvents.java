package com.lanrinix.server;

import com.lanrinix.HorrorConfig;
import com.lanrinix.HorrorEntities;
import com.lanrinix.entity.CalamityWraithEntity;
import com.lanrinix.entity.DashHorrorEntity;
import com.lanrinix.entity.HorrorStalkerEntity;
import com.lanrinix.net.HorrorNetworking;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Server-side horror orchestration: calamity wraiths, stalker chases, dashes. */
public final class HorrorServerEvents {

    private HorrorServerEvents() {
    }

    public static void register() {
        ServerTickEvents.END_WORLD_TICK.register(HorrorServerEvents::onWorldTick);
    }

    private static void onWorldTick(class_3218 world) {
        // Only one dimension's world runs these events, so they fire once per server tick rather
        // than once per loaded world.
        if (world.method_27983() != class_3218.field_25179) return;
        HorrorWorldData data = HorrorWorldData.get(world);

        // Calamity wraith roughly every in-game 10 days.
        long day = world.method_8532() / 24000L;
        // Day 0 is skipped. lastCalamityDay stops repeats during the 24000 ticks of a matching
        // day, and it is updated only after a successful spawn, so a failed attempt retries on
        // later ticks.
        if (HorrorConfig.get().calamityEnabled && day > 0 && day % 10 == 0 && data.lastCalamityDay != day) {
            if (spawnWraith(world)) {
                data.lastCalamityDay = day;
                data.method_80();
            }
        }

        // Chase: occasionally spawn stalkers behind scared players.
        if (HorrorConfig.get().chaseEnabled && world.method_8510() % 80 == 0) {
            for (class_3222 player : world.method_18456()) {
                maybeSpawnStalker(world, player);
            }
        }
    }

    private static void maybeSpawnStalker(class_3218 world, class_3222 player) {
        HorrorNetworking.PlayerHorrorState state = HorrorNetworking.SERVER_STATE.get(player.method_5667());
        // A player whose client has not yet sent state never gets a stalker.
        if (state == null) return;
        // Only if both paranoia and demon memory are high enough.
        if (state.paranoia < 48 || state.demonMemory < 16) return;

        // Don't stack chasers on one player.
        boolean alreadyChased = !world.method_18198(HorrorEntities.STALKER,
                e -> e.method_5858(player) < 80 * 80).isEmpty();
        if (alreadyChased) return;

        // The spot is 18 blocks back along the player's facing, at the player's height, then moved
        // to the heightmap surface.
        class_243 behind = player.method_19538().method_1020(player.method_5828(1.0f).method_1021(18.0));
        class_2338 pos = class_2338.method_49637(behind.field_1352, player.method_23318(), behind.field_1350);
        pos = world.method_8598(class_2902.class_2903.field_13203, pos);

        HorrorStalkerEntity stalker = HorrorEntities.STALKER.method_5883(world);
        if (stalker == null) return;
        // Adding 0.5 centers the entity on the block.
        stalker.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                player.method_36454(), 0);
        stalker.method_5980(player);
        world.method_8649(stalker);
    }

    private static boolean spawnWraith(class_3218 world) {
        // One wraith at a time.
        if (!world.method_18198(HorrorEntities.WRAITH, e -> true).isEmpty()) return false;
        class_3222 player = world.method_18779();
        if (player == null) return false;
        // The x and z offsets each fall in the range -12 to 11.
        class_2338 pos = player.method_24515().method_10069(world.field_9229.method_43048(24) - 12, 0,
                world.field_9229.method_43048(24) - 12);
        pos = world.method_8598(class_2902.class_2903.field_13203, pos);
        CalamityWraithEntity wraith = HorrorEntities.WRAITH.method_5883(world);
        if (wraith == null) return false;
        wraith.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0, 0);
        wraith.method_5980(player);
        world.method_8649(wraith);
        return true;
    }

    public static void spawnDash(class_3222 player) {
        class_3218 world = player.method_51469();
        // One dash at a time for each player.
        if (!world.method_18198(HorrorEntities.DASH, e -> e.method_5858(player) < 40 * 40).isEmpty()) return;
        class_243 spawn = player.method_19538().method_1019(player.method_5828(1.0f).method_1021(16.0));
        DashHorrorEntity dash = HorrorEntities.DASH.method_5883(world);
        if (dash == null) return;
        dash.method_5808(spawn.field_1352, player.method_23318() + 0.2, spawn.field_1350,
                player.method_36454() + 180, 0);
        world.method_8649(dash);
    }
}
