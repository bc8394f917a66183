/*
 * Hooks the end of fog setup and background rendering. Fog is pulled toward the camera as
 * VisualBreakdown.fogPush grows, and the fog and clear colours are tinted while
 * RealityCollapse.skyFlicker is high. Both hooks run after the target method, so their
 * RenderSystem values replace the ones it just set.
 */
package com.lanrinix.mixin;

import com.mojang.blaze3d.systems.RenderSystem;
import com.lanrinix.collapse.RealityCollapse;
import com.lanrinix.visual.VisualBreakdown;

import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_6854;
import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_758.class)
public abstract class BackgroundRendererMixin {
    @Inject(method = "applyFog", at = @At("TAIL"))
    private static void lanrinix$tunnelFog(class_4184 camera, class_758.class_4596 fogType, float viewDistance, boolean thickFog, float tickDelta, CallbackInfo ci) {
        float push = VisualBreakdown.fogPush();
        // A negligible push leaves the target's fog untouched.
        if (push <= 0.01F) {
            return;
        }
        // At push 0 fog spans 25% to 75% of view distance; at push 1 it spans 5% to 35%, e.g. 5 to
        // 35 for a distance of 100.
        float start = viewDistance * (0.05F + (1.0F - push) * 0.2F);
        float end = viewDistance * (0.35F + (1.0F - push) * 0.4F);
        RenderSystem.setShaderFogStart(start);
        // Keeps the end at least 2 beyond the start so the fog range never collapses or inverts at
        // small distances.
        RenderSystem.setShaderFogEnd(Math.max(end, start + 2.0F));
        RenderSystem.setShaderFogShape(class_6854.field_36350);
        if (RealityCollapse.skyFlicker() > 0.5F) {
            RenderSystem.setShaderFogColor(0.25F, 0.0F, 0.0F, 1.0F);
        }
    }

    @Inject(method = "render", at = @At("TAIL"))
    private static void lanrinix$skyFlicker(class_4184 camera, float tickDelta, class_638 world, int viewDistance, float skyDarkness, CallbackInfo ci) {
        // The stronger threshold is tested first. Between 0.1 and 0.5 a near-black blue is used;
        // at or below 0.1 the target's clear colour stays.
        if (RealityCollapse.skyFlicker() > 0.5F) {
            // Brief red flash on the sky clear value itself.
            RenderSystem.clearColor(0.4F, 0.0F, 0.0F, 1.0F);
        } else if (RealityCollapse.skyFlicker() > 0.1F) {
            RenderSystem.clearColor(0.02F, 0.02F, 0.05F, 1.0F);
        }
    }
}
