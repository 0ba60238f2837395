/*
 * Fills a 3x3x3 volume and checks its voxel count and which voxels it reports as visible. Only the
 * centre cell, filled on all six sides, is left out of the visible list, and clearing the cell
 * above it makes the centre visible again.
 */
package com.example.blockfinder.architect.model;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_2246;
import org.junit.jupiter.api.Test;

class VoxelVolumeTest {
    boolean visible(VoxelVolume v, int x, int y, int z) {
        return v.getVisibleVoxels().stream().anyMatch(e -> e.x == x && e.y == y && e.z == z);
    }

    @Test
    void innerVoxelsHiddenOnEverySideAreNotVisible() {
        VoxelVolume v = new VoxelVolume(3, 3, 3);
        for (int x = 0; x < 3; x++) for (int y = 0; y < 3; y++) for (int z = 0; z < 3; z++)
            v.setBlock(x, y, z, class_2246.field_10340.method_9564());
        v.setBlock(3, 0, 0, class_2246.field_10340.method_9564()); // outside: ignored
        // The count is 27, not 28, because x = 3 lies outside the 3-wide volume and that write had
        // no effect.
        assertEquals(27, v.getVoxelCount());
        assertEquals(26, v.getVisibleVoxels().size());
        assertFalse(visible(v, 1, 1, 1));
        v.setBlock(1, 2, 1, class_2246.field_10124.method_9564()); // air empties the cell
        assertEquals(26, v.getVoxelCount());
        assertTrue(visible(v, 1, 1, 1));
    }
}
