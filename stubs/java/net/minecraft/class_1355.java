// Stand-in for Minecraft's entity.ai.goal.GoalSelector (class_1355).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1355 {
    public final List<class_1352> goals = new ArrayList<>();

    /**
     * Priority is ignored here.
     */
    public void method_6277(int priority, class_1352 goal) {
        goals.add(goal);
    }
}
