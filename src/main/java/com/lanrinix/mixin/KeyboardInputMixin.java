/*
 * While PossessionController locks movement, this overwrites the keyboard input's direction flags
 * and axis values after its own tick. The player then moves as the controller directs, whatever
 * keys are held. A dead zone of ±0.05 keeps tiny values from setting a direction flag.
 */
package com.lanrinix.mixin;

import com.lanrinix.possess.PossessionController;

import net.minecraft.class_743;
import net.minecraft.class_744;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_743.class)
public abstract class KeyboardInputMixin extends class_744 {
    @Inject(method = "tick", at = @At("TAIL"))
    private void lanrinix$possessMovement(boolean slowDown, float slowDownFactor, CallbackInfo ci) {
        if (!PossessionController.movementLocked()) {
            return;
        }
        this.field_3910 = PossessionController.forward() > 0.05F;
        this.field_3909 = false;
        this.field_3908 = PossessionController.sideways() > 0.05F;
        this.field_3906 = PossessionController.sideways() < -0.05F;
        this.field_3905 = PossessionController.forward();
        this.field_3907 = PossessionController.sideways();
        // Sprint overrides forward to full strength even if the controller's forward value was
        // lower.
        if (PossessionController.sprint()) {
            this.field_3910 = true;
            this.field_3905 = 1.0F;
        }
    }
}
