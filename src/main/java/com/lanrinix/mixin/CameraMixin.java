/*
 * Adds VisualBreakdown's shake and positional jitter on top of the rotation and position the
 * camera's update has just computed each frame. field_18718 takes shakeYaw unclamped, and
 * field_18717 takes shakePitch clamped to -90..90. The position is moved by microOffset through
 * the shadowed getter and setter.
 */
package com.lanrinix.mixin;

import com.lanrinix.visual.VisualBreakdown;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_243;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4184.class)
public abstract class CameraMixin {
    @Shadow
    private float field_18718;

    @Shadow
    private float field_18717;

    @Shadow
    protected abstract void method_19327(double x, double y, double z);

    @Shadow
    public abstract class_243 method_19326();

    @Inject(method = "update", at = @At("TAIL"))
    private void lanrinix$distortCamera(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta, CallbackInfo ci) {
        field_18718 += VisualBreakdown.shakeYaw();
        // The clamp keeps the shaken value within straight up and straight down.
        field_18717 = Math.max(-90.0F, Math.min(90.0F, field_18717 + VisualBreakdown.shakePitch()));
        class_243 offset = VisualBreakdown.microOffset();
        class_243 pos = this.method_19326();
        // The offset is relative to the position update just set, so it does not build up across
        // frames.
        this.method_19327(pos.field_1352 + offset.field_1352, pos.field_1351 + offset.field_1351, pos.field_1350 + offset.field_1350);
    }
}
