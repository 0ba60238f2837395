/*
 * Tests marquee selection on a 6x4x6 volume that holds three blocks in a row at y 0, z 1 and x 1
 * to 3. A marquee over x and z 0 to 2 lifts the two blocks inside it out of the volume as floating
 * voxels, which can then be moved, dropped or deleted. Lifting alone records no history. Lift,
 * move and drop together, or lift and delete together, form a single undo step. JUnit creates a
 * new instance for each test, so every test starts from an empty volume, history and selection.
 */
package com.example.blockfinder.architect.selection;

import static org.junit.jupiter.api.Assertions.*;

import com.example.blockfinder.architect.history.HistoryManager;
import com.example.blockfinder.architect.model.VoxelVolume;

import net.minecraft.class_2246;
import net.minecraft.class_2680;
import org.junit.jupiter.api.Test;

class CadSelectionManagerTest {
    static final class_2680 STONE = class_2246.field_10340.method_9564();
    static final class_2680 BRICKS = class_2246.field_10056.method_9564();
    static final class_2680 COBBLE = class_2246.field_10445.method_9564();
    final VoxelVolume vol = new VoxelVolume(6, 4, 6);
    final HistoryManager history = new HistoryManager();
    final CadSelectionManager sel = new CadSelectionManager();

    void build() {
        vol.setBlock(1, 0, 1, STONE);
        vol.setBlock(2, 0, 1, BRICKS);
        vol.setBlock(3, 0, 1, COBBLE);
    }

    void assertRow(class_2680 a, class_2680 b, class_2680 c, class_2680 d) {
        assertEquals(a, vol.getBlock(1, 0, 1));
        assertEquals(b, vol.getBlock(2, 0, 1));
        assertEquals(c, vol.getBlock(3, 0, 1));
        assertEquals(d, vol.getBlock(4, 0, 1));
    }

    void lift() {
        sel.startMarquee(2, 1, 2);
        // The drag runs from the high corner to the low one, yet the bounds come back smallest
        // first, as [0,0,0,2,1,2].
        sel.updateMarquee(0, 0, 0);
        assertArrayEquals(new int[]{0, 0, 0, 2, 1, 2}, sel.getMarquee3DBounds());
        // The result is true because (1,0,1) and (2,0,1) lie inside x 0 to 2, while the cobble at
        // x 3 stays in the volume.
        assertTrue(sel.finishMarquee(vol, history));
        assertFalse(sel.isMarquee3DDragging());
    }

    @Test
    void liftMoveAndDropAreOneStepOfUndoAndRedo() {
        build();
        lift();
        assertEquals(2, sel.getFloatingVoxels().size());
        assertRow(null, null, COBBLE, null);
        assertFalse(history.canUndo());
        sel.moveBy(1, 0, 0);
        sel.moveBy(1, 0, 0);
        // Two +1 moves shift the voxels from x 1 and 2 to x 3 and 4. Dropping them then overwrites
        // the cobble at x 3 with stone.
        assertArrayEquals(new int[]{3, 0, 1, 4, 0, 1}, sel.getBoundingBox());
        sel.drop(vol, history);
        assertFalse(sel.hasSelection());
        assertRow(null, null, STONE, BRICKS);

        assertTrue(history.undo(vol));
        assertRow(STONE, BRICKS, COBBLE, null);
        // A single undo already gives back both the lift and the whole move, so no earlier step is
        // left.
        assertFalse(history.canUndo());
        assertTrue(history.redo(vol));
        assertRow(null, null, STONE, BRICKS);
    }

    @Test
    void droppingOutsideLosesOnlyTheOutsideVoxels() {
        build();
        lift();
        // A shift of -2 puts stone at x -1, outside the volume, and bricks at x 0. Only the stone
        // is lost, which leaves 2 voxels: bricks and cobble.
        sel.moveBy(-2, 0, 0);
        sel.drop(vol, history);
        assertEquals(BRICKS, vol.getBlock(0, 0, 1));
        assertRow(null, null, COBBLE, null);
        assertEquals(2, vol.getVoxelCount());
    }

    @Test
    void deletedSelectionComesBackOnUndo() {
        build();
        lift();
        // Only history is passed because the voxels are already out of the volume. Undo still
        // restores both lifted blocks into vol.
        sel.deleteSelection(history);
        assertFalse(sel.hasSelection());
        assertRow(null, null, COBBLE, null);
        assertTrue(history.undo(vol));
        assertRow(STONE, BRICKS, COBBLE, null);
        assertFalse(history.canUndo());
    }
}
