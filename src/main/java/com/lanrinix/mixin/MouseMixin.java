/*
 * After each mouse update, sends the player's yaw and forward input to
 * JumpscareController.noteLook so a turn-away or retreat after a scare is caught. While possession
 * locks movement, pitch is clamped to ±30 degrees. It returns early when there is no player.
 */
package com.lanrinix.mixin;

import com.lanrinix.jumpscare.JumpscareController;
import com.lanrinix.possess.PossessionController;

import net.minecraft.class_310;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_312.class)
public abstract class MouseMixin {
    @Shadow
    @Final
    private class_310 field_1779;

    @Inject(method = "updateMouse", at = @At("TAIL"))
    private void lanrinix$trackLook(CallbackInfo ci) {
        if (field_1779.field_1724 == null) {
            return;
        }
        // Called on every update, but noteLook acts only during its reaction window.
        JumpscareController.noteLook(field_1779.field_1724.method_36454(), field_1779.field_1724.field_3913.field_3905);
        if (PossessionController.movementLocked()) {
            // Clamp pitch toward the horizon while possessed.
            field_1779.field_1724.method_36457(Math.max(-30.0F, Math.min(30.0F, field_1779.field_1724.method_36455())));
        }
    }
}
