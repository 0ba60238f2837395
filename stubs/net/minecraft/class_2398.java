// Stand-in for Minecraft's ParticleTypes (class_2398): the particles the mod spawns.
package net.minecraft;

public class class_2398 {
    public static final class_2394 field_11211 = new class_2394(class_2960.method_60656("happy_villager"));
    public static final class_2394 field_11207 = new class_2394(class_2960.method_60656("end_rod"));
}
