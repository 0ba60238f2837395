/*
 * Draws a voxel volume into a GUI pose stack as a rotatable, zoomable 3D viewport. renderViewport
 * sets up one transform: viewport center plus pan, scale from the largest volume side and zoom,
 * pitch then yaw, then an offset that puts the middle of the floor at the pivot. Every later draw
 * runs in that transform: the floor grid and cage, the block models, amber block outlines,
 * floating selection blocks with an overlay model, selection and marquee boxes, and tool previews.
 * Block models are queued in the shared buffer source and flushed before the line passes.
 * renderBoxWireframe and renderBatchBlockWireframes draw their lines immediately.
 */
package com.example.blockfinder.architect.engine;

import com.example.blockfinder.architect.model.VoxelVolume;
import com.example.blockfinder.architect.selection.CadSelectionManager;
import com.example.blockfinder.architect.tools.ToolManager;
import com.example.blockfinder.architect.tools.VoxelTool;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_757;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_918;
import net.minecraft.class_9801;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * 3D render engine for the Architect voxel viewport.
 *
 * Blocks are drawn through the item renderer with their block models; grid, cage,
 * selection and tool previews are drawn as line wireframes.
 */
public class ArchitectRenderer {

    // Two-light studio lighting directions for viewport blocks
    private static final Vector3f STUDIO_KEY_LIGHT  = new Vector3f(-0.2f, -0.4f, 0.85f).normalize();
    /**
     * Both light vectors are normalized once, when the class loads, and renderViewport passes them
     * to setShaderLights each frame.
     */
    private static final Vector3f STUDIO_FILL_LIGHT = new Vector3f( 0.3f, -0.2f, 0.90f).normalize();
    /**
     * Item-renderer models for the fixed selection overlay block and the non-pencil preview
     * blocks, keyed by block. Entries stay across frames until clearModelCache is called.
     * Per-voxel block models are looked up every frame and are not stored here.
     */
    private static final Map<class_2248, class_1087> MODEL_CACHE = new HashMap<>();

    /** Clears model cache. */
    public static void clearModelCache() {
        // Later renders rebuild each entry on first use through computeIfAbsent.
        MODEL_CACHE.clear();
    }

    /**
     * Adds one line segment as two vertices with the same color. The callers' buffers pair
     * consecutive vertices into segments, so each call must add exactly two.
     */
    private static void drawGridLine(class_287 buffer, Matrix4f mat, float x1, float y1, float z1, float x2, float y2, float z2, float r, float g, float b, float a) {
        buffer.method_22918(mat, x1, y1, z1).method_22915(r, g, b, a);
        buffer.method_22918(mat, x2, y2, z2).method_22915(r, g, b, a);
    }

    /**
     * Builds the floor grid and the bounding cage in one buffer and draws them in a single call.
     * Unlike the box helpers, it also turns on depth writes.
     */
    public static void renderBlenderGrid(class_4587 pose, int sizeX, int sizeY, int sizeZ, int gridElevationY) {
        RenderSystem.setShader(class_757::method_34540);
        RenderSystem.enableDepthTest();
        RenderSystem.depthFunc(515);
        RenderSystem.depthMask(true);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // A fresh buffer is started for each call. Anything already in the pose matrix, such as
        // the viewport transform, is baked into the vertices through mat.
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_29344, class_290.field_1576);
        Matrix4f mat = pose.method_23760().method_23761();

        // The grid sits 0.002 below the chosen elevation, so lines at the same height as block
        // faces don't fight them in the depth test.
        float y0 = gridElevationY - 0.002f;
        float rGrid = 0.32f;
        float gGrid = 0.38f;
        float bGrid = 0.46f;
        float aGrid = 0.45f;

        float rAxisX = 0.9f;
        float gAxisX = 0.25f;
        float bAxisX = 0.25f;
        float aAxis = 0.9f;

        float rAxisZ = 0.2f;
        float gAxisZ = 0.75f;
        float bAxisZ = 0.95f;

