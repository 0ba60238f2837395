package com.example.blockfinder.architect.history;

import com.example.blockfinder.architect.model.VoxelVolume;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.class_2680;

/**
 * Manages a stack-based history of Undo/Redo operations for the 3D Builder.
 */
public class HistoryManager {
    /**
     * Once this many actions are stored, each new push drops the oldest one.
     */
    private static final int MAX_HISTORY = 100;

    /**
     * Represents a single block's state change.
     */
    public static class VoxelDelta {
        public final int x, y, z;
        public final class_2680 oldState;
        public final class_2680 newState;

        public VoxelDelta(int x, int y, int z, class_2680 oldState, class_2680 newState) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.oldState = oldState;
            this.newState = newState;
        }
    }

    /**
     * Represents an action consisting of multiple voxel changes.
     */
    public static class VoxelAction {
        public final String actionName;
        public final List<VoxelDelta> deltas;

        public VoxelAction(String actionName) {
            this.actionName = actionName;
            this.deltas = new ArrayList<>();
        }

        public void addDelta(int x, int y, int z, class_2680 oldState, class_2680 newState) {
            // This compares references, so only the same state instance counts as unchanged.
            // Skipping such changes lets a no-op action stay empty, and pushAction then ignores
            // it.
            if (oldState != newState) {
                deltas.add(new VoxelDelta(x, y, z, oldState, newState));
            }
        }

        public boolean isEmpty() {
            return deltas.isEmpty();
        }
    }

    private final Deque<VoxelAction> undoStack = new ArrayDeque<>();
    private final Deque<VoxelAction> redoStack = new ArrayDeque<>();

    public void pushAction(VoxelAction action) {
        // Null or empty actions leave both stacks untouched, including the redo stack.
        if (action == null || action.isEmpty()) return;
        if (undoStack.size() >= MAX_HISTORY) {
            // push adds at the head, so the tail holds the oldest action. The 101st push evicts
            // the first.
            undoStack.removeLast();
        }
        undoStack.push(action);
        // Any new action makes the redone branch unreachable, so it is discarded.
        redoStack.clear();
    }

    public boolean canUndo() {
        return !undoStack.isEmpty();
    }

    public boolean canRedo() {
        return !redoStack.isEmpty();
    }

    /**
     * Pops an action from undo stack, reverts its voxel modifications on the volume,
     * and pushes it to the redo stack.
     */
    public boolean undo(VoxelVolume volume) {
        // With no volume, the action stays on the undo stack.
        if (!canUndo() || volume == null) return false;
        VoxelAction action = undoStack.pop();

        // Revert deltas in reverse order to ensure correct cumulative state
        for (int i = action.deltas.size() - 1; i >= 0; i--) {
            VoxelDelta d = action.deltas.get(i);
            volume.setBlock(d.x, d.y, d.z, d.oldState);
        }

        redoStack.push(action);
        return true;
    }

    /**
     * Pops an action from redo stack, applies its voxel modifications on the volume,
     * and pushes it back to the undo stack.
     */
    public boolean redo(VoxelVolume volume) {
        if (!canRedo() || volume == null) return false;
        VoxelAction action = redoStack.pop();

        // Apply deltas in forward order
        for (VoxelDelta d : action.deltas) {
            volume.setBlock(d.x, d.y, d.z, d.newState);
        }

        undoStack.push(action);
        return true;
    }

    public void clear() {
        undoStack.clear();
        redoStack.clear();
    }
}
