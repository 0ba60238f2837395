package com.example.blockfinder.architect.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.class_2680;

/**
 * The architect's build: a box of sizeX x sizeY x sizeZ cells, each empty or holding a block state.
 */
public class VoxelVolume {
    public static class VoxelEntry {
        public final int x, y, z;
        public final class_2680 state;

        public VoxelEntry(int x, int y, int z, class_2680 state) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.state = state;
        }
    }

    private static final int[][] NEIGHBOURS = {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}};

    private int sizeX, sizeY, sizeZ;
    // key = x << 42 | y << 21 | z (coordinates are never negative inside the volume); sorted for a stable order
    private final TreeMap<Long, class_2680> voxels = new TreeMap<>();

    public VoxelVolume(int sizeX, int sizeY, int sizeZ) {
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
    }

    private static long key(int x, int y, int z) {
        return ((long) x << 42) | ((long) y << 21) | z;
    }

    public int getSizeX() { return sizeX; }
    public int getSizeY() { return sizeY; }
    public int getSizeZ() { return sizeZ; }

    public boolean isInside(int x, int y, int z) {
        return x >= 0 && y >= 0 && z >= 0 && x < sizeX && y < sizeY && z < sizeZ;
    }

    /** Sets a cell; null or air empties it; positions outside the volume are ignored. */
    public void setBlock(int x, int y, int z, class_2680 state) {
        if (!isInside(x, y, z)) return;
        if (state == null || state.method_26215()) {
            voxels.remove(key(x, y, z));
        } else {
            voxels.put(key(x, y, z), state);
        }
    }

    /** The state at a cell, or null when it is empty or outside. */
    public class_2680 getBlock(int x, int y, int z) {
        return isInside(x, y, z) ? voxels.get(key(x, y, z)) : null;
    }

    public int getVoxelCount() {
        return voxels.size();
    }

    public List<VoxelEntry> getAllVoxels() {
        List<VoxelEntry> list = new ArrayList<>(voxels.size());
        for (Map.Entry<Long, class_2680> e : voxels.entrySet()) {
            list.add(entry(e));
        }
        return list;
    }

    /** The voxels with at least one of their six neighbours empty or outside the volume. */
    public List<VoxelEntry> getVisibleVoxels() {
        List<VoxelEntry> list = new ArrayList<>();
        for (Map.Entry<Long, class_2680> e : voxels.entrySet()) {
            VoxelEntry v = entry(e);
            for (int[] n : NEIGHBOURS) {
                if (getBlock(v.x + n[0], v.y + n[1], v.z + n[2]) == null) {
                    list.add(v);
                    break;
                }
            }
        }
        return list;
    }

    /** Takes another volume's size and contents. */
    public void copyFrom(VoxelVolume other) {
        sizeX = other.sizeX;
        sizeY = other.sizeY;
        sizeZ = other.sizeZ;
        voxels.clear();
        voxels.putAll(other.voxels);
    }

    private static VoxelEntry entry(Map.Entry<Long, class_2680> e) {
        long k = e.getKey();
        return new VoxelEntry((int) (k >>> 42), (int) ((k >>> 21) & 0x1FFFFF), (int) (k & 0x1FFFFF), e.getValue());
    }
}
