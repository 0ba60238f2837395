/*
 * Drives ToolManager on an 8x8x8 volume, using hits made by the voxel, floor and miss factories of
 * VoxelHitResult. For box fill, eraser, extrude and spray, apply must change exactly the cells
 * that getPreviewVoxels reported. Brush and spray take their block from the palette list instead
 * of the state passed in, and extrude copies the clicked face's block. Box fill keeps a corner
 * between two apply calls: the first fixes it and the second fills. The history tests check that
 * calls which change nothing add no undo step.
 */
package com.example.blockfinder.architect.tools;

import static org.junit.jupiter.api.Assertions.*;

import com.example.blockfinder.architect.engine.VoxelHitResult;
import com.example.blockfinder.architect.history.HistoryManager;
import com.example.blockfinder.architect.model.VoxelVolume;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.class_2246;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import org.junit.jupiter.api.Test;

class ToolManagerTest {
    static final class_2680 STONE = class_2246.field_10340.method_9564();
    static final class_2680 COBBLE = class_2246.field_10445.method_9564();
    static final class_2350 UP = class_2350.field_11036;
    final VoxelVolume vol = new VoxelVolume(8, 8, 8);
    final HistoryManager history = new HistoryManager();
    final ToolManager tools = new ToolManager();

    /**
     * Turns each cell into an "x,y,z" string, so previews and volume contents can be compared as
     * sets, with no regard to order or array identity.
     */
    static Set<String> cells(List<int[]> list) {
        Set<String> s = new TreeSet<>();
        for (int[] p : list) s.add(p[0] + "," + p[1] + "," + p[2]);
        return s;
    }

    Map<String, class_2680> snapshot() {
        Map<String, class_2680> m = new HashMap<>();
        // Uses the same "x,y,z" key format as cells, so its keySet can be compared directly with a
        // preview.
        for (VoxelVolume.VoxelEntry e : vol.getAllVoxels()) m.put(e.x + "," + e.y + "," + e.z, e.state);
        return m;
    }

    boolean use(VoxelTool tool, VoxelHitResult hit, class_2680 state, List<class_2680> palette) {
        if (tools.getActiveTool() != tool) tools.setActiveTool(tool);
        return tools.apply(hit, vol, history, state, palette);
    }

    @Test
    void brushRepaintsTheHitVoxelFromThePalette() {
        vol.setBlock(1, 0, 1, STONE);
        // The hit voxel is repainted with the palette's COBBLE, not the STONE passed in, and no
        // voxel is added, so the count stays 1.
        assertTrue(use(VoxelTool.BRUSH, VoxelHitResult.voxel(1, 0, 1, UP), STONE, List.of(COBBLE)));
        assertEquals(COBBLE, vol.getBlock(1, 0, 1));
        assertEquals(1, vol.getVoxelCount());
    }

    @Test
    void boxFillAcrossCornersInAnyOrderSkipsOutside() {
        VoxelHitResult a = VoxelHitResult.floor(6, 0, 6);
        // The box runs from (6,0,6) to (8,7,7), clipped to x 6 to 7, y 0 to 7 and z 6 to 7. That
        // gives 2 * 8 * 2 = 32 cells.
        VoxelHitResult b = VoxelHitResult.voxel(7, 7, 7, class_2350.field_11034); // places at x = 8, outside
        tools.setActiveTool(VoxelTool.BOX_FILL);
        assertEquals(Set.of("6,0,6"), cells(tools.getPreviewVoxels(a, vol)));
        // This first call only fixes the corner, so its return value is not checked.
        tools.apply(a, vol, history, STONE, List.of());
        Set<String> preview = cells(tools.getPreviewVoxels(b, vol));
        assertTrue(tools.apply(b, vol, history, STONE, List.of()));
        assertEquals(2 * 8 * 2, vol.getVoxelCount());
        assertEquals(preview, snapshot().keySet());

        assertTrue(history.undo(vol));
        tools.apply(b, vol, history, COBBLE, List.of());
        // After the undo, the corners are given in the opposite order, with a different block, and
        // the filled cell set must be the same.
        tools.apply(a, vol, history, COBBLE, List.of());
        assertEquals(preview, snapshot().keySet());
    }

    @Test
    void eraserOnMissOrFloorChangesNothing() {
        // The two-argument floor hit places at y 0; the erase below removes the voxel at (2,0,2)
        // and leaves none.
        use(VoxelTool.PENCIL, VoxelHitResult.floor(2, 2), STONE, List.of());
        tools.setActiveTool(VoxelTool.ERASER);
        for (VoxelHitResult hit : List.of(VoxelHitResult.miss(), VoxelHitResult.floor(2, 1, 2))) {
            assertTrue(tools.getPreviewVoxels(hit, vol).isEmpty());
            assertFalse(tools.apply(hit, vol, history, STONE, List.of()));
        }
        assertEquals(1, vol.getVoxelCount());
        // The pencil's placement is the only undo step, so the eraser's no-op calls recorded
        // nothing. The redo puts the voxel back before the real erase.
        assertTrue(history.undo(vol));
        assertFalse(history.canUndo());
        history.redo(vol);
        assertTrue(tools.apply(VoxelHitResult.voxel(2, 0, 2, UP), vol, history, STONE, List.of()));
        assertEquals(0, vol.getVoxelCount());
    }

    @Test
    void extrudeGrowsTheConnectedExposedSameBlockFace() {
        // Of the nine stone cells at y 0, (2,0,2) becomes cobble, which is a different block. The
        // top of (1,0,1) is covered by cobble. Stone at (5,0,5) is not connected. That leaves 7
        // faces to extrude upward, all at y 1.
        for (int x = 0; x < 3; x++) for (int z = 0; z < 3; z++) vol.setBlock(x, 0, z, STONE);
        vol.setBlock(2, 0, 2, COBBLE);  // other block
        vol.setBlock(1, 1, 1, COBBLE);  // covers the centre's top
        vol.setBlock(5, 0, 5, STONE);   // not connected
        tools.setActiveTool(VoxelTool.EXTRUDE);
        VoxelHitResult hit = VoxelHitResult.voxel(0, 0, 0, UP);
        Set<String> preview = cells(tools.getPreviewVoxels(hit, vol));
        assertEquals(Set.of("0,1,0", "0,1,1", "0,1,2", "1,1,0", "1,1,2", "2,1,0", "2,1,1"), preview);
        assertTrue(tools.apply(hit, vol, history, COBBLE, List.of()));
        // The extruded cells copy the face's stone; the COBBLE passed in is not used.
        for (String p : preview) assertEquals(STONE, snapshot().get(p));
        // The volume holds 9 cells at y 0, plus the covering cobble and the lone stone, which is
        // 11, plus the 7 extruded cells, which makes 18.
        assertEquals(9 + 2 + 7, vol.getVoxelCount());
    }

    @Test
    void sprayAppliesExactlyItsPreviewFromThePalette() {
        tools.setActiveTool(VoxelTool.SPRAY);
        VoxelHitResult hit = VoxelHitResult.floor(4, 4);
        Set<String> preview = cells(tools.getPreviewVoxels(hit, vol));
        // Two previews of the same hit are equal, so the spray pattern depends only on the hit,
        // and apply can match it exactly.
        assertEquals(preview, cells(tools.getPreviewVoxels(hit, vol)));
        assertTrue(preview.contains("4,0,4"));
        assertTrue(tools.apply(hit, vol, history, STONE, List.of(COBBLE)));
        assertEquals(preview, snapshot().keySet());
        assertTrue(snapshot().values().stream().allMatch(COBBLE::equals));
    }
}
