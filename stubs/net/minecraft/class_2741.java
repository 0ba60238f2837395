// Stand-in for Minecraft's Properties (class_2741): the block-state properties the mod reads and writes.
package net.minecraft;

import static net.minecraft.class_2350.*;

public class class_2741 {
    /**
     * Values run north, south, west, east here; the game lists north, east, south, west.
     */
    public static final class_2753 field_12481 = class_2753.method_11845("facing", field_11043, field_11035, field_11039, field_11034);
    public static final class_2753 field_12525 = class_2753.method_11845("facing", field_11043, field_11034, field_11035, field_11039, field_11036, field_11033);
    public static final class_2754<class_2760> field_12518 = class_2754.method_11850("half", class_2760.class);
    public static final class_2754<class_2771> field_12485 = class_2754.method_11850("type", class_2771.class);
    public static final class_2754<class_2350.class_2351> field_12496 = class_2754.method_11850("axis", class_2350.class_2351.class);
    public static final class_2754<class_2778> field_12503 = class_2754.method_11850("shape", class_2778.class);
}
