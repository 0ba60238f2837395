// Stand-in for Minecraft's Direction (class_2350) and its Axis (class_2350.class_2351).
package net.minecraft;

public enum class_2350 implements class_3542 {
    field_11033(0, -1, 0, -1), field_11036(0, 1, 0, -1), field_11043(0, 0, -1, 2),
    field_11035(0, 0, 1, 0), field_11039(-1, 0, 0, 1), field_11034(1, 0, 0, 3);

    private static final String[] NAMES = {"down", "up", "north", "south", "west", "east"};
    private final int x, y, z, horizontal;

    class_2350(int x, int y, int z, int horizontal) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.horizontal = horizontal;
    }

    public int method_10148() { return x; }
    public int method_10164() { return y; }
    public int method_10165() { return z; }
    public int method_10161() { return horizontal; }
    public String method_10151() { return NAMES[ordinal()]; }
    @Override public String method_15434() { return method_10151(); }
    @Override public String toString() { return method_10151(); }

    public class_2351 method_10166() {
        return x != 0 ? class_2351.field_11048 : y != 0 ? class_2351.field_11052 : class_2351.field_11051;
    }

    public class_2350 method_10153() { return values()[ordinal() ^ 1]; }

    public class_2350 method_10170() {
        if (horizontal < 0) throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        return method_10139(horizontal + 1);
    }

    public static class_2350 method_10139(int i) {
        return new class_2350[]{field_11035, field_11039, field_11043, field_11034}[Math.abs(i % 4)];
    }

    public static class_2350 method_10150(double yaw) { return method_10139((int) Math.floor(yaw / 90.0 + 0.5) & 3); }

    public static class_2350 method_10168(String name) {
        for (class_2350 d : values()) if (d.method_10151().equals(name)) return d;
        return null;
    }

    public enum class_2351 implements class_3542 {
        field_11048, field_11052, field_11051;

        public boolean method_10179() { return this != field_11052; }
        public String method_10174() { return "xyz".substring(ordinal(), ordinal() + 1); }
        @Override public String method_15434() { return method_10174(); }
        @Override public String toString() { return method_10174(); }
    }
}
