// Stand-in for Minecraft's client.render.LightmapTextureManager (class_765): the brightness the stand-in game paints with;
// its seventh float local (the parameter is the first) is the gamma, as in the game.
package net.minecraft;

public class class_765 {
    public float brightness = 1.0f;

    public void method_3313(float delta) {
        class_310 client = class_310.method_1551();
        float time = client.field_1687.method_8532() % 24000L;
        float skyDarkness = time > 12500 && time < 23500 ? 0.3f : 0.0f;
        float light = client.field_1687.method_22339(client.field_1724.method_24515()) / 15.0f;
        float darkness = 0.0f;
        float flicker = 1.0f;
        float gamma = 1.0f;
        brightness = Math.max(0.0f, Math.min(1.0f, light * (1.0f - skyDarkness) * (1.0f - darkness) * flicker * gamma));
    }
}
