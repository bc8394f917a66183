package com.lanrinix.hallucination;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

/** Hallucinations turn to face the player, in the game's yaw: 0 faces +Z and 90 faces -X. */
class HallucinationManagerTest {
    @Test
    void peripheralFiguresAndJumpscareCrawlersFaceThePlayer() throws Exception {
        class_638 world = new class_638(new class_1937.Store());
        class_746 player = new class_746(world, "Player");
        // The player stands at (0, 64, 0) and the figure at (-6, 64, 8). Toward the player is (6,
        // 0, -8), which normalises to (0.6, -0.8).
        player.method_5814(0.0, 64.0, 0.0);
        Class<?> type = Class.forName("com.lanrinix.hallucination.HallucinationManager$Hallucination");
        Class<?> kinds = Class.forName("com.lanrinix.hallucination.HallucinationManager$Kind");
        Constructor<?> create = type.getDeclaredConstructor(class_1937.class, kinds, class_243.class);
        Method tick = type.getDeclaredMethod("tick", class_746.class);
        Field yawField = type.getDeclaredField("yaw");
        create.setAccessible(true);
        tick.setAccessible(true);
        yawField.setAccessible(true);
        for (Object kind : kinds.getEnumConstants()) {
            if (kind.toString().equals("WALL_CRAWLER")) {
                continue; // it skitters about, facing anywhere
            }
            // The figure is created but not added to the world. One tick turns it.
            Object figure = create.newInstance(world, kind, new class_243(-6.0, 64.0, 8.0));
            tick.invoke(figure, player);
            double yaw = Math.toRadians(yawField.getFloat(figure));
            // In this yaw convention a facing direction is (-sin yaw, cos yaw), so it must equal
            // (0.6, -0.8).
            assertEquals(0.6, -Math.sin(yaw), 1e-3, kind.toString());
            assertEquals(-0.8, Math.cos(yaw), 1e-3, kind.toString());
        }
    }
}
