// Stand-in for Minecraft's Sprite (class_1058): a texture whose contents hold a 16x16 image.
package net.minecraft;

import java.awt.image.BufferedImage;

public class class_1058 {
    private final class_7764 contents;
    private BufferedImage image;

    public class_1058(class_7764 contents) { this.contents = contents; }

    public class_7764 method_45851() { return contents; }

    /** The first mip level as an ARGB image (NativeImage stores ABGR). */
    public BufferedImage stubImage() {
        if (image == null) {
            class_1011 n = contents.field_40540[0];
            image = new BufferedImage(n.method_4307(), n.method_4323(), BufferedImage.TYPE_INT_ARGB);
            for (int x = 0; x < n.method_4307(); x++)
                for (int y = 0; y < n.method_4323(); y++) {
                    int p = n.method_4315(x, y);
                    image.setRGB(x, y, p & 0xFF00FF00 | (p & 0xFF) << 16 | p >> 16 & 0xFF);
                }
        }
        return image;
    }

    /** A 16x16 sprite in a light two-tone 2x2 check whose average is exactly {@code rgb}. */
    public static class_1058 stubSolid(class_2960 id, int rgb) {
        class_1011 img = new class_1011(16, 16, false);
        for (int x = 0; x < 16; x++)
            for (int y = 0; y < 16; y++) {
                int d = ((x >> 1) + (y >> 1)) % 2 == 0 ? 1 : -1;
                img.method_4305(x, y, 0xFF000000 | tone(rgb & 255, d) << 16 | tone(rgb >> 8 & 255, d) << 8 | tone(rgb >> 16 & 255, d));
            }
        return new class_1058(new class_7764(id, img));
    }

    private static int tone(int c, int d) { return c + d * Math.min(10, Math.min(c, 255 - c)); }
}
