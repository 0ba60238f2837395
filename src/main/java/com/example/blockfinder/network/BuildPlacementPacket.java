/*
 * Carries a base position and block offsets, and places those blocks for a server player.
 * executePlacement first refuses bases too far from the player. In creative mode it places every
 * parsable block at once; otherwise it totals the items needed and, if anything is short, reports
 * it and stops, else removes the items from the inventory and then places. Each voxel's id is
 * parsed by parseState separately in each pass, and a sound plus a message with the placed count
 * follow either successful path.
 */
package com.example.blockfinder.network;

import com.mojang.brigadier.StringReader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2259;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5250;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class BuildPlacementPacket {

    /**
     * One block relative to the base; blockId is text that parseState reads either as full state
     * syntax or as a plain id.
     */
    public static class VoxelData {
        public final short dx, dy, dz;

        public final String blockId;

        public VoxelData(short dx, short dy, short dz, String blockId) {
            this.dx = dx;
            this.dy = dy;
            this.dz = dz;
            this.blockId = blockId;
        }
    }

    private final class_2338 targetPos;
    private final List<VoxelData> voxels;

    public BuildPlacementPacket(class_2338 targetPos, List<VoxelData> voxels) {
        this.targetPos = targetPos;
        this.voxels = voxels;
    }

    public class_2338 getTargetPos() {
        return targetPos;
    }

    public List<VoxelData> getVoxels() {
        return voxels;
    }

    /**
     * Returns null for a null or empty id, or when both parses fail. Callers skip null, so bad ids
     * are dropped without notice.
     */
    private static class_2680 parseState(class_3218 level, String blockId) {
        if (blockId == null || blockId.isEmpty()) return null;
        try {
            // full state syntax, e.g. "minecraft:oak_stairs[facing=north]"
            return class_2259.method_41955(
                level.method_45448(class_7924.field_41254),
                new StringReader(blockId),
                true
            ).comp_622();
        } catch (Exception e) {
            // fall back to a plain block id with its default state
            try {
                class_2248 block = class_7923.field_41175.method_10223(class_2960.method_12829(blockId));
                // A lookup result equal to class_2246.field_10124 counts as not found.
                if (block != null && block != class_2246.field_10124) {
                    return block.method_9564();
                }
            } catch (Exception ignored) {}
            return null;
        }
    }

    public static void executePlacement(class_3222 player, class_2338 base, List<VoxelData> voxels) {
        if (player == null || !player.method_5805()) return;
        class_3218 level = player.method_51469();

        // Measured from the centre of the base block; 16384 is 128 squared. On refusal nothing is
        // placed or taken.
        if (player.method_5649(base.method_10263() + 0.5, base.method_10264() + 0.5, base.method_10260() + 0.5) > 16384) {
            player.method_43496(
                class_2561.method_43471("architect.build.pos_too_far")
            );
            return;
        }

        boolean isCreative = player.method_7337();
        if (isCreative) {

            int placedCount = 0;
            for (VoxelData v : voxels) {
                // The placed count includes only voxels that parse and for which method_26215 is
                // false.
                class_2680 state = parseState(level, v.blockId);
                if (state != null && !state.method_26215()) {
                    class_2338 target = base.method_10069(v.dx, v.dy, v.dz);
                    level.method_8652(target, state, 3);
                    placedCount++;
                }
            }

            // The sound plays once at the base, not per block, whatever the count.
            level.method_8396(null, base, class_3417.field_14574, class_3419.field_15248, 1.0F, 1.0F);
            player.method_43496(
                class_2561.method_43469("architect.build.success_creative", placedCount)
            );
        } else {

            class_1661 inv = player.method_31548();
            // Counts one item per placeable voxel: three stone voxels and two oak stair voxels
            // give {stone=3, oak_stairs=2}. Blocks whose item is null or class_1802.field_8162 add
            // nothing here, yet the placement loop still places them.
            Map<class_1792, Integer> required = new HashMap<>();
            for (VoxelData v : voxels) {
                class_2680 state = parseState(level, v.blockId);
                if (state != null && !state.method_26215()) {
                    class_1792 item = state.method_26204().method_8389();
                    if (item != null && item != class_1802.field_8162) {
                        required.put(item, required.getOrDefault(item, 0) + 1);
                    }
                }
            }

            Map<class_1792, Integer> missing = new HashMap<>();
            for (Map.Entry<class_1792, Integer> entry : required.entrySet()) {
                class_1792 item = entry.getKey();
                int needed = entry.getValue();

                int count = 0;
                // Sums matching stacks across every slot: needing 10 with 6 held records 4
                // missing.
                for (int i = 0; i < inv.method_5439(); i++) {
                    class_1799 stack = inv.method_5438(i);
                    if (stack.method_7909() == item) {
                        count += stack.method_7947();
                    }
                }

                if (count < needed) {
                    missing.put(item, needed - count);
                }
            }

            if (!missing.isEmpty()) {
                // list at most four missing items, then summarize the rest
                class_5250 msg = class_2561.method_43471("architect.build.missing_materials_prefix");
                // With 6 missing items, four are listed and the missing_more text carries 2; with
                // exactly 4, no summary is added. HashMap iteration order decides which ones
                // appear.
                int idx = 0;
                for (Map.Entry<class_1792, Integer> m : missing.entrySet()) {
                    if (idx++ > 0) msg.method_27693(", ");
                    msg.method_27693(m.getValue() + "x ").method_10852(m.getKey().method_7848());
                    if (idx >= 4 && missing.size() > 4) {
                        msg.method_10852(class_2561.method_43469("architect.build.missing_more", (missing.size() - 4)));
                        break;
                    }
                }
                player.method_43496(msg);
                return;
            }

            // Removal starts only once nothing is missing, so a refused build leaves the inventory
            // untouched. Earlier slots are drained first, and take never exceeds a stack's count.
            for (Map.Entry<class_1792, Integer> entry : required.entrySet()) {
                class_1792 item = entry.getKey();
                int toRemove = entry.getValue();
                for (int i = 0; i < inv.method_5439() && toRemove > 0; i++) {
                    class_1799 stack = inv.method_5438(i);
                    if (stack.method_7909() == item) {
                        int take = Math.min(stack.method_7947(), toRemove);
                        stack.method_7934(take);
                        toRemove -= take;
                    }
                }
            }
            player.field_7512.method_7623();

            int placedCount = 0;
            // Runs after removal and parses each id again, placing with flag 3 as in creative
            // mode.
            for (VoxelData v : voxels) {
                class_2680 state = parseState(level, v.blockId);
                if (state != null && !state.method_26215()) {
                    class_2338 target = base.method_10069(v.dx, v.dy, v.dz);
                    level.method_8652(target, state, 3);
                    placedCount++;
                }
            }

            level.method_8396(null, base, class_3417.field_14574, class_3419.field_15248, 1.0F, 1.0F);
            player.method_43496(
                class_2561.method_43469("architect.build.success_survival", placedCount)
            );
        }
    }
}
