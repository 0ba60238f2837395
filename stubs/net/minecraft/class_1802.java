// Stand-in for Minecraft's Items (class_1802): air and the buckets; block items are made by Blocks.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = r("air", 0);
    public static final class_1792 field_8705 = r("water_bucket", 0x3F76E4);
    public static final class_1792 field_8187 = r("lava_bucket", 0xCF5A14);

    private static class_1792 r(String path, int color) {
        return class_7923.field_41178.stubRegister(class_2960.method_60656(path), new class_1792(null, color));
    }
}
