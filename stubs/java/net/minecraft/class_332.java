// Stand-in for Minecraft's client.gui.DrawContext (class_332): paints fills, text and PNG textures into the frame image.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class class_332 {
    private static final Map<class_2960, BufferedImage> TEXTURES = new HashMap<>();
    private final class_310 client;
    private final class_4587 matrices = new class_4587();

    public class_332(class_310 client) {
        this.client = client;
    }

    public int method_51421() { return client.method_22683().method_4486(); }
    public int method_51443() { return client.method_22683().method_4502(); }
    public class_4587 method_51448() { return matrices; }

    private static Graphics2D graphics() {
        return class_310.method_1551().frame.createGraphics();
    }

    // The GUI render layer sets its own translucent blend, whatever blend was set before.
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        fill(Math.min(x1, x2) + dx(), Math.min(y1, y2) + dy(), Math.abs(x2 - x1), Math.abs(y2 - y1), color, false);
    }

    /**
     * u, v and the texture size are ignored: the whole image is stretched into the box, unlike
     * Minecraft, which draws that region only.
     */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        paint(texture, x + dx(), y + dy(), width, height, RenderSystem.shaderColor[3]);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        Graphics2D g = graphics();
        method_51433(renderer, text.getString(), centerX - g.getFontMetrics().stringWidth(text.getString()) / 2, y, text.color() >= 0 ? text.color() : color, true);
        g.dispose();
    }

    /**
     * shadow is ignored; no shadow is drawn.
     */
    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        Graphics2D g = graphics();
        g.setColor(new Color((color & 0xFC000000) == 0 ? color | 0xFF000000 : color, true));
        g.drawString(text, x + dx(), y + dy() + g.getFontMetrics().getAscent());
        int end = x + g.getFontMetrics().stringWidth(text);
        g.dispose();
        return end;
    }

    private int dx() { return (int) matrices.method_23760().method_23761().m30(); }
    private int dy() { return (int) matrices.method_23760().method_23761().m31(); }

    static void fill(int x, int y, int width, int height, int color, boolean inverting) {
        Graphics2D g = graphics();
        if (inverting) {
            g.setXORMode(Color.BLACK);
        }
        g.setColor(new Color(color, true));
        g.fillRect(x, y, width, height);
        g.dispose();
    }

    static BufferedImage texture(class_2960 id) {
        return id == null ? null : TEXTURES.computeIfAbsent(id, key -> {
            try (InputStream in = class_332.class.getResourceAsStream("/assets/" + key.getNamespace() + "/" + key.getPath())) {
                return ImageIO.read(in);
            } catch (Exception e) {
                System.out.println("missing texture " + key);
                return new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
            }
        });
    }

    static void paint(class_2960 id, int x, int y, int width, int height, float alpha) {
        BufferedImage image = texture(id);
        if (image != null && width > 0 && height > 0) {
            Graphics2D g = graphics();
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0.0f, Math.min(1.0f, alpha))));
            g.drawImage(image, x, y, width, height, null);
            g.dispose();
        }
    }
}
