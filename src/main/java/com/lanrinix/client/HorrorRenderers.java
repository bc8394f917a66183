/*
 * Client-only wiring that gives each of the four entity types in HorrorEntities the same renderer
 * class, differing only in the texture path under the mod's namespace. register() hands the
 * registry one factory lambda per type, and each call of a lambda builds a new DarkRenderer from
 * the context the registry passes in.
 */
package com.lanrinix.client;

import com.lanrinix.HorrorEntities;
import com.lanrinix.LanriNix;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1314;
import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_566;
import net.minecraft.class_927;

@Environment(EnvType.CLIENT)
public final class HorrorRenderers {
    /**
     * Each identifier pairs LanriNix.MOD_ID with an asset path, so the file must exist at that
     * path in the mod's resources for the texture to resolve.
     */
    private static final class_2960 STALKER_TEX = new class_2960(LanriNix.MOD_ID, "textures/entity/stalker.png");
    private static final class_2960 WRAITH_TEX  = new class_2960(LanriNix.MOD_ID, "textures/entity/wraith.png");
    private static final class_2960 DASH_TEX    = new class_2960(LanriNix.MOD_ID, "textures/entity/dash.png");
    private static final class_2960 DEMON_TEX   = new class_2960(LanriNix.MOD_ID, "textures/entity/demon.png");

    private HorrorRenderers() {}

    public static void register() {
        EntityRendererRegistry.register(HorrorEntities.STALKER, ctx -> new DarkRenderer<>(ctx, STALKER_TEX));
        EntityRendererRegistry.register(HorrorEntities.WRAITH, ctx -> new DarkRenderer<>(ctx, WRAITH_TEX));
        EntityRendererRegistry.register(HorrorEntities.DASH, ctx -> new DarkRenderer<>(ctx, DASH_TEX));
        EntityRendererRegistry.register(HorrorEntities.DEMON, ctx -> new DarkRenderer<>(ctx, DEMON_TEX));
    }

    @Environment(EnvType.CLIENT)
    private static final class DarkRenderer<T extends class_1314> extends class_927<T, class_566<T>> {
        private final class_2960 texture;

        DarkRenderer(class_5617.class_5618 ctx, class_2960 texture) {
            // The model is built from the part that ctx.method_32167 returns for
            // class_5602.field_27560, so all four entities share one model shape and differ only
            // in texture.
            super(ctx, new class_566<>(ctx.method_32167(class_5602.field_27560)), 0.5f);
            this.texture = texture;
        }

        @Override
        public class_2960 method_3931(T entity) { return texture; }
    }
}
