// Stand-in for Minecraft's Registries (class_7923): the block and item registries, filled by Blocks/Items.
package net.minecraft;

public class class_7923 {
    public static final class_7922<class_2248> field_41175 = new class_7922<>("air");
    public static final class_7922<class_1792> field_41178 = new class_7922<>("air");

    static {
        // bootstrap: loading the registries registers every block and item
        Object o = class_2246.field_10124;
        o = class_1802.field_8162;
    }
}
