/*
 * A short-lived, gravity-free projectile mob with no AI goals. Each server tick it aims at the
 * nearest player within 40 blocks and sets its own velocity toward them. It disappears when it
 * gets close or when its 22-tick lifetime runs out.
 */
package com.lanrinix.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class DashHorrorEntity extends class_1588 {
    /**
     * Remaining lifetime in server ticks, lowered once per tick before any check; 22 is about 1.1
     * s.
     */
    private int life = 22;

    public DashHorrorEntity(class_1299<? extends DashHorrorEntity> type, class_1937 world) {
        super(type, world);
        this.method_5875(true);
        this.field_6194 = 0;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
            .method_26868(class_5134.field_23716, 20.0)
            .method_26868(class_5134.field_23719, 2.4)
            .method_26868(class_5134.field_23717, 40.0)
            .method_26868(class_5134.field_23721, 0.0);
    }

    @Override
    protected void method_5959() {
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (this.method_37908().field_9236) return;
        life--;
        class_1657 nearest = this.method_37908().method_18460(this, 40.0);
        if (nearest != null) {
            // The vector from its position to the player's eyes is normalized and scaled to 2.6
            // blocks per tick, then replaces the velocity outright each tick.
            class_243 to = nearest.method_33571().method_1020(this.method_19538()).method_1029().method_1021(2.6);
            this.method_18799(to);
            // Marks the velocity as changed so the new motion is sent to clients.
            this.field_6037 = true;
            // atan2(z, x) minus 90 turns the direction into a yaw. For example, motion (0, 0, 2.6)
            // gives 90 - 90 = 0.
            this.method_36456((float)(Math.atan2(to.field_1350, to.field_1352) * (180 / Math.PI)) - 90f);
            // This is a squared distance, so 2.2 means about 1.48 blocks. It vanishes on contact
            // without dealing damage.
            if (this.method_5858(nearest) < 2.2) {
                this.method_31472();
                return;
            }
        }
        // Expiry also applies when no player is in range.
        if (life <= 0) {
            this.method_31472();
        }
    }

    @Override
    public boolean method_5810() {
        // Returning false keeps other entities from pushing it off course.
        return false;
    }
}
