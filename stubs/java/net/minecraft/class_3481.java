// Stand-in for Minecraft's registry.tag.BlockTags (class_3481).
package net.minecraft;

public final class class_3481 {
    public static final class_6862<class_2248> field_15475 = class_6862.of("oak_log");
    public static final class_6862<class_2248> field_29822 = class_6862.of("dirt", "grass_block");
    public static final class_6862<class_2248> field_25806 = class_6862.of("stone", "deepslate");
    public static final class_6862<class_2248> field_15471 = class_6862.of("oak_planks");
    public static final class_6862<class_2248> field_15503 = class_6862.of("oak_leaves");
    public static final class_6862<class_2248> field_33757 = class_6862.of("bedrock", "spawner", "chest", "end_portal_frame");
}
