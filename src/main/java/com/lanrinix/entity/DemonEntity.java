/*
 * A pathing mob whose behavior is picked each server tick from a fear level. It finds the nearest
 * player within 30 blocks, advances FearSystem for that player and then reads the fear level. Five
 * fear bands, split at 20, 40, 60 and 80, set its chase speed, how often it teleports behind the
 * player and how much contact damage it deals. The teleport timing comes from tickCounter.
 */
package com.lanrinix.entity;

import com.lanrinix.memory.FearSystem;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * The Demon entity: escalates through five phases based on the nearest player's fear.
 * Phase 1: watches the player.
 * Phase 2: closes in.
 * Phase 3: periodically teleports directly behind the player.
 * Phase 4: also hurts the player at close range.
 * Phase 5: faster, teleports more often and hits harder.
 */
public class DemonEntity extends class_1314 {

    /**
     * Counts every tick on both client and server, because it is incremented before the side
     * check; teleport intervals are multiples of it.
     */
    private int tickCounter = 0;

    public DemonEntity(class_1299<? extends DemonEntity> type, class_1937 world) {
        super(type, world);
        this.field_5985 = true;
    }

    /**
     * It has no attack damage attribute; the harm it does is dealt directly in the tick code.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1309.method_26827()
            .method_26868(class_5134.field_23716, 40.0)
            .method_26868(class_5134.field_23719, 0.3)
            .method_26868(class_5134.field_23717, 40.0);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        tickCounter++;

        if (this.method_37908().method_8608()) return;
        class_1937 world = this.method_37908();

        class_1657 target = world.method_18460(this, 30.0);
        if (target == null) return;

        // getFearLevel takes no player, so the band is chosen from whatever FearSystem holds after
        // this tick call.
        FearSystem.tick(target);
        int fear = FearSystem.getFearLevel();

        // With fear 55, for example, the first two checks fail and the third band applies: speed
        // 0.25 and a teleport whenever tickCounter hits a multiple of 200.
        if (fear < 20) {
            this.method_5988().method_6226(target, 30f, 30f);
            return;
        }
        if (fear < 40) {
            // A navigation speed multiplier; each band re-issues the path every tick toward the
            // player's current position.
            this.method_5942().method_6335(target, 0.15);
            this.method_5988().method_6226(target, 30f, 30f);
            return;
        }
        if (fear < 60) {
            this.method_5942().method_6335(target, 0.25);
            if (tickCounter % 200 == 0) {
                teleportBehind(target);
            }
            return;
        }
        if (fear < 80) {
            this.method_5942().method_6335(target, 0.3);
            if (tickCounter % 120 == 0) {
                teleportBehind(target);
            }
            // Damage is applied on every tick the player stays within 2.5 blocks, not once per
            // approach.
            if (this.method_5739(target) < 2.5) {
                target.method_5643(world.method_48963().method_48831(), 0.5f);
            }
            return;
        }
        // Fear of 80 or more: fastest chase, teleport every 80 ticks and 2 damage within 2 blocks.
        this.method_5942().method_6335(target, 0.35);
        if (tickCounter % 80 == 0) {
            teleportBehind(target);
        }
        if (this.method_5739(target) < 2.0f) {
            target.method_5643(world.method_48963().method_48831(), 2f);
        }
    }

    private void teleportBehind(class_1657 target) {
        // Subtracts twice the player's look vector, which includes its pitch. At (0, 64, 0)
        // looking straight along +z this gives (0, 64, -2). Looking down lifts the point above the
        // player.
        class_243 behind = target.method_19538().method_1020(target.method_5720().method_1021(2.0));
        this.method_20620(behind.field_1352, behind.field_1351, behind.field_1350);
    }
}
