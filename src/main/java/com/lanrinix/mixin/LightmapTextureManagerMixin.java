/*
 * Scales the float local at ordinal 6 in the lightmap update by 1 − 0.55 × lightmapPulse; a pulse
 * of 1 leaves 45% of the value.
 */
package com.lanrinix.mixin;

import com.lanrinix.visual.VisualBreakdown;

import net.minecraft.class_765;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_765.class)
public abstract class LightmapTextureManagerMixin {
    @ModifyVariable(method = "update", at = @At("STORE"), ordinal = 6)
    private float lanrinix$darkPulse(float gamma) {
        return gamma * (1.0F - VisualBreakdown.lightmapPulse() * 0.55F);
    }
}
