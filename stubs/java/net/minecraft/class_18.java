// Stand-in for Minecraft's world.PersistentState (class_18): kept in memory, so marking it dirty saves nothing.
package net.minecraft;

public abstract class class_18 {
    public void method_80() {
    }

    public abstract class_2487 method_75(class_2487 nbt);
}
