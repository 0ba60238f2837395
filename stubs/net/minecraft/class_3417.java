// Stand-in for Minecraft's SoundEvents (class_3417): the sounds the mod plays (field_15015 is a registry entry, as in the game).
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14574 = r("block.stone.place");
    public static final class_3414 field_14611 = r("block.dispenser.fail");
    public static final class_3414 field_14709 = r("entity.player.levelup");
    public static final class_3414 field_15008 = r("entity.villager.no");
    public static final class_3414 field_15195 = r("ui.toast.challenge_complete");
    public static final class_3414 field_15197 = r("entity.item.pickup");
    public static final class_6880<class_3414> field_15015 = new class_6880<>(r("ui.button.click"));

    private static class_3414 r(String id) { return class_3414.method_47908(class_2960.method_60656(id)); }
}
