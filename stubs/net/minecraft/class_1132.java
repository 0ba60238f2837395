// Stand-in for Minecraft's IntegratedServer (class_1132).
package net.minecraft;

public class class_1132 extends net.minecraft.server.MinecraftServer {
    public class_1132(class_3218 world) { super(world); }
}
