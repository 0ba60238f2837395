/*
 * Hands a build to the integrated server in-process instead of sending anything over the network.
 * register does nothing, and without that server the packet is dropped.
 */
package com.example.blockfinder.network;

import net.minecraft.class_1132;
import net.minecraft.class_310;
import net.minecraft.class_3222;

public class ModNetwork {

    public static void register() {
    }

    public static void sendToServer(BuildPlacementPacket packet) {
        // only the integrated server is reachable; the placement runs on its thread
        class_310 mc = class_310.method_1551();
        if (mc.method_47392()) {
            class_1132 server = mc.method_1576();
            if (server != null) {
                server.execute(() -> {
                    // Matches the server player by the client player's method_5667 value. With no
                    // match, nothing is placed and no message is sent.
                    class_3222 serverPlayer = server.method_3760().method_14602(mc.field_1724.method_5667());
                    if (serverPlayer != null) {
                        BuildPlacementPacket.executePlacement(serverPlayer, packet.getTargetPos(), packet.getVoxels());
                    }
                });
            }
        }
    }
}
