package com.example.blockfinder.architect.selection;

import com.example.blockfinder.architect.history.HistoryManager;
import com.example.blockfinder.architect.model.VoxelVolume;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2680;

/**
 * Marquee selection for the architect: the voxels inside a dragged box are lifted out of the volume as
 * floating voxels (one history action), moved by an offset, then dropped back (one action) or deleted.
 * Deleting pushes nothing: the lift already emptied those cells, so undoing the lift brings them back.
 * The volume's history is the truth; the floating voxels are only held while a selection is open, so
 * the screen calls clear() before an undo/redo (undoing the lift restores the lifted voxels in place).
 */
public class CadSelectionManager {
    private Map<Long, class_2680> floating = new LinkedHashMap<>();
    private int offsetX, offsetY, offsetZ;
    private boolean dragging;
    private int startX, startY, startZ, endX, endY, endZ;

    /** Packs a voxel position (each coordinate within +-2^20) into a key. */
    public static long pack(int x, int y, int z) {
        return ((x & 0x1FFFFFL) << 42) | ((y & 0x1FFFFFL) << 21) | (z & 0x1FFFFFL);
    }

    public static int unpackX(long key) { return (int) ((key << 1) >> 43); }
    public static int unpackY(long key) { return (int) ((key << 22) >> 43); }
    public static int unpackZ(long key) { return (int) ((key << 43) >> 43); }

    /** True while lifted voxels float (waiting to be moved, dropped or deleted). */
    public boolean hasSelection() {
        return !floating.isEmpty();
    }

    public int getOffsetX() { return offsetX; }
    public int getOffsetY() { return offsetY; }
    public int getOffsetZ() { return offsetZ; }

    /** The lifted voxels keyed by their original position (add the offset for where they float now). */
    public Map<Long, class_2680> getFloatingVoxels() {
        return floating;
    }

    /** Starts a marquee drag at a voxel position. */
    public void startMarquee(int x, int y, int z) {
        dragging = true;
        startX = endX = x;
        startY = endY = y;
        startZ = endZ = z;
    }

    /** Moves the marquee's second corner while dragging. */
    public void updateMarquee(int x, int y, int z) {
        if (!dragging) return;
        endX = x;
        endY = y;
        endZ = z;
    }

    public boolean isMarquee3DDragging() {
        return dragging;
    }

    /** The marquee box as min x,y,z, max x,y,z (inclusive), or null when not dragging. */
    public int[] getMarquee3DBounds() {
        if (!dragging) return null;
        return new int[]{Math.min(startX, endX), Math.min(startY, endY), Math.min(startZ, endZ),
                Math.max(startX, endX), Math.max(startY, endY), Math.max(startZ, endZ)};
    }

    /** Stops a marquee drag without selecting. */
    public void cancelMarquee() {
        dragging = false;
    }

    /**
     * Ends the drag: drops any current selection first, then lifts the volume's voxels inside the box as
     * floating voxels (one "select" history action). Returns true when something was selected.
     */
    public boolean finishMarquee(VoxelVolume volume, HistoryManager history) {
        int[] b = getMarquee3DBounds();
        dragging = false;
        if (b == null || volume == null) return false;
        if (hasSelection()) drop(volume, history);
        HistoryManager.VoxelAction action = new HistoryManager.VoxelAction("select");
        for (VoxelVolume.VoxelEntry v : volume.getAllVoxels()) {
            if (v.x >= b[0] && v.y >= b[1] && v.z >= b[2] && v.x <= b[3] && v.y <= b[4] && v.z <= b[5]) {
                floating.put(pack(v.x, v.y, v.z), v.state);
                action.addDelta(v.x, v.y, v.z, v.state, null);
            }
        }
        for (HistoryManager.VoxelDelta d : action.deltas) {
            volume.setBlock(d.x, d.y, d.z, null);
        }
        offsetX = offsetY = offsetZ = 0;
        if (history != null) history.pushAction(action);
        return hasSelection();
    }

    /** Moves the floating voxels by a step. */
    public void moveBy(int dx, int dy, int dz) {
        offsetX += dx;
        offsetY += dy;
        offsetZ += dz;
    }

    /** The floating voxels' box at their current offset (min x,y,z, max x,y,z), or null with no selection. */
    public int[] getBoundingBox() {
        if (floating.isEmpty()) return null;
        int[] b = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
        for (long k : floating.keySet()) {
            int[] p = {unpackX(k) + offsetX, unpackY(k) + offsetY, unpackZ(k) + offsetZ};
            for (int i = 0; i < 3; i++) {
                b[i] = Math.min(b[i], p[i]);
                b[i + 3] = Math.max(b[i + 3], p[i]);
            }
        }
        return b;
    }

    /**
     * Writes the floating voxels back at their offset (cells outside the volume are lost) as one "move"
     * history action and ends the selection.
     */
    public void drop(VoxelVolume volume, HistoryManager history) {
        if (volume == null || floating.isEmpty()) return;
        HistoryManager.VoxelAction action = new HistoryManager.VoxelAction("move");
        for (Map.Entry<Long, class_2680> e : floating.entrySet()) {
            int x = unpackX(e.getKey()) + offsetX, y = unpackY(e.getKey()) + offsetY, z = unpackZ(e.getKey()) + offsetZ;
            if (!volume.isInside(x, y, z)) continue;
            action.addDelta(x, y, z, volume.getBlock(x, y, z), e.getValue());
            volume.setBlock(x, y, z, e.getValue());
        }
        if (history != null) history.pushAction(action);
        clear();
    }

    /** Discards the floating voxels (the lift already removed them from the volume; undo brings them back). */
    public void deleteSelection() {
        clear();
    }

    /** Forgets the selection and any marquee drag without touching the volume. */
    public void clear() {
        floating = new LinkedHashMap<>();
        offsetX = offsetY = offsetZ = 0;
        dragging = false;
    }
}
