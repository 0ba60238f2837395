/*
 * Picks the voxel or floor cell under the mouse in a rotated, panned and scaled 3D view of a
 * VoxelVolume. raycast rebuilds the view transform and inverts it to turn the mouse position into
 * a ray in volume coordinates. It tests that ray against every visible voxel's unit box and
 * against the horizontal plane at gridElevationY, then wraps the chosen result in a
 * VoxelHitResult. The class holds no state, and each call works only from its arguments.
 */
package com.example.blockfinder.architect.engine;

import com.example.blockfinder.architect.model.VoxelVolume;

import java.util.List;

import net.minecraft.class_2350;
import net.minecraft.class_7833;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class RaycastEngine {

    /**
     * Performs a precise 3D raycast to see which voxel or logical floor plane the user is hovering over.
     */
    public static VoxelHitResult raycast(double mouseX, double mouseY, double screenCenterX, double screenCenterY,
                                         float yaw, float pitch, float baseScale, float panX, float panY,
                                         int gridElevationY, VoxelVolume volume) {
        // A null volume or a near-zero scale yields a miss at once, since a zero scale would leave
        // the matrix with no inverse.
        if (volume == null || baseScale <= 0.001f) return VoxelHitResult.miss();

        int width = volume.getSizeX();
        int height = volume.getSizeY();
        int depth = volume.getSizeZ();

        float cx = width / 2.0f;
        float cy = 0.0f;
        float cz = depth / 2.0f;

        // Screen-from-volume transform: move to the panned screen centre at depth 300, scale with
        // Y negated, apply pitch then yaw, and shift so the volume's footprint centre (width/2, 0,
        // depth/2) sits at the pivot.
        Matrix4f matrix = new Matrix4f();
        matrix.translate((float) (screenCenterX + panX), (float) (screenCenterY + panY), 300.0f);
        matrix.scale(baseScale, -baseScale, baseScale);
        matrix.rotate(class_7833.field_40714.rotationDegrees(pitch));
        matrix.rotate(class_7833.field_40716.rotationDegrees(yaw));
        matrix.translate(-cx, -cy, -cz);

        // Inverting the transform maps a screen point back into grid units, where each block spans
        // one unit.
        Matrix4f inverse = new Matrix4f(matrix).invert();

        // Mouse ray in world coordinates
        Vector3f pNear = inverse.transformPosition(new Vector3f((float) mouseX, (float) mouseY, 2500.0f));
        // Unprojecting the mouse at screen depths 2500 and -2500 gives two points on the same line
        // of sight. The ray starts at the +2500 point and points toward the other.
        Vector3f pFar = inverse.transformPosition(new Vector3f((float) mouseX, (float) mouseY, -2500.0f));

        Vector3f rayDir = new Vector3f(pFar).sub(pNear).normalize();
        Vector3f rayOrigin = pNear;

        // 1e9 stands for "no voxel hit yet", and the check against 1e8 at the end tells whether
        // any box replaced it.
        float closestT = 1e9f;
        int hitX = -1, hitY = -1, hitZ = -1;
        class_2350 hitFace = class_2350.field_11036;

        // 1. Intersection with all existing blocks using Slab Method
        List<VoxelVolume.VoxelEntry> visibleVoxels = volume.getVisibleVoxels();
        for (VoxelVolume.VoxelEntry entry : visibleVoxels) {
            float minX = entry.x;
            float maxX = entry.x + 1.0f;
            float minY = entry.y;
            float maxY = entry.y + 1.0f;
            float minZ = entry.z;
            float maxZ = entry.z + 1.0f;

            float tMinX, tMaxX, tMinY, tMaxY, tMinZ, tMaxZ;
            class_2350 faceMinX, faceMinY, faceMinZ;

            // Slab X
            if (Math.abs(rayDir.x) > 1e-6f) {
                // Example: a block at x=2 with origin.x=0 and dir.x=0.5 gives t1=4 and t2=6, so
                // the ray is inside this slab for t from 4 to 6.
                float t1 = (minX - rayOrigin.x) / rayDir.x;
                float t2 = (maxX - rayOrigin.x) / rayDir.x;
                tMinX = Math.min(t1, t2);
                tMaxX = Math.max(t1, t2);
                faceMinX = rayDir.x > 0 ? class_2350.field_11039 : class_2350.field_11034;
            } else {
                // A ray parallel to this axis can only meet the box if it already lies inside the
                // slab; otherwise the box is skipped. The ±1e9 interval leaves the other axes to
                // decide.
                if (rayOrigin.x < minX || rayOrigin.x > maxX) continue;
                tMinX = -1e9f;
                tMaxX = 1e9f;
                faceMinX = class_2350.field_11039;
            }

            // Slab Y
            if (Math.abs(rayDir.y) > 1e-6f) {
                float t1 = (minY - rayOrigin.y) / rayDir.y;
                float t2 = (maxY - rayOrigin.y) / rayDir.y;
                tMinY = Math.min(t1, t2);
                tMaxY = Math.max(t1, t2);
                faceMinY = rayDir.y > 0 ? class_2350.field_11033 : class_2350.field_11036;
            } else {
                if (rayOrigin.y < minY || rayOrigin.y > maxY) continue;
                tMinY = -1e9f;
                tMaxY = 1e9f;
                faceMinY = class_2350.field_11033;
            }

            // Slab Z
            if (Math.abs(rayDir.z) > 1e-6f) {
                float t1 = (minZ - rayOrigin.z) / rayDir.z;
                float t2 = (maxZ - rayOrigin.z) / rayDir.z;
                tMinZ = Math.min(t1, t2);
                tMaxZ = Math.max(t1, t2);
                faceMinZ = rayDir.z > 0 ? class_2350.field_11043 : class_2350.field_11035;
            } else {
                if (rayOrigin.z < minZ || rayOrigin.z > maxZ) continue;
                tMinZ = -1e9f;
                tMaxZ = 1e9f;
                faceMinZ = class_2350.field_11043;
            }

            // The box is hit where all three intervals overlap. tExit > 0 rejects boxes wholly
            // behind the origin, and tEntry < closestT keeps only the nearest box so far.
            float tEntry = Math.max(tMinX, Math.max(tMinY, tMinZ));
            float tExit = Math.min(tMaxX, Math.min(tMaxY, tMaxZ));

            if (tExit >= tEntry && tExit > 0 && tEntry < closestT) {
                closestT = tEntry;
                hitX = entry.x;
                hitY = entry.y;
                hitZ = entry.z;

                // Which face was hit?
                if (tMinX >= tMinY && tMinX >= tMinZ) {
                    hitFace = faceMinX;
                } else if (tMinY >= tMinX && tMinY >= tMinZ) {
                    hitFace = faceMinY;
                } else {
                    hitFace = faceMinZ;
                }
            }
        }

        // 2. Intersection with the logical foundation plane grid floor
        float planeY = gridElevationY;
        
        if (Math.abs(rayDir.y) > 1e-6f) {
            // Example: origin.y=10, dir.y=-0.5 and gridElevationY=0 give t=20. If a voxel was hit
            // at t=15, the plane loses and the voxel is returned.
            float t = (planeY - rayOrigin.y) / rayDir.y;
            if (t > 0 && t < closestT) {
                float intersectX = rayOrigin.x + rayDir.x * t;
                float intersectZ = rayOrigin.z + rayDir.z * t;

                // Math.floor rather than a cast keeps negative coordinates right: -0.2 gives -1,
                // which the bounds check rejects, while a cast would give 0.
                int fx = (int) Math.floor(intersectX);
                int fz = (int) Math.floor(intersectZ);

                // A plane hit outside the volume's x/z footprint is ignored, so the code falls
                // through to any voxel hit.
                if (fx >= 0 && fx < width && fz >= 0 && fz < depth) {
                    return VoxelHitResult.floor(fx, gridElevationY, fz);
                }
            }
        }

        if (closestT < 1e8f) {
            return VoxelHitResult.voxel(hitX, hitY, hitZ, hitFace);
        }

        return VoxelHitResult.miss();
    }
}
