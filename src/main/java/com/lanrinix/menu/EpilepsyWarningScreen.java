/*
 * Full-screen photosensitivity warning shown before the title screen until Space, Enter or keypad
 * Enter is pressed. The static consumed flag records acceptance. TitleScreenMixin checks it on
 * each title-screen init and swaps this screen in while it is false. Acceptance opens a new title
 * screen, and nothing here clears the flag afterwards.
 */
package com.lanrinix.menu;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class EpilepsyWarningScreen extends class_437 {
    /**
     * Static so acceptance outlives this screen instance.
     */
    private static boolean consumed;

    public EpilepsyWarningScreen() {
        super(class_2561.method_43470("Epilepsy Warning"));
    }

    public static boolean consumed() {
        return consumed;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // An opaque near-black fill is drawn first so nothing behind the warning shows through.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF050505);
        context.method_27534(this.field_22793, class_2561.method_43470("EPILEPSY / PHOTOSENSITIVITY WARNING")
                .method_27695(class_124.field_1061, class_124.field_1067), this.field_22789 / 2, 40, 0xFFFFFF);
        context.method_27534(this.field_22793, class_2561.method_43470("LanriNix contains intense flashing lights,"), this.field_22789 / 2, 80, 0xCCCCCC);
        context.method_27534(this.field_22793, class_2561.method_43470("sudden audio spikes, camera shake, and disturbing imagery."), this.field_22789 / 2, 94, 0xCCCCCC);
        context.method_27534(this.field_22793, class_2561.method_43470("If you are sensitive to these effects, do not continue."), this.field_22789 / 2, 108, 0xCCCCCC);
        context.method_27534(this.field_22793, class_2561.method_43470("Press SPACE or ENTER to continue.").method_27692(class_124.field_1054), this.field_22789 / 2, this.field_22790 - 50, 0xFFFFFF);
        // Called last so any child widgets draw above the text.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_SPACE || keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            // Set before switching screens, because the new title screen's init reads it and would
            // otherwise reopen this warning.
            consumed = true;
            // Skips the switch if the screen has no client attached, but the key still counts as
            // handled.
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new class_442(true));
            }
            return true;
        }
        // Any other key gets the default handling.
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25422() {
        return false;
    }
}
