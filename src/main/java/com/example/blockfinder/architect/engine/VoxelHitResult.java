/*
 * Immutable pick result holding the kind of hit, the hit cell with its class_2350 face, and the
 * cell where a new block would go. The factory methods derive the place cell from the hit, and
 * miss fills zeros with field_11036.
 */
package com.example.blockfinder.architect.engine;

import net.minecraft.class_2350;

public class VoxelHitResult {
    public enum HitType {
        MISS,
        VOXEL,
        FOUNDATION_FLOOR
    }

    public final HitType type;
    public final int hitX;
    public final int hitY;
    public final int hitZ;
    public final class_2350 hitFace;

    public final int placeX;
    public final int placeY;
    public final int placeZ;

    public VoxelHitResult(HitType type, int hitX, int hitY, int hitZ, class_2350 hitFace, int placeX, int placeY, int placeZ) {
        this.type = type;
        this.hitX = hitX;
        this.hitY = hitY;
        this.hitZ = hitZ;
        this.hitFace = hitFace;
        this.placeX = placeX;
        this.placeY = placeY;
        this.placeZ = placeZ;
    }

    public static VoxelHitResult miss() {
        return new VoxelHitResult(HitType.MISS, 0, 0, 0, class_2350.field_11036, 0, 0, 0);
    }

    /**
     * The place cell is the hit cell stepped by the face's method_10148, method_10164 and
     * method_10165 values.
     */
    public static VoxelHitResult voxel(int hx, int hy, int hz, class_2350 face) {
        return new VoxelHitResult(HitType.VOXEL, hx, hy, hz, face,
                hx + face.method_10148(),
                hy + face.method_10164(),
                hz + face.method_10165());
    }

    public static VoxelHitResult floor(int fx, int fz) {
        return floor(fx, 0, fz);
    }

    /**
     * A floor hit reports the cell just below the plane as hit and the plane level as the place.
     * For example, floor(3, 5) yields hit (3, -1, 5) and place (3, 0, 5).
     */
    public static VoxelHitResult floor(int fx, int fy, int fz) {
        return new VoxelHitResult(HitType.FOUNDATION_FLOOR, fx, fy - 1, fz, class_2350.field_11036, fx, fy, fz);
    }

    public boolean isHit() {
        return type != HitType.MISS;
    }
}
