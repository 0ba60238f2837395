// Stand-in for Minecraft's NativeImage (class_1011): pixels in memory, packed ABGR as the game's getColor returns them.
package net.minecraft;

public final class class_1011 implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int method_4307() { return width; }
    public int method_4323() { return height; }

    public int method_4315(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) throw new IllegalArgumentException("(" + x + ", " + y + ") outside of " + width + "x" + height);
        return pixels[x + y * width];
    }

    public void method_4305(int x, int y, int color) {
        if (x < 0 || y < 0 || x >= width || y >= height) throw new IllegalArgumentException("(" + x + ", " + y + ") outside of " + width + "x" + height);
        pixels[x + y * width] = color;
    }

    /**
     * Closing frees nothing and the pixels stay readable, whereas the game's image throws once it
     * has been closed.
     */
    @Override
    public void close() {}
}
