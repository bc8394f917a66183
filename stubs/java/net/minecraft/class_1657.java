// Stand-in for Minecraft's entity.player.PlayerEntity (class_1657): a named player with an offline-mode UUID.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    public final String name;

    protected class_1657(class_1937 world, String name) {
        super(class_1299.PLAYER, world);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public float method_5751() { return 1.62f; }

    public void method_7353(class_2561 message, boolean overlay) { }
}
