// Stand-in for Minecraft's registry.tag.BiomeTags (class_6908).
package net.minecraft;

public final class class_6908 {
    public static final class_6862<class_1959> field_36518 = class_6862.of("nether_wastes", "soul_sand_valley", "crimson_forest", "warped_forest", "basalt_deltas");
    public static final class_6862<class_1959> field_36509 = class_6862.of("ocean", "deep_ocean", "cold_ocean", "deep_cold_ocean", "lukewarm_ocean",
            "deep_lukewarm_ocean", "warm_ocean", "frozen_ocean", "deep_frozen_ocean");
}
