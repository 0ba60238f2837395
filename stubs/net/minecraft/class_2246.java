// Stand-in for Minecraft's Blocks (class_2246): ~70 blocks with texture colours; registering them fills the block and item registries.
package net.minecraft;

import static net.minecraft.class_2741.*;

public class class_2246 {
    public static final class_2248 field_10124 = r("air", 0);
    public static final class_2248 field_10543 = r("cave_air", 0);
    public static final class_2248 field_10243 = r("void_air", 0);
    public static final class_2248 field_10340 = r("stone", 0x7D7D7D);
    public static final class_2248 field_10445 = r("cobblestone", 0x7F7F7F);
    public static final class_2248 field_10056 = r("stone_bricks", 0x7A7979);
    public static final class_2248 field_10065 = r("mossy_stone_bricks", 0x737969);
    public static final class_2248 field_10416 = r("cracked_stone_bricks", 0x767676);
    public static final class_2248 field_10093 = r("chiseled_stone_bricks", 0x777677);
    public static final class_2248 field_9978 = r("smooth_stone", 0x9E9E9E);
    public static final class_2248 field_10382 = r("water", 0x3F76E4);
    public static final class_2248 field_10164 = r("lava", 0xCF5A14);
    public static final class_2248 field_10033 = r("glass", 0xDAF0F4);
    public static final class_2248 field_10087 = r("white_stained_glass", 0xFFFFFF);
    public static final class_2248 field_10272 = r("red_stained_glass", 0x993333);
    public static final class_2248 field_10049 = r("yellow_stained_glass", 0xE5E533);
    public static final class_2248 field_10248 = r("light_blue_stained_glass", 0x6699D8);
    public static final class_2248 field_10219 = r("grass_block", 0x5D9B3A);
    public static final class_2248 field_10566 = r("dirt", 0x866043);
    public static final class_2248 field_10102 = r("sand", 0xDBCFA3);
    public static final class_2248 field_10161 = r("oak_planks", 0xA2834F);
    public static final class_2248 field_10431 = r("oak_log", 0x6D5533, field_12496, class_2350.class_2351.field_11052);
    /**
     * The stairs, slabs, furnace and observer registered here carry only the properties listed,
     * without the waterlogged, lit or powered properties the game's blocks also have.
     */
    public static final class_2248 field_10563 = r("oak_stairs", 0xA2834F, field_12481, class_2350.field_11043,
            field_12518, class_2760.field_12617, field_12503, class_2778.field_12710);
    public static final class_2248 field_10181 = r("furnace", 0x6E6E6E, field_12481, class_2350.field_11043);
    public static final class_2248 field_10282 = r("observer", 0x626262, field_12525, class_2350.field_11035);

    static {
        for (String e : (
            "white_wool=E9ECEC orange_wool=F07613 magenta_wool=BD44B3 light_blue_wool=3AAFD9 " +
            "yellow_wool=F8C527 lime_wool=70B919 pink_wool=ED8DAC gray_wool=3E4447 light_gray_wool=8E8E86 " +
            "cyan_wool=158991 purple_wool=792AAC blue_wool=35399D brown_wool=724728 green_wool=546D1B " +
            "red_wool=A12722 black_wool=141519 sandstone=D8CB9B granite=956756 diorite=BCBCBC " +
            "andesite=888888 spruce_planks=735531 birch_planks=C0AF79 bricks=966153 gold_block=F6D03D " +
            "diamond_block=62EDE4 emerald_block=2ACB57 lapis_block=1F438C redstone_block=AF1805 " +
            "iron_block=DCDCDC coal_block=101010 netherrack=622626 end_stone=DBDE9E obsidian=0F0B19 " +
            "clay=A0A6B3 prismarine=63A19A purpur_block=A97DA9 quartz_block=ECE6DF snow_block=F9FEFE " +
            "ice=91B7FD moss_block=596E2D deepslate=505053 blackstone=2A2329 terracotta=985E43 ").trim().split(" ")) {
            String[] kv = e.split("=");
            r(kv[0], Integer.parseInt(kv[1], 16));
        }
        r("spruce_log", 0x3A2511, field_12496, class_2350.class_2351.field_11052);
        r("stone_brick_stairs", 0x7A7979, field_12481, class_2350.field_11043, field_12518, class_2760.field_12617, field_12503, class_2778.field_12710);
        r("oak_slab", 0xA2834F, field_12485, class_2771.field_12681);
        r("stone_slab", 0x7D7D7D, field_12485, class_2771.field_12681);
    }

    /** Registers a block and (not for air/water/lava) its item under the same id. */
    private static class_2248 r(String path, int color, Object... defaults) {
        class_2248 b = new class_2248(color, defaults);
        class_2960 id = class_2960.method_60656(path);
        class_7923.field_41175.stubRegister(id, b);
        b.air = path.endsWith("air");
        b.replaceable = b.air || path.equals("water") || path.equals("lava");
        // Air gets no item here, whereas the game registers an air item for it; water and lava
        // have no block item in the game either.
        if (!b.replaceable) b.item = class_7923.field_41178.stubRegister(id, new class_1792(b, color));
        return b;
    }
}
