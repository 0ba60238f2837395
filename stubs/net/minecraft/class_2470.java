// Stand-in for Minecraft's BlockRotation (class_2470): quarter turns about the Y axis (constant order = turns).
package net.minecraft;

public enum class_2470 {
    field_11467, field_11463, field_11464, field_11465;

    public class_2350 method_10503(class_2350 d) {
        return d.method_10166().method_10179() ? class_2350.method_10139(d.method_10161() + ordinal()) : d;
    }
}
