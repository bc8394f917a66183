// Stand-in for Minecraft's entity.ai.pathing.EntityNavigation (class_1408): walks straight toward the target, no pathfinding.
package net.minecraft;

public class class_1408 {
    private final class_1308 mob;
    private class_1297 target;
    private double speed;

    public class_1408(class_1308 mob) {
        this.mob = mob;
    }

    public boolean method_6335(class_1297 target, double speed) {
        this.target = target;
        this.speed = speed;
        return true;
    }

    void tick() {
        if (target == null) {
            return;
        }
        class_243 to = target.method_19538().method_1020(mob.method_19538());
        if (to.method_1033() < 1.5 || target.removed) {
            target = null;
            return;
        }
        class_243 step = to.method_1029().method_1021(speed * mob.attribute(class_5134.field_23719));
        mob.method_5814(mob.x + step.field_1352, mob.y + step.field_1351, mob.z + step.field_1350);
    }
}
