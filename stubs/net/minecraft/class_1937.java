// Stand-in for Minecraft's World (class_1937, with BlockView/WorldAccess folded in): a map of positions to states and a clock.
package net.minecraft;

import java.util.*;

public class class_1937 {
    private final Map<class_2338, class_2680> blocks;
    private long time;

    /** blocks: shared between the client and the server world; absent = air. */
    public class_1937(Map<class_2338, class_2680> blocks) { this.blocks = blocks; }

    public Map<class_2338, class_2680> getStubBlocks() { return blocks; }
    public void stubTick() { time++; }
    public long method_8510() { return time; }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 s = blocks.get(pos);
        return s != null ? s : class_2246.field_10124.method_9564();
    }

    /**
     * flags are ignored: no neighbour updates, block entities or listener calls follow, unlike the
     * game.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (method_8320(pos) == state) return false;
        if (state.method_26215()) blocks.remove(pos);
        else blocks.put(new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260()), state);
        return true;
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {}

    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {}

    @SuppressWarnings("unchecked")
    public <T> class_7225<T> method_45448(class_5321<? extends class_2378<? extends T>> key) {
        return (class_7225<T>) switch (key.method_29177().toString()) {
            case "minecraft:block" -> class_7923.field_41175.method_46771();
            default -> throw new IllegalStateException("Missing registry: " + key);
        };
    }
}
