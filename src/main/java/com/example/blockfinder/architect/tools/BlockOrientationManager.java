/*
 * Holds one shared orientation (facing, half, slab type, axis) and applies it to block states.
 * Tools change that state through the setters, rotateClockwise and toggleHalf. applyOrientation
 * then copies it into a state, writing only the properties that state has. getOrientationDisplay
 * turns the same fields into a localized label for the given state. rotateBlockState is static and
 * ignores the stored fields, rotating a state through its own rotation method.
 */
package com.example.blockfinder.architect.tools;

import net.minecraft.class_1074;
import net.minecraft.class_2350;
import net.minecraft.class_2470;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2760;
import net.minecraft.class_2771;
import net.minecraft.class_2778;

/**
 * Controls the rotation and orientation states
 * of placed blocks in the Architect voxel tools.
 *
 * Setters ignore null values so the current orientation is always defined.
 */
public class BlockOrientationManager {

    /**
     * Every caller of getInstance shares these fields, so an orientation change made through one
     * tool is seen by all the others.
     */
    private static final BlockOrientationManager INSTANCE = new BlockOrientationManager();

    public static BlockOrientationManager getInstance() {
        return INSTANCE;
    }

    // ── Mutable orientation state ──
    private class_2350   facing   = class_2350.field_11043;
    /**
     * Half starts as the non-top value, so getOrientationDisplay adds no top suffix until
     * toggleHalf runs.
     */
    private class_2760   half     = class_2760.field_12617;
    private class_2771   slabType = class_2771.field_12681;
    private class_2350.class_2351 axis = class_2350.class_2351.field_11052;

    public class_2350      getFacing()   { return facing; }
    /**
     * The setters drop null, so the getters never return null and the other methods can read these
     * fields without null checks.
     */
    public void setFacing(class_2350 v)  { if (v != null) facing = v; }

    public class_2760 getHalf()        { return half; }
    public void setHalf(class_2760 v)  { if (v != null) half = v; }

    public class_2771 getSlabType()         { return slabType; }
    public void setSlabType(class_2771 v)   { if (v != null) slabType = v; }

    public class_2350.class_2351 getAxis()       { return axis; }
    public void setAxis(class_2350.class_2351 v) { if (v != null) axis = v; }

    public void rotateClockwise() {
        // Facing turns only when its axis is horizontal; a vertical facing stays as it is. Axis
        // and slab type still advance on every call, so one call on a vertical facing changes only
        // those two fields.
        if (facing.method_10166().method_10179()) facing = facing.method_10170();

        // Cycle axis: Y(vertical) → X → Z → Y
        if (axis == class_2350.class_2351.field_11052)      axis = class_2350.class_2351.field_11048;
        else if (axis == class_2350.class_2351.field_11048) axis = class_2350.class_2351.field_11051;
        else                                                axis = class_2350.class_2351.field_11052;

        // Cycle slab type: BOTTOM → TOP → DOUBLE → BOTTOM
        if (slabType == class_2771.field_12681)      slabType = class_2771.field_12679;
        else if (slabType == class_2771.field_12679) slabType = class_2771.field_12682;
        else                                         slabType = class_2771.field_12681;
    }

    /**
     * Flips half and swaps slab type between bottom and top. A double slab keeps its type.
     * Example: bottom slab with the non-top half becomes top slab with the top half.
     */
    public void toggleHalf() {
        half = (half == class_2760.field_12617) ? class_2760.field_12619 : class_2760.field_12617;
        if      (slabType == class_2771.field_12681) slabType = class_2771.field_12679;
        else if (slabType == class_2771.field_12679) slabType = class_2771.field_12681;
    }

    /**
     * Apply the current orientation state onto the given block state.
     * Only properties the state actually has are written.
     */
    public class_2680 applyOrientation(class_2680 base) {
        // A null state gives null back instead of throwing.
        if (base == null) return null;

        class_2680 state = base;

        if (state.method_28498(class_2741.field_12481)) {
            // Horizontal-only facing falls back to north when the current facing is vertical
            state = state.method_11657(class_2741.field_12481,
                    facing.method_10166().method_10179() ? facing : class_2350.field_11043);
        } else if (state.method_28498(class_2741.field_12525)) {
            // The else-if means a state is given only one facing property, and the horizontal one
            // wins. The full facing property takes the stored facing as is, including up or down.
            state = state.method_11657(class_2741.field_12525, facing);
        }

        // Each remaining property is written only if the state has it. They are independent of
        // each other, so their order does not change the result.
        if (state.method_28498(class_2741.field_12518)) {
            state = state.method_11657(class_2741.field_12518, half);
        }
        if (state.method_28498(class_2741.field_12485)) {
            state = state.method_11657(class_2741.field_12485, slabType);
        }
        if (state.method_28498(class_2741.field_12496)) {
            state = state.method_11657(class_2741.field_12496, axis);
        }
        if (state.method_28498(class_2741.field_12503)) {
            // This property is always set to one fixed value, whatever the stored orientation is.
            state = state.method_11657(class_2741.field_12503, class_2778.field_12710);
        }

        // If the state has none of these properties, the input is returned unchanged.
        return state;
    }

    /**
     * Rotate a block state 90 degrees clockwise or counter-clockwise using the
     * vanilla rotation system.
     */
    public static class_2680 rotateBlockState(class_2680 base, boolean clockwise) {
        if (base == null) return null;
        // Relies only on the state's own rotation behaviour, so it works without the singleton and
        // leaves its fields alone.
        return base.method_26186(clockwise ? class_2470.field_11463 : class_2470.field_11465);
    }

    /**
     * Returns the human-readable orientation label for the given state,
     * based on the current orientation fields.
     */
    public String getOrientationDisplay(class_2680 state) {
        // A null state is labelled north, whatever the stored facing is.
        if (state == null) return class_1074.method_4662("architect.orientation.north");

        // Slab: dedicated slab display
        if (state.method_28498(class_2741.field_12485)) {
            // Slab is checked before axis and facing, so a state with a slab property shows only
            // its slab type.
            if (slabType == class_2771.field_12681) return class_1074.method_4662("architect.orientation.slab_bottom");
            if (slabType == class_2771.field_12679) return class_1074.method_4662("architect.orientation.slab_top");
            return class_1074.method_4662("architect.orientation.slab_double");
        }
        // Axis: Y=vertical, X/Z=horizontal
        if (state.method_28498(class_2741.field_12496)) {
            if (axis == class_2350.class_2351.field_11052) return class_1074.method_4662("architect.orientation.axis_y");
            if (axis == class_2350.class_2351.field_11048) return class_1074.method_4662("architect.orientation.axis_x");
            return class_1074.method_4662("architect.orientation.axis_z");
        }

        // The top suffix goes only on the four horizontal labels; up and down leave it out.
        // Example: facing east with the top half gives the east text followed by the half_top
        // text.
        String halfStr = (half == class_2760.field_12619)
                ? class_1074.method_4662("architect.orientation.half_top") : "";
        return switch (facing) {
            case field_11043 -> class_1074.method_4662("architect.orientation.north") + halfStr;
            case field_11034 -> class_1074.method_4662("architect.orientation.east")  + halfStr;
            case field_11035 -> class_1074.method_4662("architect.orientation.south") + halfStr;
            case field_11039 -> class_1074.method_4662("architect.orientation.west")  + halfStr;
            case field_11036 -> class_1074.method_4662("architect.orientation.up");
            case field_11033 -> class_1074.method_4662("architect.orientation.down");
            // Any other facing falls back to its own name from method_10151, plus the suffix.
            default -> facing.method_10151() + halfStr;
        };
    }
}