        // Draw grid floor lines
        for (int z = 0; z <= sizeZ; z++) {
            // Draws sizeZ + 1 lines along X, one at each integer z from 0 to sizeZ inclusive. For
            // sizeZ 16 that is 17 lines, and only the z == 0 line gets the reddish axis color.
            boolean isAxis = (z == 0);
            float r = isAxis ? rAxisX : rGrid;
            float g = isAxis ? gAxisX : gGrid;
            float b = isAxis ? bAxisX : bGrid;
            float a = isAxis ? aAxis : aGrid;
            drawGridLine(buffer, mat, 0, y0, z, sizeX, y0, z, r, g, b, a);
        }
        for (int x = 0; x <= sizeX; x++) {
            // Same as the first loop but along Z: sizeX + 1 lines, and only x == 0 uses the blue
            // axis color.
            boolean isAxis = (x == 0);
            float r = isAxis ? rAxisZ : rGrid;
            float g = isAxis ? gAxisZ : gGrid;
            float b = isAxis ? bAxisZ : bGrid;
            float a = isAxis ? aAxis : aGrid;
            drawGridLine(buffer, mat, x, y0, 0, x, y0, sizeZ, r, g, b, a);
        }

        // Draw outer cage framework lines
        float rCage = 0.22f;
        float gCage = 0.26f;
        float bCage = 0.35f;
        float aCage = 0.25f;

        // The cage is the 12 edges of the box from the origin to (sizeX, sizeY, sizeZ): four
        // bottom edges, four top edges, then four verticals. Its bottom stays at y = 0 whatever
        // gridElevationY is.
        drawGridLine(buffer, mat, 0, 0, 0, sizeX, 0, 0, rCage, gCage, bCage, aCage);
        drawGridLine(buffer, mat, sizeX, 0, 0, sizeX, 0, sizeZ, rCage, gCage, bCage, aCage);
        drawGridLine(buffer, mat, sizeX, 0, sizeZ, 0, 0, sizeZ, rCage, gCage, bCage, aCage);
        drawGridLine(buffer, mat, 0, 0, sizeZ, 0, 0, 0, rCage, gCage, bCage, aCage);

        drawGridLine(buffer, mat, 0, sizeY, 0, sizeX, sizeY, 0, rCage, gCage, bCage, aCage);
        drawGridLine(buffer, mat, sizeX, sizeY, 0, sizeX, sizeY, sizeZ, rCage, gCage, bCage, aCage);
        drawGridLine(buffer, mat, sizeX, sizeY, sizeZ, 0, sizeY, sizeZ, rCage, gCage, bCage, aCage);
        drawGridLine(buffer, mat, 0, sizeY, sizeZ, 0, sizeY, 0, rCage, gCage, bCage, aCage);

        // The vertical edges join the bottom and top rectangles at the four corners.
        drawGridLine(buffer, mat, 0, 0, 0, 0, sizeY, 0, rCage, gCage, bCage, aCage);
        drawGridLine(buffer, mat, sizeX, 0, 0, sizeX, sizeY, 0, rCage, gCage, bCage, aCage);
        drawGridLine(buffer, mat, sizeX, 0, sizeZ, sizeX, sizeY, sizeZ, rCage, gCage, bCage, aCage);
        drawGridLine(buffer, mat, 0, 0, sizeZ, 0, sizeY, sizeZ, rCage, gCage, bCage, aCage);

