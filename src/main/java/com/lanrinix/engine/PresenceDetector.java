/*
 * Counts the other players in the client world who are within 64 blocks and derives an alone flag
 * from that count; ParanoiaEngine.tick() updates it, and engine code reads alone(). With no player
 * or world, it falls back to alone with a count of zero.
 */
package com.lanrinix.engine;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public final class PresenceDetector {
    private static boolean alone = true;
    private static int nearbyPlayers = 0;

    private PresenceDetector() {}

    public static void tick(class_310 mc) {
        class_746 p = mc.field_1724;
        class_1937 w = mc.field_1687;
        if (p == null || w == null) {
            alone = true;
            nearbyPlayers = 0;
            return;
        }
        nearbyPlayers = 0;
        // Comparing with 64.0 × 64.0 = 4096 treats method_5858 as a squared distance, and a player
        // at exactly 64 blocks is not counted.
        for (class_1657 other : w.method_18456()) {
            if (other == p) continue;
            // Other players within 64 blocks count as company.
            if (other.method_5858(p) < 64.0 * 64.0) nearbyPlayers++;
        }
        alone = nearbyPlayers <= 0;
    }

    public static boolean alone() { return alone; }
    public static int nearbyPlayers() { return nearbyPlayers; }
}
