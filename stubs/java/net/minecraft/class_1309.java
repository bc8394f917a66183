// Stand-in for Minecraft's entity.LivingEntity (class_1309): health, attributes, attacker and death.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    public final class_8080 field_42108 = new class_8080();
    public float health;
    private class_1309 attacker;
    private long hurtUntil;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        health = (float) attribute(class_5134.field_23716);
    }

    public static class_5132.class_5133 method_26827() {
        return new class_5132.class_5133().method_26868(class_5134.field_23716, 20.0).method_26868(class_5134.field_23719, 0.7);
    }

    public double attribute(class_1320 attribute) {
        return type.attributes == null ? attribute.fallback() : type.attributes.values.getOrDefault(attribute, attribute.fallback());
    }

    @Override
    public boolean method_5709() { return true; }

    public class_1309 method_6065() { return attacker; }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (world.method_8510() < hurtUntil) {
            return false;
        }
        hurtUntil = world.method_8510() + 10;
        if (source.attacker() instanceof class_1309 living) {
            attacker = living;
        }
        health = this instanceof class_1657 ? Math.max(0.0f, health - amount) : health - amount;
        world.method_43128(null, x, y, z, health <= 0 ? method_6002() : method_6011(source), method_5634(), 1.0f, 1.0f);
        if (this instanceof class_1657 player) {
            System.out.printf("hurt %s %.1f (health %.1f)%n", player.name, amount, health);
        } else if (health <= 0 && !removed) {
            method_6078(source);
            method_31472();
        }
        return true;
    }

    public void method_6078(class_1282 source) { }
    protected class_3414 method_6002() { return null; }
    protected class_3414 method_6011(class_1282 source) { return null; }
}
