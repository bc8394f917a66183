// Stand-in for Minecraft's client.render.entity.model.EndermanEntityModel (class_566).
package net.minecraft;

public class class_566<T extends class_1309> {
    public class_566(class_630 root) {
    }
}
