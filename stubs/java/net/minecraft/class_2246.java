// Stand-in for Minecraft's block.Blocks (class_2246): the blocks the mod and the stand-in game name.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 AIR = reg("air", new class_2248(0.0f, false));
    public static final class_2248 field_9987 = reg("bedrock", new class_2248(-1.0f, false));
    public static final class_2248 field_10034 = reg("chest", new class_2248(2.5f, true));
    public static final class_2248 field_10219 = reg("grass_block", new class_2248(0.6f, false));
    public static final class_2248 field_10260 = reg("spawner", new class_2248(5.0f, true));
    public static final class_2248 field_10340 = reg("stone", new class_2248(1.5f, false));
    public static final class_2248 field_10398 = reg("end_portal_frame", new class_2248(-1.0f, false));
    public static final class_2248 field_10443 = reg("ender_chest", new class_2248(22.5f, true));
    public static final class_2248 field_10445 = reg("cobblestone", new class_2248(2.0f, false));
    public static final class_2248 field_10515 = reg("netherrack", new class_2248(0.4f, false));
    public static final class_2248 field_10540 = reg("obsidian", new class_2248(50.0f, false));
    public static final class_2248 field_10566 = reg("dirt", new class_2248(0.5f, false));
    public static final class_2248 field_28888 = reg("deepslate", new class_2248(3.0f, false));
    public static final class_2248 field_37568 = reg("sculk", new class_2248(0.2f, false));

    static {
        // These blocks get no field of their own, so code can reach them only through
        // class_7923.BLOCK, unlike Minecraft, where each has one.
        reg("oak_log", new class_2248(2.0f, false));
        reg("oak_planks", new class_2248(2.0f, false));
        reg("oak_leaves", new class_2248(0.2f, false));
        reg("water", new class_2248(100.0f, false));
        reg("lava", new class_2248(100.0f, false));
        reg("oak_door", new class_2323(3.0f));
        reg("torch", new class_2527(0.0f));
        reg("glass", new class_4262(0.3f));
        reg("glass_pane", new class_2389(0.3f));
    }

    private static class_2248 reg(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.BLOCK, block.id = new class_2960(id), block);
    }
}
