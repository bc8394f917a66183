// Stand-in for Minecraft's entity.ai.goal.Goal (class_1352): goals are kept, not run, in the stand-in game.
package net.minecraft;

public abstract class class_1352 {
}
