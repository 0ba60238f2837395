// Stand-in for Minecraft's ClientPlayerInteractionManager (class_636): inventory actions the server would carry out.
package net.minecraft;

public class class_636 {
    private final class_1657 player;

    public class_636(class_1657 player) { this.player = player; }

    public void method_2916(int slot) { player.method_31548().method_7365(slot); }

    /** Creative set-slot with screen-handler slot ids: 36-44 hotbar, 9-35 main, 5-8 armor, 45 offhand. */
    public void method_2909(class_1799 stack, int slotId) {
        if (!player.method_7337()) return;
        int i = slotId >= 36 && slotId < 45 ? slotId - 36 : slotId >= 9 && slotId < 36 ? slotId
                : slotId >= 5 && slotId < 9 ? 44 - slotId : slotId == 45 ? 40 : -1;
        if (i >= 0) player.method_31548().method_5447(i, stack.method_7972());
    }
}
