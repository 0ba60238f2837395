/*
 * Collects the projects to draw and renders each one inside a single pose pushed at the start and
 * popped at the end, translated by the negated camera position. Per project, the shader alpha is
 * set from its display mode and its unbuilt voxels are drawn as rotated block models. Buffered
 * geometry is flushed before the colour is reset, and an optional wireframe is drawn. Red boxes
 * for wrong blocks come last, taken from HologramManager across projects.
 */
package com.example.blockfinder.architect.hologram;

import com.example.blockfinder.architect.engine.ArchitectRenderer;
import com.example.blockfinder.architect.model.VoxelVolume;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2470;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;

/**
 * Draws the holograms held by HologramManager in the world: a ghost of every unbuilt voxel,
 * the project's bounding box and a red box on each wrong block.
 */
public class HologramWorldRenderer {

    public static void render(WorldRenderContext context) {
        List<HologramManager.HologramProject> projects = new ArrayList<>();
        // A pending build narrows drawing to the focused project alone, whether or not it is
        // marked visible; with no focused project nothing is drawn.
        if (HologramManager.isBuildPending()) {
            if (HologramManager.getFocusedProject() != null) projects.add(HologramManager.getFocusedProject());
        } else {
            for (HologramManager.HologramProject p : HologramManager.getActiveProjects()) {
                if (p.isVisible()) projects.add(p);
            }
        }
        // Returning here, before the push below, keeps the pose push and pop balanced.
        if (projects.isEmpty() || context.matrixStack() == null || context.camera() == null) return;

        class_310 mc = class_310.method_1551();
        // Falls back to a buffer source obtained from the client when the context supplies none.
        class_4597 consumers = context.consumers() != null ? context.consumers() : mc.method_22940().method_23000();
        class_4587 pose = context.matrixStack();
        class_243 cam = context.camera().method_19326();

        pose.method_22903();
        // Translating by the negated camera position lets every voxel and box below be placed at
        // absolute block coordinates.
        pose.method_22904(-cam.field_1352, -cam.field_1351, -cam.field_1350);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        for (HologramManager.HologramProject p : projects) {
            VoxelVolume vol = p.getVolume();
            int rot = p.getRotationDeg();
            boolean translucent = p.getDisplayMode() == HologramManager.DisplayMode.TRANSLUCENT;
            // Translucent projects draw at 0.45 alpha and the rest opaque; the colour stays set
            // for all of this project's voxels.
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, translucent ? 0.45f : 1.0f);

            for (VoxelVolume.VoxelEntry v : vol.getAllVoxels()) {
                // Null, air and already completed voxels are skipped, so the ghost shrinks as the
                // player builds.
                if (v.state == null || v.state.method_26215() || p.isVoxelCompleted(v.x, v.y, v.z)) continue;
                class_2338 pos = p.getWorldPosForVoxel(v.x, v.y, v.z);
                pose.method_22903();
                pose.method_22904(pos.method_10263(), pos.method_10264(), pos.method_10260());
                // Each block is rotated the way placement rotates it and drawn with a fixed light
                // value and the default overlay.
                mc.method_1541().method_3353(rotated(v.state, rot), pose, consumers, 15728880, class_4608.field_21444);
                pose.method_22909();
            }
            // Flush while the ghost colour is set
            if (consumers instanceof class_4597.class_4598 immediate) immediate.method_22993();
            // Back to opaque before the wireframe, so the box is not tinted by the ghost alpha.
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);

            if (p.isShowBoundingBox()) {
                class_2338 a = p.getAnchorPos();
                // A 90 or 270 degree turn swaps the footprint's X and Z extents; e.g. a 5x3x8
                // volume turned 90 spans 8 blocks in X and 5 in Z from the anchor.
                boolean swap = rot == 90 || rot == 270;
                int sx = swap ? vol.getSizeZ() : vol.getSizeX();
                int sz = swap ? vol.getSizeX() : vol.getSizeZ();
                ArchitectRenderer.renderBoxWireframe(pose, a.method_10263(), a.method_10264(), a.method_10260(),
                        a.method_10263() + sx, a.method_10264() + vol.getSizeY(), a.method_10260() + sz,
                        0.3f, 0.8f, 1.0f, 0.9f);
            }
        }

        // Each wrong-block box grows by 0.002 on every side, spanning w-0.002 to w+1.002, so its
        // lines sit just outside the block's faces rather than in the same plane.
        float e = 0.002f;
        // Wrong positions are drawn for every project HologramManager reports, not only the
        // projects gathered above.
        for (class_2338 w : HologramManager.getAllWrongVoxelPositions()) {
            ArchitectRenderer.renderBoxWireframe(pose, w.method_10263() - e, w.method_10264() - e, w.method_10260() - e,
                    w.method_10263() + 1 + e, w.method_10264() + 1 + e, w.method_10260() + 1 + e,
                    1.0f, 0.15f, 0.15f, 1.0f);
        }

        // Leaves the shader colour opaque for later rendering and pops the camera translation
        // pushed at the start.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        pose.method_22909();
    }

    // Rotate the block state like HologramManager.confirmPlacement does
    private static class_2680 rotated(class_2680 state, int rot) {
        // Only exactly 90, 180 or 270 selects a rotation; 0 or any other value returns the state
        // unchanged.
        if (rot == 90) return state.method_26186(class_2470.field_11463);
        if (rot == 180) return state.method_26186(class_2470.field_11464);
        if (rot == 270) return state.method_26186(class_2470.field_11465);
        return state;
    }
}
