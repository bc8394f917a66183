/*
 * Static fear counter that each tick call raises by one, stopping at 100; the player argument goes
 * unread.
 */
package com.lanrinix.memory;

import net.minecraft.class_1657;

public class FearSystem {
    private static int fearLevel = 0;

    public static void tick(class_1657 player) {
        if (fearLevel < 100) {
            fearLevel++;
        }
    }

    public static int getFearLevel() {
        return fearLevel;
    }
}
