package com.example.blockfinder.architect.tools;

import com.example.blockfinder.WorldEditExporter;
import com.example.blockfinder.architect.engine.VoxelHitResult;
import com.example.blockfinder.architect.history.HistoryManager;
import com.example.blockfinder.architect.model.VoxelVolume;
import com.example.blockfinder.architect.selection.CadSelectionManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.class_2350;
import net.minecraft.class_2680;

/**
 * The active architect tool, the cells a click at a hit would change (the preview) and applying that
 * change as one history action. BOX_FILL and LINE take two clicks: the first stores the start.
 */
public class ToolManager {
    private static final int SPRAY_RADIUS = 2;
    private static final double SPRAY_DENSITY = 0.35;

    private VoxelTool activeTool = VoxelTool.PENCIL;
    private int[] pendingStart;
    private long spraySeed = new Random().nextLong();
    private final Random random = new Random();

    public VoxelTool getActiveTool() {
        return activeTool;
    }

    /** Switches tool and forgets a pending BOX_FILL/LINE start. */
    public void setActiveTool(VoxelTool tool) {
        if (tool != null) activeTool = tool;
        pendingStart = null;
    }

    /** Forgets the first click of BOX_FILL or LINE. */
    public void resetPending() {
        pendingStart = null;
    }

    /** The cells (inside the volume) that a click at this hit changes with the active tool. */
    public List<int[]> getPreviewVoxels(VoxelHitResult hit, VoxelVolume volume) {
        List<int[]> out = new ArrayList<>();
        if (hit == null || volume == null || !hit.isHit()) return out;
        boolean onVoxel = hit.type == VoxelHitResult.HitType.VOXEL;
        int[] place = {hit.placeX, hit.placeY, hit.placeZ};
        switch (activeTool) {
            case PENCIL -> out.add(place);
            case BRUSH, ERASER -> {
                if (onVoxel) out.add(new int[]{hit.hitX, hit.hitY, hit.hitZ});
            }
            case BOX_FILL -> {
                int[] s = pendingStart != null ? pendingStart : place;
                for (int x = Math.min(s[0], place[0]); x <= Math.max(s[0], place[0]); x++)
                    for (int y = Math.min(s[1], place[1]); y <= Math.max(s[1], place[1]); y++)
                        for (int z = Math.min(s[2], place[2]); z <= Math.max(s[2], place[2]); z++)
                            out.add(new int[]{x, y, z});
            }
            case LINE -> {
                int[] s = pendingStart != null ? pendingStart : place;
                int dx = place[0] - s[0], dy = place[1] - s[1], dz = place[2] - s[2];
                int n = Math.max(Math.abs(dx), Math.max(Math.abs(dy), Math.abs(dz)));
                for (int i = 0; i <= n; i++) {
                    double t = n == 0 ? 0 : (double) i / n;
                    out.add(new int[]{s[0] + (int) Math.round(dx * t), s[1] + (int) Math.round(dy * t), s[2] + (int) Math.round(dz * t)});
                }
            }
            case EXTRUDE -> {
                if (onVoxel) {
                    for (int[] src : extrudeSources(hit, volume)) {
                        out.add(new int[]{src[0] + hit.hitFace.method_10148(), src[1] + hit.hitFace.method_10164(), src[2] + hit.hitFace.method_10165()});
                    }
                }
            }
            case SPRAY -> out.addAll(sprayCells(hit, volume));
            default -> { }
        }
        out.removeIf(p -> !volume.isInside(p[0], p[1], p[2]));
        return out;
    }

    /**
     * Applies the active tool at the hit: PENCIL, BOX_FILL and LINE set activeState; BRUSH and SPRAY pick
     * from palette by block weight; EXTRUDE copies the face's blocks; ERASER empties. The first click of
     * BOX_FILL/LINE only stores the start. Pushes one history action; true when the volume changed.
     */
    public boolean apply(VoxelHitResult hit, VoxelVolume volume, HistoryManager history, class_2680 activeState, List<class_2680> palette) {
        if (hit == null || volume == null || !hit.isHit() || activeTool == VoxelTool.SELECT) return false;
        if ((activeTool == VoxelTool.BOX_FILL || activeTool == VoxelTool.LINE) && pendingStart == null) {
            pendingStart = new int[]{hit.placeX, hit.placeY, hit.placeZ};
            return false;
        }
        List<int[]> cells = getPreviewVoxels(hit, volume);
        Random pick = new Random(spraySeed ^ 0x5DEECE66DL);
        HistoryManager.VoxelAction action = new HistoryManager.VoxelAction(activeTool.name().toLowerCase());
        class_2350 face = hit.hitFace;
        for (int[] p : cells) {
            class_2680 state = switch (activeTool) {
                case ERASER -> null;
                case BRUSH, SPRAY -> pickWeighted(palette, activeState, activeTool == VoxelTool.SPRAY ? pick : random);
                case EXTRUDE -> volume.getBlock(p[0] - face.method_10148(), p[1] - face.method_10164(), p[2] - face.method_10165());
                default -> activeState;
            };
            if (state == null && activeTool != VoxelTool.ERASER) continue;
            action.addDelta(p[0], p[1], p[2], volume.getBlock(p[0], p[1], p[2]), state);
        }
        for (HistoryManager.VoxelDelta d : action.deltas) {
            volume.setBlock(d.x, d.y, d.z, d.newState);
        }
        pendingStart = null;
        if (activeTool == VoxelTool.SPRAY) spraySeed = random.nextLong();
        if (history != null) history.pushAction(action);
        return !action.isEmpty();
    }

