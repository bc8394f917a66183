/*
 * Creates and draws client-side fake mobs whose spawn chances scale with
 * ParanoiaEngine.normalized(). tick runs the spawn rolls, the brief flash figure, the single
 * stalker, glass reflections and ear whispers, then ages the list and drops dead entries. render
 * draws the same shared static state each frame through the entity render dispatcher, with
 * method_3948 set to false around the draws. The entities are only constructed to be drawn;
 * nothing here adds them to the world. reset clears all of it.
 */
package com.lanrinix.hallucination;

import com.lanrinix.ModSounds;
import com.lanrinix.audio.AudioPsychosis;
import com.lanrinix.engine.ParanoiaEngine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1560;
import net.minecraft.class_1628;
import net.minecraft.class_1642;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2389;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3965;
import net.minecraft.class_4262;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_746;
import net.minecraft.class_7833;
import net.minecraft.class_898;

@Environment(EnvType.CLIENT)
public final class HallucinationManager {
    /**
     * Live hallucinations, appended by the spawn methods and tick, and read by render. tick
     * removes one oldest entry when the list is over 18, but up to three can be added per tick, so
     * it can briefly exceed that.
     */
    private static final List<Hallucination> HALLUCINATIONS = new ArrayList<>();
    private static final Random RANDOM = new Random();
    private static int spawnCooldown;
    /**
     * Ticks left to draw the flash figure; its position and yaw are fixed when it is triggered.
     */
    private static int flashFigureTicks;
    private static class_243 flashFigurePos = class_243.field_1353;
    private static float flashFigureYaw;
    private static int earWhisperCooldown = 80;
    /**
     * Stays null until paranoia first exceeds 0.35; a dead stalker stays referenced until it is
     * replaced.
     */
    private static Stalker stalker;

    private HallucinationManager() {
    }

    /**
     * spawnCooldown becomes 20 here but starts at the default 0, so after a reset the first
     * peripheral roll waits a second.
     */
    public static void reset() {
        HALLUCINATIONS.clear();
        spawnCooldown = 20;
        flashFigureTicks = 0;
        earWhisperCooldown = 80;
        stalker = null;
    }

    public static void tick(class_310 client) {
        class_746 player = client.field_1724;
        class_1937 world = client.field_1687;
        // With no player or world every cooldown stays frozen.
        if (player == null || world == null) {
            return;
        }

        float paranoia = ParanoiaEngine.normalized();

        // Once the cooldown reaches zero a spawn is rolled each tick; at paranoia 0.5 the chance
        // is 0.03 + 0.06 = 0.09, and a hit rearms the cooldown to 12–51 ticks.
        if (spawnCooldown > 0) {
            spawnCooldown--;
        } else if (paranoia > 0.15F && RANDOM.nextFloat() < 0.03F + paranoia * 0.12F) {
            spawnPeripheral(world, player);
            spawnCooldown = 12 + RANDOM.nextInt(40);
        }

        // Crawlers have no cooldown; even at paranoia 1.0 the chance is only 0.028 per tick.
        if (paranoia > 0.4F && RANDOM.nextFloat() < 0.008F + paranoia * 0.02F) {
            spawnCrawler(world, player);
        }

        // The figure sits 1.05 units along the look vector from method_33571, turned 180 degrees
        // to face the player. Because of the else, the countdown doesn't drop on the tick it is
        // set.
        if (paranoia > 0.5F && flashFigureTicks <= 0 && RANDOM.nextFloat() < 0.01F + paranoia * 0.025F) {
            class_243 look = player.method_5828(1.0F);
            flashFigurePos = player.method_33571().method_1019(look.method_1021(1.05));
            flashFigureYaw = player.method_36454() + 180.0F;
            flashFigureTicks = 2;
        } else if (flashFigureTicks > 0) {
            flashFigureTicks--;
        }

        // Hysteresis: a stalker is created above 0.35, kept between 0.25 and 0.35, and killed
        // below 0.25. A new stalker isn't ticked on the tick it is made.
        if (paranoia > 0.35F) {
            if (stalker == null || stalker.dead) {
                stalker = new Stalker(world, player);
            } else {
                stalker.tick(player);
            }
        } else if (stalker != null && paranoia < 0.25F) {
            stalker.dead = true;
        }

        if (paranoia > 0.25F && client.field_1765 instanceof class_3965 hit) {
            class_2248 looked = world.method_8320(hit.method_17777()).method_26204();
            // At paranoia 0.5 the chance is 0.14 per tick while aiming at either block type. The
            // figure goes 4.5 units opposite the look vector from method_19538, and it shows even
            // while looked at.
            if ((looked instanceof class_4262 || looked instanceof class_2389)
                    && RANDOM.nextFloat() < 0.08F + paranoia * 0.12F) {
                // Briefly place a figure behind the player, as if reflected in the glass
                class_243 behindGlass = player.method_19538().method_1020(player.method_5828(1.0F).method_1021(4.5));
                Hallucination reflection = new Hallucination(world, Kind.FAKE_ENDERMAN, behindGlass);
                reflection.onlyWhenUnseen = false;
                reflection.life = 12;
                HALLUCINATIONS.add(reflection);
            }
        }

        if (earWhisperCooldown > 0) {
            earWhisperCooldown--;
        } else if (paranoia > 0.30F && RANDOM.nextFloat() < 0.02F + paranoia * 0.06F) {
            AudioPsychosis.playEarWhisper(client);
            earWhisperCooldown = 70 + RANDOM.nextInt(160);
        }

        // The iterator's remove is needed to drop entries during the loop without a
        // ConcurrentModificationException.
        Iterator<Hallucination> iterator = HALLUCINATIONS.iterator();
        while (iterator.hasNext()) {
            Hallucination hallucination = iterator.next();
            hallucination.tick(player);
            if (hallucination.dead) {
                iterator.remove();
            }
        }

        if (HALLUCINATIONS.size() > 18) {
            HALLUCINATIONS.remove(0);
        }
    }

