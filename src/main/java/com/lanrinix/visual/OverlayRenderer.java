/*
 * Draws the client's full-screen horror overlays on every frame. It reads effect strengths from
 * VisualBreakdown, ParanoiaEngine, PossessionController, RealityCollapse and JumpscareController,
 * and turns each one into a tinted rectangle or a stretched texture. Layers are drawn in a fixed
 * order, so later ones sit on top: inversion, color washes, chromatic bands, noise textures,
 * corruption blocks, scanlines, the shadow figure, the tunnel, the jumpscare, and last the edge
 * bars. Random placement uses the Random that VisualBreakdown owns, so drawing and ticking both
 * advance one shared sequence.
 */
package com.lanrinix.visual;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.lanrinix.LanriNix;
import com.lanrinix.collapse.RealityCollapse;
import com.lanrinix.engine.ParanoiaEngine;
import com.lanrinix.jumpscare.JumpscareController;
import com.lanrinix.possess.PossessionController;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_757;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public final class OverlayRenderer {
    /**
     * Texture ids live in the mod's own namespace, and drawFullscreen or ctx.method_25290 stretch
     * them over the given rectangle.
     */
    private static final class_2960 STATIC_TEX = new class_2960(LanriNix.MOD_ID, "textures/misc/static.png");
    private static final class_2960 VHS_TEX = new class_2960(LanriNix.MOD_ID, "textures/misc/vhs.png");
    private static final class_2960 SHADOW_TEX = new class_2960(LanriNix.MOD_ID, "textures/misc/shadow_figure.png");
    private static final class_2960 JUMPSCARE_TEX = new class_2960(LanriNix.MOD_ID, "textures/misc/jumpscare.png");
    private static final class_2960 TEAR_TEX = new class_2960(LanriNix.MOD_ID, "textures/misc/tearing.png");
    private static final class_2960 CORRUPT_TEX = new class_2960(LanriNix.MOD_ID, "textures/misc/corruption.png");

    private OverlayRenderer() {
    }

    public static void render(class_332 ctx, float tickDelta) {
        class_310 mc = class_310.method_1551();
        // Without a player or a world nothing is drawn, so every later step may use mc's state
        // freely.
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        int w = mc.method_22683().method_4486();
        int h = mc.method_22683().method_4502();
        Random rnd = VisualBreakdown.random();
        float norm = ParanoiaEngine.normalized();

        if (VisualBreakdown.invert() > 0.4f) {
            // Inverting blend: white fill flips the colors already on screen
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            // With a white source, the result is src*(1-dst) + dst*(1-src) = 1-dst, which inverts
            // every pixel already drawn. invert() is 1 while a flash is held and then decays by
            // 0.45 per tick to 0.45 and 0.2025, so the test above is true for two ticks.
            RenderSystem.blendFuncSeparate(
                    GlStateManager.class_4535.ONE_MINUS_DST_COLOR,
                    GlStateManager.class_4534.ONE_MINUS_SRC_COLOR,
                    GlStateManager.class_4535.ONE,
                    GlStateManager.class_4534.ZERO
            );
            // A GUI fill would set its own blend: the white quad goes through the tessellator instead.
            RenderSystem.setShader(class_757::method_34540);
            class_289 tess = class_289.method_1348();
            class_287 buf = tess.method_1349();
            Matrix4f mat = ctx.method_51448().method_23760().method_23761();
            buf.method_1328(class_293.class_5596.field_27382, class_290.field_1576);
            buf.method_22918(mat, 0, h, 0).method_1336(255, 255, 255, 255).method_1344();
            buf.method_22918(mat, w, h, 0).method_1336(255, 255, 255, 255).method_1344();
            buf.method_22918(mat, w, 0, 0).method_1336(255, 255, 255, 255).method_1344();
            buf.method_22918(mat, 0, 0, 0).method_1336(255, 255, 255, 255).method_1344();
            tess.method_1350();
            // The default blend is restored here because every layer after this one expects
            // ordinary alpha blending, not inversion.
            RenderSystem.defaultBlendFunc();
        }

        float red = VisualBreakdown.redFlash();
        if (red > 0.02f) {
            // Colors are packed as alpha in the top byte over a 24-bit RGB value. For example, red
            // 0.5 gives a = 90 and color 0x5A8B0000.
            int a = (int) (180 * red);
            ctx.method_25294(0, 0, w, h, (a << 24) | 0x8B0000);
        }

        float possessed = PossessionController.overlay();
        if (possessed > 0.02f) {
            // possessed is capped at 1 before scaling, so this wash never goes past alpha 150.
            int a = (int) (150 * Math.min(1f, possessed));
            ctx.method_25294(0, 0, w, h, (a << 24) | 0x2A0033);
        }

        float chroma = VisualBreakdown.chromaAmount();
        if (chroma > 0.05f) {
            // Two translucent bands are drawn, red shifted left and blue shifted right. For
            // example, chroma 0.5 gives a shift of 11 pixels and alpha 35.
            int shift = (int) (4 + chroma * 14);
            int a = (int) (70 * chroma);
            ctx.method_25294(-shift, 0, w - shift, h, (a << 24) | 0xFF2211);
            ctx.method_25294(shift, 0, w + shift, h, (a << 24) | 0x1122FF);
        }

        // Each texture layer passes its strength scaled down as the alpha. drawFullscreen skips
        // any layer whose alpha is 0.01 or less.
        drawFullscreen(ctx, STATIC_TEX, w, h, VisualBreakdown.staticAmount() * 0.55f, 1f, 1f, 1f);
        drawFullscreen(ctx, VHS_TEX, w, h, VisualBreakdown.vhsAmount() * 0.4f, 1f, 1f, 1f);
        drawFullscreen(ctx, TEAR_TEX, w, h, VisualBreakdown.tearAmount() * 0.35f, 1f, 1f, 1f);

        if (VisualBreakdown.pixelCorrupt() > 0.08f) {
            // The block count and alpha grow with corruption. For example, 0.5 gives 20 blocks at
            // alpha 110, each 4–21 px wide and 2–13 px tall. Math.max(1, …) keeps nextInt valid
            // when the window size is 0.
            int blocks = 6 + (int) (VisualBreakdown.pixelCorrupt() * 28);
            for (int i = 0; i < blocks; i++) {
                int bw = 4 + rnd.nextInt(18);
                int bh = 2 + rnd.nextInt(12);
                int x = rnd.nextInt(Math.max(1, w));
                int y = rnd.nextInt(Math.max(1, h));
                int a = (int) (40 + VisualBreakdown.pixelCorrupt() * 140);
                int col = rnd.nextBoolean() ? 0x110000 : (rnd.nextBoolean() ? 0xFFFFFF : 0x220022);
                ctx.method_25294(x, y, x + bw, y + bh, (a << 24) | col);
            }
            // The tint of 1.2, 0.7, 0.7 clamps to RGB 255, 178, 178, giving the texture a reddish
            // cast.
            drawFullscreen(ctx, CORRUPT_TEX, w, h, VisualBreakdown.pixelCorrupt() * 0.25f, 1.2f, 0.7f, 0.7f);
        }

        if (VisualBreakdown.vhsAmount() > 0.1f) {
            // The number of scanlines follows overall paranoia, not vhsAmount. For example, norm
            // 0.5 gives 13 lines of 1–3 px each.
            int scan = 4 + (int) (norm * 18);
            for (int i = 0; i < scan; i++) {
                int y = rnd.nextInt(Math.max(1, h));
                int lineH = 1 + rnd.nextInt(3);
                int a = (int) (30 + VisualBreakdown.vhsAmount() * 90);
                ctx.method_25294(0, y, w, y + lineH, (a << 24) | 0xD0D0D0);
            }
        }

        float shadow = VisualBreakdown.shadowCorner();
        // The shadow figure shows on a random share of frames, with chance 0.45 + norm. Once norm
        // reaches 0.55 the chance is 1.
        if (shadow > 0.15f && rnd.nextFloat() < 0.45f + norm) {
            int sw = (int) (w * (0.18f + norm * 0.12f));
            int sh = (int) (h * (0.42f + norm * 0.2f));
            boolean left = rnd.nextBoolean();
            // The figure pokes a sixth of its width off the screen's left or right edge. For
            // example, w = 1000 and norm 0.5 give sw = 240, so x is -40 on the left or 800 on the
            // right.
            int x = left ? -sw / 6 : w - sw + sw / 6;
            // The figure is anchored to the bottom edge and offset by up to 8 times method_15374
            // of the paranoia tick count, so its height varies over time.
            int y = h - sh + (int) (class_3532.method_15374(ParanoiaEngine.ticks() * 0.2f) * 8);
            RenderSystem.enableBlend();
            RenderSystem.setShaderColor(0.05f, 0.05f, 0.07f, 0.25f + shadow * 0.55f);
            ctx.method_25290(SHADOW_TEX, x, y, 0f, 0f, sw, sh, sw, sh);
            // The shader color is reset to white so later texture draws are not left dark and
            // translucent.
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        }

        float tunnel = RealityCollapse.tunnel();
        if (tunnel > 0.01f) {
            // The inset grows to 0.42 of the shorter side. For example, h = 500 at tunnel 1 gives
            // a 210 px black border. The side bars run only from inset to h - inset, so they do
            // not overlap the top and bottom bars.
            int inset = (int) (Math.min(w, h) * tunnel * 0.42f);
            int a = (int) (230 * tunnel);
            ctx.method_25294(0, 0, w, inset, a << 24);
            ctx.method_25294(0, h - inset, w, h, a << 24);
            ctx.method_25294(0, inset, inset, h - inset, a << 24);
            ctx.method_25294(w - inset, inset, w, h - inset, a << 24);
        }

        if (JumpscareController.fullscreen() > 0.05f) {
            float a = JumpscareController.fullscreen();
            // A black backdrop at up to alpha 200 dims the scene before the jumpscare texture is
            // drawn at alpha a over the whole screen.
            ctx.method_25294(0, 0, w, h, ((int) (a * 200) << 24) | 0x000000);
            RenderSystem.enableBlend();
            RenderSystem.setShaderColor(1f, 1f, 1f, a);
            ctx.method_25290(JUMPSCARE_TEX, 0, 0, 0f, 0f, w, h, w, h);
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        }

        if (norm > 0.08f) {
            // Two 8 px bars along the top and bottom edges darken with paranoia. For example, norm
            // 0.5 gives alpha 55.
            int vig = (int) (norm * 110);
            ctx.method_25294(0, 0, w, 8, vig << 24);
            ctx.method_25294(0, h - 8, w, h, vig << 24);
        }
    }

    /**
     * Stretches one texture across the screen once, with UVs from 0 to 1 on each axis. The shader
     * color is set to white so the tint comes only from the per-vertex color. Each channel is
     * clamped to 0..255, so values above 1 saturate rather than wrap. Blend is switched off at the
     * end, which is why the shadow and jumpscare steps enable it again before drawing.
     */
    private static void drawFullscreen(class_332 ctx, class_2960 tex, int w, int h, float a, float r, float g, float b) {
        if (a <= 0.01f) return;
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(class_757::method_34543);
        RenderSystem.setShaderTexture(0, tex);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        class_289 tess = class_289.method_1348();
        class_287 buf = tess.method_1349();
        Matrix4f mat = ctx.method_51448().method_23760().method_23761();
        int ca = class_3532.method_15340((int) (a * 255), 0, 255);
        int cr = class_3532.method_15340((int) (r * 255), 0, 255);
        int cg = class_3532.method_15340((int) (g * 255), 0, 255);
        int cb = class_3532.method_15340((int) (b * 255), 0, 255);
        buf.method_1328(class_293.class_5596.field_27382, class_290.field_1575);
        buf.method_22918(mat, 0, h, 0).method_22913(0, 1).method_1336(cr, cg, cb, ca).method_1344();
        buf.method_22918(mat, w, h, 0).method_22913(1, 1).method_1336(cr, cg, cb, ca).method_1344();
        buf.method_22918(mat, w, 0, 0).method_22913(1, 0).method_1336(cr, cg, cb, ca).method_1344();
        buf.method_22918(mat, 0, 0, 0).method_22913(0, 0).method_1336(cr, cg, cb, ca).method_1344();
        tess.method_1350();
        RenderSystem.disableBlend();
    }
}
