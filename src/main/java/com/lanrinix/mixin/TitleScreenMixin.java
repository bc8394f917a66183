/*
 * Restyles the title screen. Until the epilepsy warning has been accepted, init swaps that screen
 * in. Otherwise init plays a sound, sets a shake strength and, one time in four, a red flash. Each
 * render paints a black fill and a glitch texture over the panorama, a fading jitter, the flash
 * frames and a red caption, and a second hook draws an error line at the top left. shake and
 * demonFlash are static, so they carry across title-screen instances and only init resets them.
 */
package com.lanrinix.mixin;

import com.lanrinix.LanriNix;
import com.lanrinix.menu.EpilepsyWarningScreen;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Random;

import net.minecraft.class_1109;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_442.class)
public class TitleScreenMixin {

    private static final class_2960 GLITCH_TEXTURE = new class_2960(LanriNix.MOD_ID, "textures/gui/glitch.png");
    private static float shake = 0f;
    private static int demonFlash = 0;
    private static final Random random = new Random();

    @Inject(method = "init", at = @At("TAIL"))
    private void onInit(CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        if (!EpilepsyWarningScreen.consumed()) {
            client.method_1507(new EpilepsyWarningScreen());
            // Returning skips the sound and effects so they start when the title screen opens
            // again after acceptance.
            return;
        }
        client.method_1483().method_4873(
                class_1109.method_4758(class_3417.field_19344, 0.4f)
        );
        if (random.nextFloat() < 0.25f) {  // 25% chance
            demonFlash = 5; // 5 frames glitch
        }
        // Decaying by 0.92 per frame from 0.8, the shake stops after about 53 frames, once it
        // drops to 0.01.
        shake = 0.8f;
    }

    // Right after the panorama, which would cover anything painted before it.
    @Inject(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_766;method_3317(FF)V", shift = At.Shift.AFTER))
    private void renderCustom(class_332 ctx, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        int w = ctx.method_51421();
        int h = ctx.method_51443();

        // Dark base
        ctx.method_25294(0, 0, w, h, 0xFF000000);

        // Glitch overlay textures
        RenderSystem.enableBlend();
        // Stretches the texture over the whole screen at the current width and height.
        ctx.method_25290(GLITCH_TEXTURE, 0, 0, 0.0f, 0.0f, w, h, w, h);

        // Screen shake
        if (shake > 0.01f) {
            shake *= 0.92f;
            // Each frame's offset is random within ±shake/2 on x and y.
            ctx.method_51448().method_46416(
                    (random.nextFloat() - 0.5f) * shake,
                    (random.nextFloat() - 0.5f) * shake,
                    0.0f
            );
        }

        // Occasional RED demon flash
        if (demonFlash > 0) {
            // Counts frames, not ticks, so the flash lasts longer in time at lower frame rates.
            demonFlash--;
            // Alpha 0x66 keeps the red translucent over the glitch layer.
            ctx.method_25294(0, 0, w, h, 0x66FF0000);
        }

        // Creepy text in the bottom-right corner
        ctx.method_51433(
                class_310.method_1551().field_1772,
                "HELP ME",
                w - 70,
                h - 20,
                0xFFFF0000,
                false
        );
    }

    /**
     * Runs at the end of render, so this line is drawn over everything the screen painted.
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void renderSplash(class_332 ctx, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        ctx.method_51433(
                class_310.method_1551().field_1772,
                "ERROR 433 \u2013 CLIENT CORRUPTED",
                10,
                10,
                0xFFCC0000,
                false
        );
    }
}
