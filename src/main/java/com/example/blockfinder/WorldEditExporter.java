package com.example.blockfinder;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2248;

/**
 * Per-block weights used when a palette picks blocks at random (1 when never set, never below 1).
 */
public class WorldEditExporter {
    private static final Map<class_2248, Integer> WEIGHTS = new HashMap<>();

    public static int getWeight(class_2248 block) {
        return WEIGHTS.getOrDefault(block, 1);
    }

    public static void incrementWeight(class_2248 block) {
        WEIGHTS.put(block, getWeight(block) + 1);
    }

    public static void decrementWeight(class_2248 block) {
        WEIGHTS.put(block, Math.max(1, getWeight(block) - 1));
    }
}
