// Stand-in for Minecraft's Item (class_1792, BlockItem folded in): name and colour.
package net.minecraft;

public class class_1792 implements class_1935 {
    private final class_2248 block;
    private final int color;

    public class_1792(class_2248 block, int color) {
        this.block = block;
        this.color = color;
    }

    @Override public class_1792 method_8389() { return this; }

    public String method_7876() {
        if (block != null) return block.method_9539();
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public class_2561 method_7848() { return class_2561.method_43471(method_7876()); }

    /** 0xRRGGBB icon colour. */
    public int getStubColor() { return color; }

    @Override public String toString() { return String.valueOf(class_7923.field_41178.method_10221(this)); }
}
