// Stand-in for Minecraft's Window (class_1041): a 640x360 window at GUI scale 1.
package net.minecraft;

public final class class_1041 {
    private final int width = 640, height = 360;

    public long method_4490() { return 1L; }
    public int method_4486() { return width; }
    public int method_4502() { return height; }
}