    private static class_2680 pickWeighted(List<class_2680> palette, class_2680 fallback, Random rnd) {
        if (palette == null || palette.isEmpty()) return fallback;
        int total = 0;
        for (class_2680 s : palette) total += WorldEditExporter.getWeight(s.method_26204());
        int r = rnd.nextInt(total);
        for (class_2680 s : palette) {
            r -= WorldEditExporter.getWeight(s.method_26204());
            if (r < 0) return s;
        }
        return palette.get(palette.size() - 1);
    }

    // The connected cells of the hit voxel's block in the hit face's plane whose face on that side is exposed.
    private static List<int[]> extrudeSources(VoxelHitResult hit, VoxelVolume volume) {
        class_2350 f = hit.hitFace;
        int nx = f.method_10148(), ny = f.method_10164(), nz = f.method_10165();
        class_2680 hitState = volume.getBlock(hit.hitX, hit.hitY, hit.hitZ);
        List<int[]> region = new ArrayList<>();
        if (hitState == null) return region;
        int[][] steps = nx != 0 ? new int[][]{{0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}}
                : ny != 0 ? new int[][]{{1, 0, 0}, {-1, 0, 0}, {0, 0, 1}, {0, 0, -1}}
                : new int[][]{{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}};
        Set<Long> seen = new HashSet<>();
        ArrayDeque<int[]> queue = new ArrayDeque<>();
        queue.add(new int[]{hit.hitX, hit.hitY, hit.hitZ});
        seen.add(CadSelectionManager.pack(hit.hitX, hit.hitY, hit.hitZ));
        while (!queue.isEmpty()) {
            int[] p = queue.poll();
            class_2680 s = volume.getBlock(p[0], p[1], p[2]);
            if (s == null || s.method_26204() != hitState.method_26204()
                    || volume.getBlock(p[0] + nx, p[1] + ny, p[2] + nz) != null) continue;
            region.add(p);
            for (int[] st : steps) {
                int[] q = {p[0] + st[0], p[1] + st[1], p[2] + st[2]};
                if (volume.isInside(q[0], q[1], q[2]) && seen.add(CadSelectionManager.pack(q[0], q[1], q[2]))) queue.add(q);
            }
        }
        return region;
    }

    // Empty cells in the hit face's plane around the place position that rest on a voxel (or on the floor),
    // each kept with a chance from the current seed, so the preview and the next apply agree.
    private List<int[]> sprayCells(VoxelHitResult hit, VoxelVolume volume) {
        List<int[]> out = new ArrayList<>();
        class_2350 f = hit.hitFace;
        int nx = f.method_10148(), ny = f.method_10164(), nz = f.method_10165();
        boolean floor = hit.type == VoxelHitResult.HitType.FOUNDATION_FLOOR;
        Random rnd = new Random(spraySeed);
        for (int a = -SPRAY_RADIUS; a <= SPRAY_RADIUS; a++) {
            for (int b = -SPRAY_RADIUS; b <= SPRAY_RADIUS; b++) {
                boolean keep = rnd.nextDouble() < SPRAY_DENSITY || (a == 0 && b == 0);
                if (!keep || a * a + b * b > SPRAY_RADIUS * SPRAY_RADIUS) continue;
                int x = hit.placeX + (nx != 0 ? 0 : a);
                int y = hit.placeY + (nx != 0 ? a : ny != 0 ? 0 : b);
                int z = hit.placeZ + (nz != 0 ? 0 : b);
                if (volume.isInside(x, y, z) && volume.getBlock(x, y, z) == null
                        && (floor || volume.getBlock(x - nx, y - ny, z - nz) != null)) {
                    out.add(new int[]{x, y, z});
                }
            }
        }
        return out;
    }
}
