// Stand-in for Minecraft's DrawContext (class_332): paints fills, borders, text, item squares and sprites onto a BufferedImage
// at twice the GUI size, through the MatrixStack and the scissor stack, and keeps every visible string it drew.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.joml.Matrix4f;

public class class_332 {
    private static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 9);
    private static class_332 current;
    private final class_310 field_44656;
    private final class_4587 field_44657 = new class_4587();
    private final BufferedImage image;
    private final Graphics2D g;
    private final Deque<Rectangle> scissors = new ArrayDeque<>();
    private final List<String> text = new ArrayList<>();

    /**
     * The vertexConsumers argument is ignored; all drawing goes into an AWT image at twice the GUI
     * size, whereas Minecraft batches its quads through those consumers.
     */
    public class_332(class_310 client, class_4597.class_4598 vertexConsumers) {
        this.field_44656 = client;
        image = new BufferedImage(method_51421() * 2, method_51443() * 2, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setColor(new Color(0xFF404850));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setFont(FONT);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        current = this;
    }

    /** The painted frame (2 pixels per GUI unit). */
    public BufferedImage stubImage() { return image; }

    /** Every string drawn so far that was not clipped away, in drawing order. */
    public List<String> stubText() { return text; }

    private Graphics2D gfx() {
        Matrix4f m = field_44657.method_23760().method_23761();
        AffineTransform t = AffineTransform.getScaleInstance(2, 2);
        t.concatenate(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
        g.setTransform(t);
        return g;
    }

    private boolean visible(double x, double y, double w, double h) {
        Rectangle2D r = gfx().getTransform().createTransformedShape(new Rectangle2D.Double(x, y, w, h)).getBounds2D();
        Rectangle lim = new Rectangle(image.getWidth(), image.getHeight());
        if (!scissors.isEmpty()) lim = lim.intersection(scissors.peek());
        return r.intersects(lim);
    }

    public class_4587 method_51448() { return field_44657; }
    public int method_51421() { return field_44656.method_22683().method_4486(); }
    public int method_51443() { return field_44656.method_22683().method_4502(); }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        gfx().setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }


    public void method_49601(int x, int y, int width, int height, int color) {
        method_25294(x, y, x + width, y + 1, color);
        method_25294(x, y + height - 1, x + width, y + height, color);
        method_25294(x, y + 1, x + 1, y + height - 1, color);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        Rectangle r = gfx().getTransform().createTransformedShape(new Rectangle(x1, y1, x2 - x1, y2 - y1)).getBounds();
        scissors.push(scissors.isEmpty() ? r : r.intersection(scissors.peek()));
        clip();
    }

    public void method_44380() {
        scissors.pop();
        clip();
    }

    private void clip() {
        g.setTransform(new AffineTransform());
        g.setClip(scissors.isEmpty() ? null : scissors.peek());
    }

    public boolean method_58135(int x, int y) {
        if (scissors.isEmpty()) return true;
        Point2D p = gfx().getTransform().transform(new Point2D.Double(x, y), null);
        return scissors.peek().contains(p);
    }

    /**
     * Glyphs are painted one code point at a time in a 9-point AWT monospaced font, each advanced
     * by the stub width table, instead of with Minecraft's bitmap font glyphs.
     */
    public int method_51433(class_327 tr, String s, int x, int y, int color, boolean shadow) {
        if (s == null) return x;
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        int w = tr.method_1727(s);
        if (!s.isEmpty() && visible(x, y, w, 8)) text.add(s);
        if (shadow) paint(s, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000);
        paint(s, x, y, color);
        return x + w + (shadow ? 1 : 0);
    }

    private void paint(String s, float x, float y, int argb) {
        gfx().setColor(new Color(argb, true));
        for (int i = 0; i < s.length(); i += Character.charCount(s.codePointAt(i))) {
            int cp = s.codePointAt(i);
            g.drawString(new String(Character.toChars(cp)), x, y + 7);
            x += class_327.stubAdvance(cp);
        }
    }

    public int method_25303(class_327 tr, String s, int x, int y, int color) { return method_51433(tr, s, x, y, color, true); }
    public int method_27535(class_327 tr, class_2561 t, int x, int y, int color) { return method_51433(tr, t.getString(), x, y, color, true); }
    public void method_25300(class_327 tr, String s, int cx, int y, int color) { method_51433(tr, s, cx - tr.method_1727(s) / 2, y, color, true); }
    public void method_27534(class_327 tr, class_2561 t, int cx, int y, int color) { method_25300(tr, t.getString(), cx, y, color); }

    public void method_51438(class_327 tr, class_2561 t, int x, int y) { method_51434(tr, List.of(t), x, y); }

    public void method_51434(class_327 tr, List<class_2561> lines, int x, int y) {
        if (lines.isEmpty()) return;
        int w = 0;
        for (class_2561 l : lines) w = Math.max(w, tr.method_27525(l));
        int h = lines.size() * 10 - 2;
        int tx = x + 12, ty = y - 12;
        if (tx + w + 4 > method_51421()) tx = Math.max(4, x - 16 - w);
        ty = Math.max(4, Math.min(ty, method_51443() - h - 4));
        method_25294(tx - 3, ty - 3, tx + w + 3, ty + h + 3, 0xF0100010);
        method_49601(tx - 3, ty - 3, w + 6, h + 6, 0xFF5000FF);
        for (int i = 0; i < lines.size(); i++) method_27535(tr, lines.get(i), tx, ty + i * 10, 0xFFFFFFFF);
    }

    public void method_51427(class_1799 stack, int x, int y) { item(stack, x, y); }
    public void method_51445(class_1799 stack, int x, int y) { item(stack, x, y); }

    /**
     * Two flat squares in the item's colour are drawn and a draw line is recorded, instead of
     * rendering the item's model as Minecraft does.
     */
    private void item(class_1799 stack, int x, int y) {
        if (stack == null || stack.method_7960()) return;
        int rgb = stack.method_7909().getStubColor();
        method_25294(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | (rgb >> 1 & 0x7F7F7F));
        method_25294(x + 2, y + 2, x + 14, y + 14, 0xFF000000 | rgb);
        if (!visible(x, y, 16, 16)) return;
        Point2D p = g.getTransform().transform(new Point2D.Double(x, y), null);
        RenderSystem.STUB_DRAWS.add("gui item " + class_7923.field_41178.method_10221(stack.method_7909()) + " at "
                + Math.round(p.getX() / 2) + " " + Math.round(p.getY() / 2));
    }

    /**
     * The z argument is ignored and the sprite's image is scaled into the rectangle, whereas
     * Minecraft draws a textured quad at that depth.
     */
    public void method_25298(int x, int y, int z, int width, int height, class_1058 sprite) {
        gfx().drawImage(sprite.stubImage(), x, y, width, height, null);
    }

    static boolean stubIsGui(Matrix4f m) { return current != null && m == current.field_44657.method_23760().method_23761(); }

    static void stubPaintLines(List<float[]> v) {
        Graphics2D g = current.g;
        g.setTransform(AffineTransform.getScaleInstance(2, 2));
        g.setStroke(new BasicStroke(0.5f));
        for (int i = 0; i + 1 < v.size(); i += 2) {
            float[] a = v.get(i), b = v.get(i + 1);
            g.setColor(new Color(a[3], a[4], a[5], a[6]));
            g.draw(new Line2D.Float(a[0], a[1], b[0], b[1]));
        }
    }

    /** Paints a 3D-rendered item as a square in its colour when it is drawn through this context's own matrices. */
    public static void stubPaint3D(class_4587 matrices, int rgb) {
        class_332 c = current;
        if (c == null || matrices != c.field_44657) return;
        Matrix4f m = matrices.method_23760().method_23761();
        float s = Math.max(1f, (float) Math.hypot(m.m00(), m.m01()));
        c.g.setTransform(AffineTransform.getScaleInstance(2, 2));
        c.g.setColor(new Color(0xFF000000 | rgb));
        c.g.fill(new Rectangle2D.Float(m.m30() - s / 2, m.m31() - s / 2, s, s));
    }
}
