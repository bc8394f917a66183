package com.lanrinix;

import com.lanrinix.entity.CalamityWraithEntity;
import com.lanrinix.entity.DashHorrorEntity;
import com.lanrinix.entity.DemonEntity;
import com.lanrinix.entity.HorrorStalkerEntity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

/**
 * Each entity type is registered as a static initializer runs, under the id lanrinix:<name>. Those
 * ids are stored with saved entities, so renaming one leaves existing mobs of that type
 * unrecognised.
 */
public final class HorrorEntities {
    public static final class_1299<HorrorStalkerEntity> STALKER = class_2378.method_10230(
        class_7923.field_41177,
        new class_2960(LanriNix.MOD_ID, "stalker"),
        FabricEntityTypeBuilder.create(class_1311.field_6302, HorrorStalkerEntity::new)
            .dimensions(class_4048.method_18385(0.6f, 2.9f))
            .trackRangeBlocks(96)
            .build()
    );

    public static final class_1299<CalamityWraithEntity> WRAITH = class_2378.method_10230(
        class_7923.field_41177,
        new class_2960(LanriNix.MOD_ID, "calamity_wraith"),
        FabricEntityTypeBuilder.create(class_1311.field_6302, CalamityWraithEntity::new)
            .dimensions(class_4048.method_18385(0.9f, 3.2f))
            .trackRangeBlocks(128)
            .build()
    );

    public static final class_1299<DashHorrorEntity> DASH = class_2378.method_10230(
        class_7923.field_41177,
        new class_2960(LanriNix.MOD_ID, "dash_horror"),
        FabricEntityTypeBuilder.create(class_1311.field_6302, DashHorrorEntity::new)
            .dimensions(class_4048.method_18385(0.7f, 2.4f))
            .trackRangeBlocks(64)
            .build()
    );

    public static final class_1299<DemonEntity> DEMON = class_2378.method_10230(
        class_7923.field_41177,
        new class_2960(LanriNix.MOD_ID, "demon"),
        FabricEntityTypeBuilder.create(class_1311.field_6302, DemonEntity::new)
            .dimensions(class_4048.method_18385(0.6f, 2.9f))
            .trackRangeBlocks(96)
            .build()
    );

    private HorrorEntities() {}

    /**
     * The first reference to a field here loads the class, which registers all four types before
     * their default attributes are attached. Every type above needs a matching line here.
     */
    public static void register() {
        FabricDefaultAttributeRegistry.register(STALKER, HorrorStalkerEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(WRAITH, CalamityWraithEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(DASH, DashHorrorEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(DEMON, DemonEntity.createAttributes());
    }
}