        // The draw is issued only when building the buffer returns a non-null mesh.
        class_9801 mesh = buffer.method_60794();
        if (mesh != null) {
            class_286.method_43433(mesh);
        }
    }

    /**
     * Draws the 12 edges of an axis-aligned box between two corners in one immediate draw call.
     * Callers pass inclusive voxel maxima plus 1 so the box reaches the far faces of the last
     * voxel.
     */
    public static void renderBoxWireframe(class_4587 pose,
                                          float x1, float y1, float z1, float x2, float y2, float z2,
                                          float r, float g, float b, float a) {
        RenderSystem.setShader(class_757::method_34540);
        RenderSystem.enableDepthTest();
        RenderSystem.depthFunc(515);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_29344, class_290.field_1576);
        Matrix4f mat = pose.method_23760().method_23761();

        // Bottom rectangle at y1, walked corner to corner. The next four lines trace the top
        // rectangle at y2, and the last four are the verticals.
        drawGridLine(buffer, mat, x1, y1, z1, x2, y1, z1, r, g, b, a);
        drawGridLine(buffer, mat, x2, y1, z1, x2, y1, z2, r, g, b, a);
        drawGridLine(buffer, mat, x2, y1, z2, x1, y1, z2, r, g, b, a);
        drawGridLine(buffer, mat, x1, y1, z2, x1, y1, z1, r, g, b, a);
        drawGridLine(buffer, mat, x1, y2, z1, x2, y2, z1, r, g, b, a);
        drawGridLine(buffer, mat, x2, y2, z1, x2, y2, z2, r, g, b, a);
        drawGridLine(buffer, mat, x2, y2, z2, x1, y2, z2, r, g, b, a);
        drawGridLine(buffer, mat, x1, y2, z2, x1, y2, z1, r, g, b, a);
        drawGridLine(buffer, mat, x1, y1, z1, x1, y2, z1, r, g, b, a);
        drawGridLine(buffer, mat, x2, y1, z1, x2, y2, z1, r, g, b, a);
        drawGridLine(buffer, mat, x2, y1, z2, x2, y2, z2, r, g, b, a);
        drawGridLine(buffer, mat, x1, y1, z2, x1, y2, z2, r, g, b, a);

        class_9801 mesh = buffer.method_60794();
        if (mesh != null) {
            class_286.method_43433(mesh);
        }
    }

    /**
     * Outlines every voxel in the list in one buffer and one draw call, instead of one draw per
     * voxel.
     */
    public static void renderBatchBlockWireframes(class_4587 pose, List<VoxelVolume.VoxelEntry> voxels, float r, float g, float b, float a) {
        // Returns before touching any render state, so a null or empty list changes nothing.
        if (voxels == null || voxels.isEmpty()) return;

        RenderSystem.setShader(class_757::method_34540);
        RenderSystem.enableDepthTest();
        RenderSystem.depthFunc(515);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_29344, class_290.field_1576);
        Matrix4f mat = pose.method_23760().method_23761();

        for (VoxelVolume.VoxelEntry entry : voxels) {
            // Each box is grown by 0.0005 on every side so its edges sit just outside the block
            // faces. For a voxel at (2, 0, 5) the box spans (1.9995, -0.0005, 4.9995) to (3.0005,
            // 1.0005, 6.0005).
            float eps = 0.0005f;
            float x1 = entry.x - eps;
            float y1 = entry.y - eps;
            float z1 = entry.z - eps;
            float x2 = entry.x + 1.0f + eps;
            float y2 = entry.y + 1.0f + eps;
            float z2 = entry.z + 1.0f + eps;

            drawGridLine(buffer, mat, x1, y1, z1, x2, y1, z1, r, g, b, a);
            drawGridLine(buffer, mat, x2, y1, z1, x2, y1, z2, r, g, b, a);
            drawGridLine(buffer, mat, x2, y1, z2, x1, y1, z2, r, g, b, a);
            drawGridLine(buffer, mat, x1, y1, z2, x1, y1, z1, r, g, b, a);
            drawGridLine(buffer, mat, x1, y2, z1, x2, y2, z1, r, g, b, a);
            drawGridLine(buffer, mat, x2, y2, z1, x2, y2, z2, r, g, b, a);
            drawGridLine(buffer, mat, x2, y2, z2, x1, y2, z2, r, g, b, a);
            drawGridLine(buffer, mat, x1, y2, z2, x1, y2, z1, r, g, b, a);
            drawGridLine(buffer, mat, x1, y1, z1, x1, y2, z1, r, g, b, a);
            drawGridLine(buffer, mat, x2, y1, z1, x2, y2, z1, r, g, b, a);
            drawGridLine(buffer, mat, x2, y1, z2, x2, y2, z2, r, g, b, a);
            drawGridLine(buffer, mat, x1, y1, z2, x1, y2, z2, r, g, b, a);
        }

        // Like the other builders, it draws only if a mesh was produced.
        class_9801 mesh = buffer.method_60794();
        if (mesh != null) {
            class_286.method_43433(mesh);
        }
    }

    /**
     * Main 3D render of the volume, selection and active tool previews.
     */
    public static void renderViewport(
            class_332 guiGraphics,
            VoxelVolume volume,
            ToolManager toolManager,
            CadSelectionManager selectionManager,
            VoxelHitResult hitResult,
            int centerX, int centerY,
            float yaw, float pitch, float zoom,
            float panX, float panY, boolean showGrid, int gridElevationY,
            class_2680 activeBrushState,
            boolean blockWireframe
    ) {
        // A null volume exits before the pose is touched, so nothing needs restoring.
        if (volume == null) return;

        int sizeX = volume.getSizeX();
        int sizeY = volume.getSizeY();
        int sizeZ = volume.getSizeZ();
        // The largest side sets the scale, so the whole volume fits whatever its proportions.
        int maxDim = Math.max(sizeX, Math.max(sizeY, sizeZ));

        class_310 mc = class_310.method_1551();
        class_918 itemRenderer = mc.method_1480();
        class_4597.class_4598 bufferSource = mc.method_22940().method_23000();

        class_4587 pose = guiGraphics.method_51448();
        // Opens the pose level that the final call at the end of this method closes. Every early
        // exit after this point would leave the stack unbalanced.
        pose.method_22903();

        // Translate to the viewport center, then scale and rotate
        pose.method_46416(centerX + panX, centerY + panY, 300.0f);

        // At zoom 1 the largest side spans 100 units. For a 20 x 10 x 40 volume maxDim is 40, so
        // baseScale is 2.5 per voxel, and zoom 2 makes it 5.
        float baseScale = (100.0f / maxDim) * zoom;
        // The negative Y scale flips the vertical axis. GUI Y grows downward, so this makes voxel
        // Y grow upward on screen.
        pose.method_22905(baseScale, -baseScale, baseScale);
        pose.method_22907(class_7833.field_40714.rotationDegrees(pitch));
        pose.method_22907(class_7833.field_40716.rotationDegrees(yaw));

        // Enable Z-Buffer Depth test for viewport block drawing
        RenderSystem.enableDepthTest();
        // The depth buffer is cleared so values left by earlier GUI drawing can't hide viewport
        // geometry.
        RenderSystem.depthFunc(515);
        // Clear depth buffer for 3D viewport layer
        RenderSystem.clear(256, class_310.field_1703);

        // Two-light studio lighting
        RenderSystem.setShaderLights(STUDIO_KEY_LIGHT, STUDIO_FILL_LIGHT);

        // Center volume
        float cx = sizeX / 2.0f;
        // The pivot is the middle of the floor, not the middle of the volume, because cy stays 0.
        // For a 16 x 8 x 8 volume the offset is (-8, 0, -4).
        float cy = 0f;
        float cz = sizeZ / 2.0f;
        pose.method_46416(-cx, -cy, -cz);

        // Render floor and cage guide lines
        if (showGrid) {
            renderBlenderGrid(pose, sizeX, sizeY, sizeZ, gridElevationY);
        }

        // Render solid blocks
        List<VoxelVolume.VoxelEntry> visibleList = volume.getVisibleVoxels();
        // Only entries returned by getVisibleVoxels are drawn, and the same list feeds the amber
        // outline pass below.
        for (VoxelVolume.VoxelEntry entry : visibleList) {
                class_2248 block = entry.state.method_26204();
                // Entries whose block is class_2246.field_10124 are skipped and get no model.
                if (block == class_2246.field_10124) continue;

                pose.method_22903();
                // Render block center
                pose.method_46416(entry.x + 0.5f, entry.y + 0.5f, entry.z + 0.5f);

                class_1799 stack = new class_1799(block);
                // Prefers the block-state model. If the lookup gives null or the model manager's
                // method_4744 sentinel, it falls back to the item model built from the stack.
                class_1087 model = mc.method_1541().method_3349(entry.state);
                // The same fallback rule is repeated for floating selection blocks and the pencil
                // preview.
                if (model == null || model == mc.method_1554().method_4744()) {
                    model = itemRenderer.method_4019(stack, null, null, 0);
                }

                // A block that throws while rendering is skipped, and the loop goes on with the
                // next voxel.
                try {
                    itemRenderer.method_23179(stack, class_811.field_4315, false, pose, bufferSource, 15728880, class_4608.field_21444, model);
                } catch (Throwable ignored) {}

                // The pop sits outside the try, so the pose stack stays balanced even when
                // rendering throws.
                pose.method_22909();
            }

        // Flush block draws before wireframes
        try { bufferSource.method_22993(); } catch (Throwable ignored) {}

        // Render batched block wireframes
        if (blockWireframe) {
            // Amber overlay color
            renderBatchBlockWireframes(pose, visibleList, 0.95f, 0.72f, 0.22f, 0.75f);
        }

        // Render selection floating lifts and selection bounds
        if (selectionManager != null && selectionManager.hasSelection()) {
            class_1799 selStack = new class_1799(class_2246.field_10049);
            // The overlay model is cached once per block. The lambda runs only on a cache miss and
            // builds the model from selStack.
            class_1087 selModel = MODEL_CACHE.computeIfAbsent(class_2246.field_10049, b -> itemRenderer.method_4019(selStack, null, null, 0));
            int offX = selectionManager.getOffsetX();
            int offY = selectionManager.getOffsetY();
            int offZ = selectionManager.getOffsetZ();

            // Render floating blocks with a highlighter overlay
            Map<Long, class_2680> floating = selectionManager.getFloatingVoxels();
            for (Map.Entry<Long, class_2680> entry : floating.entrySet()) {
                // Keys are packed positions unpacked through CadSelectionManager, then shifted by
                // the current drag offset. A key unpacking to (3, 1, 4) with offset (2, 0, -1) is
                // drawn at (5, 1, 3).
                int sx = CadSelectionManager.unpackX(entry.getKey()) + offX;
                int sy = CadSelectionManager.unpackY(entry.getKey()) + offY;
                int sz = CadSelectionManager.unpackZ(entry.getKey()) + offZ;
                
                // Draw the original block model under the highlighter
                class_2248 blk = entry.getValue().method_26204();
                // The stored block is drawn first, skipping class_2246.field_10124, and the
                // overlay model is then drawn at the same cell.
                if (blk != class_2246.field_10124) {
                    pose.method_22903();
                    pose.method_46416(sx + 0.5f, sy + 0.5f, sz + 0.5f);
                    class_1799 bStack = new class_1799(blk);
                    class_1087 bModel = mc.method_1541().method_3349(entry.getValue());
                    if (bModel == null || bModel == mc.method_1554().method_4744()) {
                        bModel = itemRenderer.method_4019(bStack, null, null, 0);
                    }
                    try {
                        itemRenderer.method_23179(bStack, class_811.field_4315, false, pose, bufferSource, 15728880, class_4608.field_21444, bModel);
                    } catch (Throwable ignored) {}
                    pose.method_22909();
                }

                // Draw the highlighter block over it
                pose.method_22903();
                // The overlay is drawn for every floating entry, including those whose stored
                // block was skipped.
                pose.method_46416(sx + 0.5f, sy + 0.5f, sz + 0.5f);
                try {
                    itemRenderer.method_23179(selStack, class_811.field_4315, false, pose, bufferSource, 15728880, class_4608.field_21444, selModel);
                } catch (Throwable ignored) {}
                pose.method_22909();
            }

            // Render selection bounding box wireframe
            int[] sb = selectionManager.getBoundingBox();
            // The box is read as {minX, minY, minZ, maxX, maxY, maxZ} with inclusive maxima. {2,
            // 0, 2, 4, 1, 4} gives a box from (2, 0, 2) to (5, 2, 5).
            if (sb != null) {
                // Bright yellow selection wireframe: r=1.0, g=0.85, b=0.2, a=0.95
                renderBoxWireframe(pose, sb[0], sb[1], sb[2], sb[3] + 1.0f, sb[4] + 1.0f, sb[5] + 1.0f, 1.0f, 0.85f, 0.2f, 0.95f);
            }
        }

        // Render active rubber-band marquee bounding box live preview
        if (selectionManager != null && selectionManager.isMarquee3DDragging()) {
            // The live marquee bounds use the same inclusive layout and the same +1 on the maxima
            // as the selection box.
            int[] mb = selectionManager.getMarquee3DBounds();
            if (mb != null) {
                // Same yellow/gold as the selection bounding box
                renderBoxWireframe(pose, mb[0], mb[1], mb[2], mb[3] + 1.0f, mb[4] + 1.0f, mb[5] + 1.0f, 1.0f, 0.85f, 0.2f, 0.95f);
            }
        }

        // Render tool action previews at the hit position
        if (hitResult != null && hitResult.isHit() && toolManager.getActiveTool() != VoxelTool.SELECT) {
                // Previews run only when the hit result reports a hit and the tool is not SELECT.
                // The tool manager supplies the target cells for that hit.
                List<int[]> previewVoxels = toolManager.getPreviewVoxels(hitResult, volume);
                if (!previewVoxels.isEmpty()) {
                    // Draw solid preview blocks
                    class_2248 previewBlock;
                    // ERASER, BRUSH and the remaining tools each get a fixed preview block. PENCIL
                    // uses the brush state's block, or class_2246.field_10087 when no brush state
                    // is set.
                    if (toolManager.getActiveTool() == VoxelTool.ERASER) {
                        previewBlock = class_2246.field_10272;
                    } else if (toolManager.getActiveTool() == VoxelTool.PENCIL) {
                        previewBlock = activeBrushState != null ? activeBrushState.method_26204() : class_2246.field_10087;
                    } else if (toolManager.getActiveTool() == VoxelTool.BRUSH) {
                        previewBlock = class_2246.field_10049;
                    } else {
                        previewBlock = class_2246.field_10248;
                    }

                    // With a brush state, the pencil renders the exact state's model. That model
                    // is looked up per frame, not cached, because the state can change.
                    if (toolManager.getActiveTool() == VoxelTool.PENCIL && activeBrushState != null) {
                        class_2248 pBlock = activeBrushState.method_26204();
                        class_1799 pStack = new class_1799(pBlock);
                        class_1087 pModel = mc.method_1541().method_3349(activeBrushState);
                        if (pModel == null || pModel == mc.method_1554().method_4744()) {
                            pModel = itemRenderer.method_4019(pStack, null, null, 0);
                        }
                        
                        for (int[] pos : previewVoxels) {
                            // Cells outside the volume are skipped in this loop, the cached-model
                            // loop and the outline loop, so previews never go past the volume
                            // bounds.
                            if (volume.isInside(pos[0], pos[1], pos[2])) {
                                pose.method_22903();
                                pose.method_46416(pos[0] + 0.5f, pos[1] + 0.5f, pos[2] + 0.5f);
                                try {
                                    itemRenderer.method_23179(pStack, class_811.field_4315, false, pose, bufferSource, 15728880, class_4608.field_21444, pModel);
                                } catch (Throwable ignored) {}
                                pose.method_22909();
                            }
                        }
                    } else {
                        class_1799 previewStack = new class_1799(previewBlock);
                        // Fixed preview blocks share MODEL_CACHE with the selection overlay. The
                        // pencil-without-state case also lands here with class_2246.field_10087.
                        class_1087 previewModel = MODEL_CACHE.computeIfAbsent(previewBlock, b -> itemRenderer.method_4019(previewStack, null, null, 0));

                        for (int[] pos : previewVoxels) {
                            if (volume.isInside(pos[0], pos[1], pos[2])) {
                                pose.method_22903();
                                pose.method_46416(pos[0] + 0.5f, pos[1] + 0.5f, pos[2] + 0.5f);
                                try {
                                    itemRenderer.method_23179(previewStack, class_811.field_4315, false, pose, bufferSource, 15728880, class_4608.field_21444, previewModel);
                                } catch (Throwable ignored) {}
                                pose.method_22909();
                            }
                        }
                    }

                    // Flush previews before drawing wireframe outlines
                    try { bufferSource.method_22993(); } catch (Throwable ignored) {}

                    // Draw highlighter wireframes over targeted voxels (cyan, or red for Eraser)
                    boolean isEraser = toolManager.getActiveTool() == VoxelTool.ERASER;
                    // Red for ERASER and cyan for every other tool, always at alpha 0.95.
                    float wr = isEraser ? 1.0f : 0.0f;
                    float wg = isEraser ? 0.2f : 0.95f;
                    float wb = isEraser ? 0.2f : 1.0f;
                    // The 0.001 margin is larger than the 0.0005 used for the amber block
                    // outlines, so preview edges sit just outside them.
                    float eps = 0.001f;

                    for (int[] pos : previewVoxels) {
                        if (volume.isInside(pos[0], pos[1], pos[2])) {
                            renderBoxWireframe(pose,
                                pos[0] - eps, pos[1] - eps, pos[2] - eps,
                                pos[0] + 1.0f + eps, pos[1] + 1.0f + eps, pos[2] + 1.0f + eps,
                                wr, wg, wb, 0.95f);
                        }
                    }
                }
            }

        // Flush pending buffered block draw commands
        try { bufferSource.method_22993(); } catch (Throwable ignored) {}

        // Restore 2D GUI lighting and depth state
        class_308.method_24210();
        // Depth testing is turned off again for the 2D GUI drawing that follows this viewport.
        RenderSystem.disableDepthTest();

        // Closes the pose level opened at the start, undoing the viewport translation, scale,
        // rotations and centering offset.
        pose.method_22909();
    }
}
