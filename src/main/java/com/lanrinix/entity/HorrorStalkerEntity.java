/*
 * A fast hostile mob that chases and melees players but only stays alive while its player target
 * is shaken enough. It checks that player's state in HorrorNetworking.SERVER_STATE every server
 * tick and removes itself unless paranoia is at least 32 and demon memory is at least 12. While
 * the chase continues it plays a sound every 12 ticks. Without a player target it removes itself
 * once older than 80 ticks.
 */
package com.lanrinix.entity;

import com.lanrinix.net.HorrorNetworking;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1366;
import net.minecraft.class_1394;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class HorrorStalkerEntity extends class_1588 {
    public HorrorStalkerEntity(class_1299<? extends HorrorStalkerEntity> type, class_1937 world) {
        super(type, world);
        // No experience drop on death.
        this.field_6194 = 0;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
            .method_26868(class_5134.field_23716, 60.0)
            .method_26868(class_5134.field_23719, 0.42)
            .method_26868(class_5134.field_23717, 72.0)
            .method_26868(class_5134.field_23721, 2.0)
            .method_26868(class_5134.field_23718, 0.6);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        // A faster melee chase than the wraith uses: 1.45 against 1.2.
        this.field_6201.method_6277(1, new class_1366(this, 1.45, true));
        this.field_6201.method_6277(2, new class_1394(this, 0.85));
        // It has no retaliation goal, so only players are ever chosen as targets.
        this.field_6185.method_6277(1, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (this.method_37908().field_9236) {
            return;
        }

        class_1309 target = this.method_5968();
        if (target instanceof class_3222 player) {
            // State is keyed by the player's UUID; a missing entry counts the same as values that
            // are too low.
            HorrorNetworking.PlayerHorrorState state = HorrorNetworking.SERVER_STATE.get(player.method_5667());
            // Both thresholds must hold. Paranoia 40 with memory 10 still removes the mob.
            if (state == null || state.paranoia < 32.0f || state.demonMemory < 12.0f) {
                this.method_31472();
                return;
            }
            if (this.field_6012 % 12 == 0) {
                // Played at the mob's own position with volume 0.8 and pitch 0.5. The null player
                // argument means no nearby player is left out.
                this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_37363, this.method_5634(), 0.8f, 0.5f);
            }
        } else if (this.field_6012 > 80) {
            this.method_31472();
        }
    }

    @Override
    protected class_3414 method_5994() {
        return class_3417.field_14696;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_14797;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_14608;
    }
}
