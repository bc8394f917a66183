// Stand-in for Minecraft's world.biome.BiomeKeys (class_1972).
package net.minecraft;

public final class class_1972 {
    public static final class_5321<class_1959> PLAINS = key("plains");
    public static final class_5321<class_1959> field_9471 = key("swamp");
    public static final class_5321<class_1959> field_9475 = key("dark_forest");
    public static final class_5321<class_1959> field_22075 = key("warped_forest");
    public static final class_5321<class_1959> field_22076 = key("soul_sand_valley");
    public static final class_5321<class_1959> field_23859 = key("basalt_deltas");
    public static final class_5321<class_1959> field_28107 = key("dripstone_caves");
    public static final class_5321<class_1959> field_29218 = key("lush_caves");
    public static final class_5321<class_1959> field_37543 = key("deep_dark");
    public static final class_5321<class_1959> field_38748 = key("mangrove_swamp");

    /**
     * These keys carry no biome registry, unlike Minecraft's registry-scoped keys.
     */
    public static class_5321<class_1959> key(String id) {
        return new class_5321<>(new class_2960(id));
    }
}
