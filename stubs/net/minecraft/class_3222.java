// Stand-in for Minecraft's ServerPlayerEntity (class_3222): the server side of the client player (shared inventory, body, mode).
package net.minecraft;

public class class_3222 extends class_1657 {
    public class_3222(class_3218 world, class_1657 clientPlayer) { super(world, clientPlayer); }

    public class_3218 method_51469() { return (class_3218) world; }
}
