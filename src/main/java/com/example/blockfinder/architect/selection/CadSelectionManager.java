package com.example.blockfinder.architect.selection;

import com.example.blockfinder.architect.history.HistoryManager;
import com.example.blockfinder.architect.model.VoxelVolume;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2680;

/**
 * Marquee selection for the architect: the voxels inside a dragged box are lifted out of the volume as
 * floating voxels, moved by an offset, then dropped back or deleted. Lift, move and drop (or delete) are
 * one history action, pushed when the selection ends; restore() puts floating voxels back where they were
 * lifted from, outside the history, as the screen does before an undo or redo.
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

    /**
     * Ends the drag: drops any current selection first, then lifts the volume's voxels inside the box as
     * floating voxels. Returns true when something was selected.
     */
    public boolean finishMarquee(VoxelVolume volume, HistoryManager history) {
        int[] b = getMarquee3DBounds();
        dragging = false;
        if (b == null) return false;
        if (hasSelection()) drop(volume, history);
        for (VoxelVolume.VoxelEntry v : volume.getAllVoxels()) {
            if (v.x >= b[0] && v.y >= b[1] && v.z >= b[2] && v.x <= b[3] && v.y <= b[4] && v.z <= b[5]) {
                floating.put(pack(v.x, v.y, v.z), v.state);
                volume.setBlock(v.x, v.y, v.z, null);
            }
        }
        offsetX = offsetY = offsetZ = 0;
        return hasSelection();
    }

    /** The lift as a history action: each floating voxel leaves the cell it was lifted from. */
    private HistoryManager.VoxelAction lifted(String name) {
        HistoryManager.VoxelAction action = new HistoryManager.VoxelAction(name);
        floating.forEach((k, state) -> action.addDelta(unpackX(k), unpackY(k), unpackZ(k), state, null));
        return action;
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
     * Writes the floating voxels back at their offset (cells outside the volume are lost), pushes the lift
     * and the drop as one "move" history action and ends the selection.
     */
    public void drop(VoxelVolume volume, HistoryManager history) {
        if (floating.isEmpty()) return;
        HistoryManager.VoxelAction action = lifted("move");
        for (Map.Entry<Long, class_2680> e : floating.entrySet()) {
            int x = unpackX(e.getKey()) + offsetX, y = unpackY(e.getKey()) + offsetY, z = unpackZ(e.getKey()) + offsetZ;
            if (!volume.isInside(x, y, z)) continue;
            action.addDelta(x, y, z, volume.getBlock(x, y, z), e.getValue());
            volume.setBlock(x, y, z, e.getValue());
        }
        history.pushAction(action);
        clear();
    }

    /** Discards the floating voxels, pushing the lift as one "delete" history action. */
    public void deleteSelection(HistoryManager history) {
        history.pushAction(lifted("delete"));
        clear();
    }

    /** Puts the floating voxels back where they were lifted from, outside the history, and ends the selection. */
    public void restore(VoxelVolume volume) {
        floating.forEach((k, state) -> volume.setBlock(unpackX(k), unpackY(k), unpackZ(k), state));
        clear();
    }

    /** Forgets the selection and any marquee drag without touching the volume. */
    public void clear() {
        floating = new LinkedHashMap<>();
        offsetX = offsetY = offsetZ = 0;
        dragging = false;
    }
}