    /**
     * Reuses the flash-figure state, only closer (0.85) and for 3 ticks.
     */
    public static void spawnFaceJumpscare(class_1937 world, class_746 player) {
        class_243 look = player.method_5828(1.0F);
        flashFigurePos = player.method_33571().method_1019(look.method_1021(0.85));
        flashFigureYaw = player.method_36454() + 180.0F;
        flashFigureTicks = 3;
    }

    /**
     * Spawns 18 units ahead along the look vector. Its life of 12 ticks is enough for the 4.8-unit
     * steps in Hallucination.tick to reach the player.
     */
    public static void spawnJumpscareCrawler(class_1937 world, class_746 player) {
        Hallucination crawler = new Hallucination(world, Kind.JUMPSCARE_CRAWLER,
                player.method_19538().method_1019(player.method_5828(1.0F).method_1021(18.0)));
        crawler.life = 12;
        crawler.onlyWhenUnseen = false;
        HALLUCINATIONS.add(crawler);
    }

    public static void render(WorldRenderContext context) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null) {
            return;
        }

        class_898 dispatcher = client.method_1561();
        class_4587 matrices = context.matrixStack();
        class_4597 consumers = context.consumers();
        float tickDelta = context.tickDelta();
        // Full brightness
        int light = 0xF000F0;
        class_243 cam = context.camera().method_19326();

        // Set to false for all the draws below and restored to true at the end, so the rest of the
        // frame sees it true.
        dispatcher.method_3948(false);

        for (Hallucination hallucination : HALLUCINATIONS) {
            if (!hallucination.shouldRender(client.field_1724, tickDelta)) {
                continue;
            }
            renderEntity(dispatcher, hallucination.entity, hallucination.pos, hallucination.yaw,
                    hallucination.pitch, matrices, consumers, tickDelta, cam, light,
                    hallucination.scaleY, hallucination.roll);
        }

        if (stalker != null && !stalker.dead && stalker.visible) {
            // Drawn with light 64 instead of full brightness and stretched to 1.65 in height,
            // which sends it down the matrix path in renderEntity.
            renderEntity(dispatcher, stalker.entity, stalker.pos, stalker.yaw, 0.0F, matrices,
                    consumers, tickDelta, cam, 64, 1.65F, 0.0F);
        }

        if (flashFigureTicks > 0) {
            // A fresh entity is built every frame while the flash lasts.
            class_1560 figure = new class_1560(class_1299.field_6091, client.field_1687);
            figure.method_5648(false);
            renderEntity(dispatcher, figure, flashFigurePos, flashFigureYaw, 0.0F, matrices,
                    consumers, tickDelta, cam, light, 1.8F, 0.0F);
        }

        dispatcher.method_3948(true);
    }

    /**
     * The entity objects are reused, so orientation and position are set again on each call before
     * drawing. For living entities, field_6012 is also overwritten with ParanoiaEngine.ticks().
     */
    private static void renderEntity(class_898 dispatcher, class_1297 entity, class_243 pos,
            float yaw, float pitch, class_4587 matrices, class_4597 consumers,
            float tickDelta, class_243 cam, int light, float scaleY, float roll) {
        entity.method_36457(pitch);
        entity.method_36456(yaw);
        entity.method_5847(yaw);
        entity.method_5636(yaw);
        entity.method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
        if (entity instanceof class_1309 living) {
            living.field_42108.method_48568(0.55F, 0.4F);
            living.field_6012 = ParanoiaEngine.ticks();
        }

        // The push and pop keep any translate, scale or rotation local to this one entity.
        matrices.method_22903();
        double x = pos.field_1352 - cam.field_1352;
        double y = pos.field_1351 - cam.field_1351;
        double z = pos.field_1350 - cam.field_1350;
        // With no scale or roll, the camera-relative offset goes straight to the dispatcher.
        // Otherwise the matrix is translated first so that scaling and rotation happen about the
        // entity's own position rather than the camera, and the entity is then drawn at the
        // origin.
        if (scaleY == 1.0F && roll == 0.0F) {
            dispatcher.method_3954(entity, x, y, z, yaw, tickDelta, matrices, consumers, light);
        } else {
            matrices.method_22904(x, y, z);
            matrices.method_22905(1.0F, scaleY, 1.0F);
            if (roll != 0.0F) {
                // First a roll rotation about one axis, then a fixed 90 degrees about another; the
                // wall crawler's roll of 180 draws it flipped.
                matrices.method_22907(class_7833.field_40718.rotationDegrees(roll));
                matrices.method_22907(class_7833.field_40714.rotationDegrees(90.0F));
            }
            dispatcher.method_3954(entity, 0.0, 0.0, 0.0, yaw, tickDelta, matrices, consumers, light);
        }
        matrices.method_22909();
    }

    /**
     * method_1024 turns the look vector by ±1.2. The spot is 3–10 units along that turned vector
     * plus -1.5 to 0.5 along the look vector. For example, rolls of 0.5 and 0.5 give 6.5 units to
     * the side and 0.5 behind.
     */
    private static void spawnPeripheral(class_1937 world, class_746 player) {
        class_243 look = player.method_5828(1.0F);
        float side = RANDOM.nextBoolean() ? 1.2F : -1.2F;
        class_243 right = look.method_1024(side);
        class_243 pos = player.method_19538().method_1019(right.method_1021(3.0 + RANDOM.nextDouble() * 7.0))
                .method_1019(look.method_1021(-1.5 + RANDOM.nextDouble() * 2.0));
        Kind kind = RANDOM.nextBoolean() ? Kind.FAKE_ZOMBIE : Kind.FAKE_ENDERMAN;
        Hallucination hallucination = new Hallucination(world, kind, pos);
        hallucination.onlyWhenUnseen = true;
        HALLUCINATIONS.add(hallucination);
    }

    private static void spawnCrawler(class_1937 world, class_746 player) {
        // Within ±5 units horizontally and 2.5–5 units above the player's position.
        class_243 pos = player.method_19538()
                .method_1031((RANDOM.nextDouble() - 0.5) * 10.0, 2.5 + RANDOM.nextDouble() * 2.5,
                        (RANDOM.nextDouble() - 0.5) * 10.0);
        Hallucination crawler = new Hallucination(world, Kind.WALL_CRAWLER, pos);
        crawler.roll = 180.0F;
        crawler.onlyWhenUnseen = true;
        HALLUCINATIONS.add(crawler);
        AudioPsychosis.playAt(class_310.method_1551(), ModSounds.CRAWL_SKITTER, pos, 0.7F, 0.8F);
    }

    @Environment(EnvType.CLIENT)
    private enum Kind {
        FAKE_ZOMBIE,
        FAKE_ENDERMAN,
        WALL_CRAWLER,
        JUMPSCARE_CRAWLER
    }

    @Environment(EnvType.CLIENT)
    private static final class Hallucination {
        final class_1297 entity;
        final Kind kind;
        class_243 pos;
        float yaw;
        float pitch;
        float scaleY = 1.0F;
        float roll;
        int life;
        boolean onlyWhenUnseen;
        boolean dead;

        /**
         * The default life is 40–119 ticks; the spawn methods may override it afterwards.
         */
        Hallucination(class_1937 world, Kind kind, class_243 pos) {
            this.kind = kind;
            this.pos = pos;
            this.life = 40 + RANDOM.nextInt(80);
            entity = switch (kind) {
                case FAKE_ZOMBIE -> new class_1642(class_1299.field_6051, world);
                case FAKE_ENDERMAN -> new class_1560(class_1299.field_6091, world);
                case WALL_CRAWLER, JUMPSCARE_CRAWLER -> new class_1628(class_1299.field_6079, world);
            };
            if (kind == Kind.JUMPSCARE_CRAWLER) {
                scaleY = 1.4F;
            }
        }

        void tick(class_746 player) {
            life--;
            if (life <= 0) {
                dead = true;
                return;
            }
            // Moves toward the eye position by at most 4.8 per tick. From about 18 units away that
            // gives roughly 18 → 13.2 → 8.4 → 3.6 → 0, and it dies once method_1025 reports less
            // than 1.2.
            if (kind == Kind.JUMPSCARE_CRAWLER) {
                class_243 target = player.method_33571();
                class_243 delta = target.method_1020(pos);
                pos = pos.method_1019(delta.method_1029().method_1021(Math.min(4.8, delta.method_1033())));
                yaw = yawTowards(pos, target);
                if (pos.method_1025(target) < 1.2) {
                    dead = true;
                }
                return;
            }
            if (kind == Kind.WALL_CRAWLER) {
                // Jitters up to ±0.125 horizontally, ±0.04 vertically and ±6 degrees of yaw each
                // tick.
                pos = pos.method_1031((RANDOM.nextDouble() - 0.5) * 0.25, (RANDOM.nextDouble() - 0.5) * 0.08,
                        (RANDOM.nextDouble() - 0.5) * 0.25);
                yaw += (RANDOM.nextFloat() - 0.5F) * 12.0F;
                return;
            }
            // This equals yawTowards(pos, player position), using the player's method_23317 and
            // method_23321 coordinates.
            yaw = (float) Math.toDegrees(class_3532.method_15349(pos.field_1352 - player.method_23317(),
                    player.method_23321() - pos.field_1350));
            // While looked at, an unseen-only hallucination loses 9 life per tick, so a life of 40
            // is gone in about 5 ticks.
            if (onlyWhenUnseen && lookingAt(player, pos, 0.72F)) {
                life -= 8;
            }
        }

        boolean shouldRender(class_746 player, float tickDelta) {
            if (dead) {
                return false;
            }
            // The 0.62 threshold gives a wider cone than tick's 0.72. Between the two it is hidden
            // but ages at the normal rate.
            if (onlyWhenUnseen && lookingAt(player, pos, 0.62F)) {
                return false;
            }
            return true;
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class Stalker {
        final class_1309 entity;
        class_243 pos;
        float yaw;
        boolean dead;
        boolean visible = true;

        /**
         * Starts 16 units opposite the look vector, facing the player's yaw.
         */
        Stalker(class_1937 world, class_746 player) {
            entity = new class_1560(class_1299.field_6091, world);
            pos = player.method_19538().method_1020(player.method_5828(1.0F).method_1021(16.0));
            yaw = player.method_36454();
        }

        void tick(class_746 player) {
            // Each tick it moves 8% of the way toward a point 14–18 units behind. Copying the
            // player's yaw makes it face the same way, so from behind it faces the player.
            class_243 desired = player.method_19538().method_1020(player.method_5828(1.0F).method_1021(14.0 + RANDOM.nextDouble() * 4.0));
            pos = pos.method_35590(desired, 0.08);
            yaw = player.method_36454();
            double dist = pos.method_1022(player.method_19538());
            boolean looking = lookingAt(player, pos, 0.55F);
            // Between 8 and 9 units it is hidden but not moved.
            visible = dist > 9.0 && !looking;
            // Vanish and reappear further behind once noticed or too close
            if (looking || dist < 8.0) {
                visible = false;
                pos = player.method_19538().method_1020(player.method_5828(1.0F).method_1021(18.0 + RANDOM.nextDouble() * 8.0));
            }
        }
    }

    /**
     * Compares the dot product of the look vector and the unit direction from method_33571 to the
     * target against the threshold. If look is unit length, 0.72 means within about 44 degrees and
     * 0.55 within about 57 degrees. A target at the eye counts as looked at.
     */
    private static boolean lookingAt(class_746 player, class_243 target, float threshold) {
        class_243 look = player.method_5828(1.0F);
        class_243 to = target.method_1020(player.method_33571());
        double len = to.method_1033();
        if (len < 0.001) {
            return true;
        }
        return look.method_1026(to.method_1021(1.0 / len)) > threshold;
    }

    /**
     * Returns in degrees the result of method_15349 applied to the negated x difference and the z
     * difference.
     */
    private static float yawTowards(class_243 from, class_243 to) {
        class_243 d = to.method_1020(from);
        return (float) Math.toDegrees(class_3532.method_15349(-d.field_1352, d.field_1350));
    }
}
