// Stand-in for Minecraft's entity.EntityType (class_1299): a factory, dimensions, its registry id and default attributes.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> PLAYER = vanilla("player", null, 0.6f, 1.8f);
    public static final class_1299<class_1642> field_6051 = vanilla("zombie", class_1642::new, 0.6f, 1.95f);
    public static final class_1299<class_1628> field_6079 = vanilla("spider", class_1628::new, 1.4f, 0.9f);
    public static final class_1299<class_1560> field_6091 = vanilla("enderman", class_1560::new, 0.6f, 2.9f);

    private final class_4049<T> factory;
    public final class_4048 dimensions;
    public class_2960 id;
    public class_5132.class_5133 attributes;

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    public class_1299(class_4049<T> factory, class_4048 dimensions) {
        this.factory = factory;
        this.dimensions = dimensions;
    }

    private static <T extends class_1297> class_1299<T> vanilla(String id, class_4049<T> factory, float width, float height) {
        return class_2378.method_10230(class_7923.field_41177, new class_2960(id), new class_1299<>(factory, class_4048.method_18385(width, height)));
    }

    public T method_5883(class_1937 world) {
        return factory.create(this, world);
    }
}
