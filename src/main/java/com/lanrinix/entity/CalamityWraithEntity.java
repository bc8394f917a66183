/*
 * A hostile wraith mob that swims, melees at speed 1.2, wanders at 0.7, strikes back at whatever
 * hurt it and otherwise hunts players. On the server, and only when the config allows block
 * destruction, it damages terrain every 35 ticks. It breaks up to two allowed blocks in front of
 * it and turns a few soft terrain blocks under its feet into another block. When a server player
 * kills it, that player is sent a CALM packet carrying 28.0. Its ambient, hurt and death sounds
 * are fixed.
 */
package com.lanrinix.entity;

import com.lanrinix.HorrorConfig;
import com.lanrinix.net.HorrorNetworking;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1366;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3481;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class CalamityWraithEntity extends class_1588 {
    public CalamityWraithEntity(class_1299<? extends CalamityWraithEntity> type, class_1937 world) {
        super(type, world);
        // Experience dropped on death; 25 here, against 0 for the dash and stalker mobs.
        this.field_6194 = 25;
    }

    /**
     * Tankiest of these mobs: 140 health, 0.31 speed, 96 follow range, 5 attack damage and 0.85
     * knockback resistance.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
            .method_26868(class_5134.field_23716, 140.0)
            .method_26868(class_5134.field_23719, 0.31)
            .method_26868(class_5134.field_23717, 96.0)
            .method_26868(class_5134.field_23721, 5.0)
            .method_26868(class_5134.field_23718, 0.85);
    }

    @Override
    protected void method_5959() {
        // Lower numbers take priority, so swimming at 0 overrides the melee chase, and the chase
        // overrides wandering.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1366(this, 1.2, true));
        this.field_6201.method_6277(2, new class_1394(this, 0.7));
        // Retaliating against the last attacker outranks picking the nearest player.
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // All block edits and packets happen only on the server; the client copy just runs the
        // base tick.
        if (this.method_37908().field_9236) {
            return;
        }

        // The entity's age in ticks drives the cadence: ages 0, 35, 70 and so on qualify, about
        // every 1.75 s at 20 ticks per second.
        if (HorrorConfig.get().allowBlockDestruction && this.field_6012 % 35 == 0) {
            corruptNearby();
        }
    }

    private void corruptNearby() {
        // The block at foot level in the facing direction and the one above it cover a two-high
        // gap the mob walks into.
        class_2338 front = this.method_24515().method_10093(this.method_5735());
        class_1937 world = this.method_37908();

        tryBreak(world, front);
        tryBreak(world, front.method_10084());
        
        // The block directly below its feet is swapped outright with no break or drops, even when
        // tryBreak would have refused it.
        class_2338 floor = this.method_24515().method_10074();
        class_2680 floorState = world.method_8320(floor);
        if (isSoftTerrain(floorState)) {
            world.method_8501(floor, class_2246.field_37568.method_9564());
        }
    }

    /**
     * Three ordered filters decide each break: general exclusions, then a denylist, then an
     * allowlist. A block that is in neither list is left alone.
     */
    private void tryBreak(class_1937 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        // Skip air, unbreakable blocks and anything holding a block entity
        if (state.method_26215() || state.method_26214(world, pos) < 0.0f || state.method_31709()) {
            return;
        }
        // The denylist is checked first, so these blocks survive even when one of the tags below
        // also contains them.
        if (state.method_26164(class_3481.field_33757) || state.method_27852(class_2246.field_9987) || state.method_27852(class_2246.field_10034)
            || state.method_27852(class_2246.field_10443) || state.method_27852(class_2246.field_10260)
            || state.method_27852(class_2246.field_10398) || state.method_27852(class_2246.field_10540)) {
            return;
        }
        if (state.method_26164(class_3481.field_15475) || state.method_26164(class_3481.field_29822) || state.method_26164(class_3481.field_25806)
            || state.method_26164(class_3481.field_15471) || state.method_27852(class_2246.field_10515) || state.method_27852(class_2246.field_10445)
            || state.method_26164(class_3481.field_15503)) {
            // The false flag means no items drop, and the wraith is recorded as the entity that
            // broke the block.
            world.method_8651(pos, false, this);
        }
    }

    /**
     * Matches exactly five block types; anything else under the wraith is left as is.
     */
    private static boolean isSoftTerrain(class_2680 state) {
        return state.method_27852(class_2246.field_10219)
            || state.method_27852(class_2246.field_10566)
            || state.method_27852(class_2246.field_10340)
            || state.method_27852(class_2246.field_28888)
            || state.method_27852(class_2246.field_10515);
    }

    @Override
    public void method_6078(class_1282 damageSource) {
        // The base death handling runs first, and the packet is only added on top of it.
        super.method_6078(damageSource);
        if (this.method_37908().field_9236) {
            return;
        }

        class_1309 attacker = this.method_6065();
        // Only a server player attacker gets the packet; a mob killer or no recorded attacker
        // sends nothing.
        if (attacker instanceof class_3222 player) {
            class_2540 buf = PacketByteBufs.create();
            // The payload is a single float; the receiver registered under HorrorNetworking.CALM
            // decides what 28.0 means.
            buf.writeFloat(28.0f);
            ServerPlayNetworking.send(player, HorrorNetworking.CALM, buf);
        }
    }

    @Override
    protected class_3414 method_5994() {
        return class_3417.field_38062;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_38069;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_38065;
    }
}
