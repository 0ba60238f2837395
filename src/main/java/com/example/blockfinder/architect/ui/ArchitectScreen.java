/*
 * Runs the voxel editor: it owns one VoxelVolume and routes mouse and keyboard input to
 * ToolManager for painting, CadSelectionManager for marquee and floating voxels, and
 * HistoryManager for undo and redo. ArchitectRenderer draws the viewport from those same objects
 * on every frame. Before a tool switch away from SELECT, an undo or redo, opening projects,
 * sending to the world or closing, floating voxels are first dropped or restored, so they are back
 * in the volume before it is replaced, saved or rewound. When a modal or the palette flyout is
 * open, it gets input before anything else.
 */
package com.example.blockfinder.architect.ui;

import com.example.blockfinder.PaletteManager;
import com.example.blockfinder.architect.engine.ArchitectRenderer;
import com.example.blockfinder.architect.engine.RaycastEngine;
import com.example.blockfinder.architect.engine.VoxelHitResult;
import com.example.blockfinder.architect.history.HistoryManager;
import com.example.blockfinder.architect.hologram.HologramManager;
import com.example.blockfinder.architect.model.VoxelVolume;
import com.example.blockfinder.architect.selection.CadSelectionManager;
import com.example.blockfinder.architect.storage.ArchitectProjectManager;
import com.example.blockfinder.architect.tools.BlockOrientationManager;
import com.example.blockfinder.architect.tools.ToolManager;
import com.example.blockfinder.architect.tools.VoxelTool;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.class_1074;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_746;
import net.minecraft.class_7923;

/**
 * The Architect voxel editor: tool rail on the left, actions along the top, the 3D viewport in the
 * middle and the palette dock along the bottom.
 *
 * Mouse: left applies the active tool at the raycast hit; right-drag orbits; middle-drag or
 * shift+left-drag pans; the wheel zooms. SELECT: a left-drag spans a marquee between two voxel cells
 * (lifting the voxels inside); while voxels float, a left-drag moves them in whole voxels along the
 * grid plane (X/Z, the cell under the cursor on the grid), Page Up / Page Down move them one voxel up /
 * down, Enter drops them, Delete removes them. Lift, move and drop (or delete) are one step of undo/redo.
 */
public class ArchitectScreen extends class_437 {
    /**
     * Height of the top action bar; the viewport band starts below it.
     */
    private static final int TOP = 22;
    /**
     * Height of the palette dock at the bottom; the viewport and raycasts stop above it.
     */
    private static final int DOCK_H = 34;

    /**
     * Starts as a 16 cube; loading a project can change its size through copyFrom.
     */
    private final VoxelVolume volume = new VoxelVolume(16, 16, 16);
    private final ToolManager toolManager = new ToolManager();
    private final CadSelectionManager selection = new CadSelectionManager();
    private final HistoryManager history = new HistoryManager();
    private final MultiPaletteDock dock = new MultiPaletteDock();
    private final ToolFlyoutMenu flyout = new ToolFlyoutMenu();
    private final List<CadIconButton> buttons = new ArrayList<>();
    private final Map<VoxelTool, CadIconButton> toolButtons = new EnumMap<>(VoxelTool.class);
    /**
     * At most one dialog at a time; while it is non-null it receives clicks, scrolls, keys and
     * typed characters.
     */
    private ArchitectModal modal;

    /**
     * Camera state: angles in degrees (the drag handler keeps pitch within -90..90), zoom kept
     * within 0.25..6 by the wheel, pan in screen pixels.
     */
    private float yaw = 45f, pitch = 30f, zoom = 1f, panX, panY;
    private boolean showGrid = true, blockWireframe;
    /**
     * Grid height in voxel layers, kept within 0..sizeY-1 by the grid buttons.
     */
    private int gridElevation;
    /**
     * Recomputed each frame in render and shared with the status line.
     */
    private VoxelHitResult hit = VoxelHitResult.miss();
    /**
     * Running x position for the next top-bar button while init lays them out.
     */
    private int topX;
    /**
     * Set by a SELECT click while voxels float, and cleared by any mouse release.
     */
    private int[] moveFrom; // grid cell under the cursor while dragging floating voxels

    public ArchitectScreen() {
        super(class_2561.method_43471("architect.screen.title"));
        // The dock calls back with a slot index when that slot's palette is to be chosen.
        dock.setOnOpenPicker(this::openPalettePicker);
    }

    @Override
    protected void method_25426() {
        // The lists are cleared first, so running init again does not keep stale buttons.
        buttons.clear();
        toolButtons.clear();
        int y = TOP + 4;
        for (VoxelTool tool : VoxelTool.values()) {
            // One 20 px button per tool, stacked 22 px apart down the left rail.
            CadIconButton b = add(new CadIconButton(4, y, 20, 20, tool.getGlyph(), tool.getDisplayName(), btn -> selectTool(tool)));
            toolButtons.put(tool, b);
            y += 22;
        }
        // Re-selecting the current tool lights its button and also forgets a pending BOX_FILL/LINE
        // start.
        selectTool(toolManager.getActiveTool());

        topX = 30;
        addTop("↶", "architect.screen.undo", b -> undoRedo(false));
        addTop("↷", "architect.screen.redo", b -> undoRedo(true));
        // 6 px gaps separate the button groups.
        topX += 6;
        // The assignment flips showGrid and hands the new value to the button; the trailing call
        // sets the button's first highlight.
        addTop("#", "architect.screen.grid", b -> b.setActiveState(showGrid = !showGrid)).setActiveState(showGrid);
        // The grid never goes below layer 0 or above the top layer of the current size.
        addTop("▼", "architect.screen.grid_down", b -> gridElevation = Math.max(0, gridElevation - 1));
        addTop("▲", "architect.screen.grid_up", b -> gridElevation = Math.min(volume.getSizeY() - 1, gridElevation + 1));
        addTop("▣", "architect.screen.wireframe", b -> b.setActiveState(blockWireframe = !blockWireframe)).setActiveState(blockWireframe);
        topX += 6;
        addTop(class_1074.method_4662("architect.screen.projects"), "architect.screen.projects", b -> openProjects());
        addTop(class_1074.method_4662("architect.screen.hologram"), "architect.screen.hologram_tip", b -> sendToWorld(false));
        addTop(class_1074.method_4662("architect.screen.build"), "architect.screen.build_tip", b -> sendToWorld(true));
        addTop(class_1074.method_4662("architect.screen.clear_holograms"), "architect.screen.clear_holograms_tip", b -> HologramManager.stopHologram());

        // A dialog that is open during a repeated init is laid out again for the new screen size.
        if (modal != null) modal.init(field_22789, field_22790, field_22793);
    }

    /**
     * Kept in buttons for the hover and tooltip order in render, and registered with the screen
     * through method_37063, whose result is returned.
     */
    private CadIconButton add(CadIconButton b) {
        buttons.add(b);
        return method_37063(b);
    }

    private CadIconButton addTop(String label, String tooltipKey, CadIconButton.OnPress onPress) {
        // The width fits the label plus 10 px and is at least 20 px: a 30 px label gives a 40 px
        // button and moves topX on by 42.
        int w = Math.max(20, field_22793.method_1727(label) + 10);
        CadIconButton b = add(new CadIconButton(topX, 2, w, 18, label, class_2561.method_43471(tooltipKey), onPress));
        topX += w + 2;
        return b;
    }

    private void selectTool(VoxelTool tool) {
        // Leaving SELECT drops any floating voxels as a move action, so a tool change does not
        // lose them.
        if (tool != VoxelTool.SELECT) selection.drop(volume, history);
        toolManager.setActiveTool(tool);
        toolButtons.forEach((t, b) -> b.setActiveState(t == tool));
    }

    private void undoRedo(boolean redo) {
        // floating voxels are not in the history yet: they go back where they were lifted from first
        selection.restore(volume);
        // The pending first click of BOX_FILL/LINE is discarded together with the selection.
        toolManager.resetPending();
        if (redo) history.redo(volume);
        else history.undo(volume);
    }

    private void openProjects() {
        // Floating voxels are written back first, so the volume handed to the dialog holds them.
        selection.drop(volume, history);
        // The first callback wipes history, selection and the pending tool start; the second
        // closes the dialog by dropping the reference.
        modal = new ProjectManagerModal(volume, () -> {
            history.clear();
            selection.clear();
            toolManager.resetPending();
        }, () -> modal = null);
        modal.init(field_22789, field_22790, field_22793);
    }

    /** Hologram or preview build anchored two blocks in front of the player; closes the screen. */
    private void sendToWorld(boolean previewBuild) {
        class_746 player = field_22787.field_1724;
        // Without a client player nothing is sent and the screen stays open.
        if (player == null) return;
        selection.drop(volume, history);
        class_2350 facing = player.method_5735();
        // Moves the player's block position two steps along the facing direction's x and z steps
        // at the same height: with an x step of 1 and a z step of 0, the anchor is two blocks
        // along +x.
        class_2338 anchor = player.method_24515().method_10069(facing.method_10148() * 2, 0, facing.method_10165() * 2);
        if (previewBuild) HologramManager.startPreviewBuild(anchor, volume, 0);
        else HologramManager.startHologram(anchor, volume, HologramManager.DisplayMode.TRANSLUCENT, 0);
        method_25419();
    }

    private void openPalettePicker(int slot) {
        List<ToolFlyoutMenu.FlyoutOption> options = new ArrayList<>();
        String activeName = class_1074.method_4662("architect.screen.active_palette");
        // A copy taken now, so this option fills the slot with the active palette as it was when
        // the picker opened.
        List<class_2248> active = new ArrayList<>(PaletteManager.activePalette);
        options.add(new ToolFlyoutMenu.FlyoutOption("active", "★", activeName, false, () -> fillSlot(slot, activeName, active)));
        // The TreeMap lists saved palettes in name order.
        for (Map.Entry<String, List<String>> e : new TreeMap<>(PaletteManager.savedPalettes).entrySet()) {
            List<class_2248> blocks = new ArrayList<>();
            for (String id : e.getValue()) {
                class_2960 rl = class_2960.method_12829(id);
                class_2248 block = rl == null ? null : class_7923.field_41175.method_10223(rl);
                // Ids that do not parse or resolve, and blocks whose default state is air, are
                // left out.
                if (block != null && !block.method_9564().method_26215()) blocks.add(block);
            }
            options.add(new ToolFlyoutMenu.FlyoutOption(e.getKey(), "▦", e.getKey(), false, () -> fillSlot(slot, e.getKey(), blocks)));
        }
        // Flyout height is a 14 px title, 19 px per option and a 4 px margin: 3 options give 75
        // px.
        int h = 14 + options.size() * 19 + 4;
        int sx = 4 + slot * (MultiPaletteDock.SLOT_WIDTH + MultiPaletteDock.SLOT_SPACING);
        // Opens just above the dock, lined up with its slot, and never higher than the top bar.
        flyout.open(sx, Math.max(TOP, field_22790 - DOCK_H - h), class_1074.method_4662("architect.screen.pick_palette"), options);
    }

    private void fillSlot(int slot, String name, List<class_2248> blocks) {
        dock.setSlotPalette(slot, name, blocks);
        flyout.close();
    }

    // ── Viewport ──

    private float scale() {
        // Pixels per voxel: the largest side fills 100 px at zoom 1, so a 16 cube gives 6.25 and
        // zoom 2 gives 12.5.
        return 100.0f / Math.max(volume.getSizeX(), Math.max(volume.getSizeY(), volume.getSizeZ())) * zoom;
    }

    private VoxelHitResult raycast(double mx, double my, VoxelVolume target) {
        // Points over the top bar, the dock or the 28 px tool rail never hit, so clicks there
        // cannot edit.
        if (my < TOP || my >= field_22790 - DOCK_H || mx < 28) return VoxelHitResult.miss();
        // Rays start from the viewport centre, halfway between the top bar and the dock; target is
        // a parameter so gridCell can cast against an empty volume.
        return RaycastEngine.raycast(mx, my, field_22789 / 2.0, (TOP + field_22790 - DOCK_H) / 2.0,
                yaw, pitch, scale(), panX, panY, gridElevation, target);
    }

    /** The cell a marquee corner takes: the hit voxel, or the grid cell. */
    private static int[] cell(VoxelHitResult h) {
        return h.type == VoxelHitResult.HitType.VOXEL ? new int[]{h.hitX, h.hitY, h.hitZ} : new int[]{h.placeX, h.placeY, h.placeZ};
    }

    /** The grid-plane cell under the cursor, ignoring voxels, or null. */
    private int[] gridCell(double mx, double my) {
        // An empty volume of the same size lets the ray pass through voxels to the grid plane, so
        // a move drag follows the grid rather than other voxels' surfaces.
        VoxelHitResult h = raycast(mx, my, new VoxelVolume(volume.getSizeX(), volume.getSizeY(), volume.getSizeZ()));
        return h.isHit() ? cell(h) : null;
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        int dockY = field_22790 - DOCK_H;
        // With a modal or the flyout open, the viewport gets no hit and no button gets a hover
        // state.
        boolean free = modal == null && !flyout.isOpen();
        g.method_25294(0, 0, field_22789, field_22790, 0xFF101218);
        // Passed to the renderer with the tool manager and selection, and reused below for the
        // status line.
        hit = free ? raycast(mouseX, mouseY, volume) : VoxelHitResult.miss();
        ArchitectRenderer.renderViewport(g, volume, toolManager, selection, hit,
                field_22789 / 2, (TOP + dockY) / 2, yaw, pitch, zoom, panX, panY,
                showGrid, gridElevation, dock.getActiveBlockState(), blockWireframe);

        // The panels are painted after the viewport, so they lie on top of it.
        g.method_25294(0, 0, field_22789, TOP, 0xF0181A20);
        g.method_25294(0, TOP, 28, dockY, 0xF0181A20);
        g.method_25294(0, dockY, field_22789, field_22790, 0xF0181A20);
        dock.render(g, 0, dockY, field_22789, mouseX, mouseY);

        // The voxel or grid cell under the cursor as x,y,z, or - on a miss.
        String where = hit.isHit() ? cell(hit)[0] + "," + cell(hit)[1] + "," + cell(hit)[2] : "-";
        String status = class_1074.method_4662("architect.screen.status",
                toolManager.getActiveTool().getDisplayName().getString(),
                BlockOrientationManager.getInstance().getOrientationDisplay(dock.getActiveBlockState()),
                gridElevation, where, volume.getVoxelCount());
        g.method_51433(field_22793, status, 34, dockY - 12, 0xFFB8C2D0, false);

        // -1,-1 lies outside every button, so under a dialog no button shows a hover state.
        int bx = free ? mouseX : -1, by = free ? mouseY : -1;
        CadIconButton hovered = null; // drawn last so its tooltip stays on top
        for (CadIconButton b : buttons) {
            if (b.method_25405(bx, by)) hovered = b;
            else b.method_25394(g, bx, by, delta);
        }
        if (hovered != null) hovered.method_25394(g, bx, by, delta);
        // The flyout and the modal come last, so they lie above everything else.
        flyout.render(g, mouseX, mouseY, field_22793);
        if (modal != null) modal.render(g, mouseX, mouseY, field_22789, field_22790, field_22793);
    }

    // ── Input ──

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // A modal swallows every click, even one outside its own area.
        if (modal != null) {
            modal.mouseClicked(mx, my, button);
            return true;
        }
        // While the flyout is open, its handler alone decides the result.
        if (flyout.isOpen()) return flyout.mouseClicked(mx, my, button);
        // Buttons registered with the screen get the click first.
        if (super.method_25402(mx, my, button)) return true;
        int dockY = field_22790 - DOCK_H;
        // Clicks in the dock band go to the dock and its slots.
        if (my >= dockY) return dock.mouseClicked(mx, my, button, 0, dockY, field_22789);
        // Right, middle and shift-held left clicks only start drags; orbit and pan happen in the
        // drag handler.
        if (button != 0 || method_25442()) return true; // orbit / pan happen while dragging
        VoxelHitResult h = raycast(mx, my, volume);
        // Every tool except SELECT applies right away; BOX_FILL and LINE only store their start on
        // the first click.
        if (toolManager.getActiveTool() != VoxelTool.SELECT) {
            toolManager.apply(h, volume, history, dock.getActiveBlockState(), dock.getActiveSlotBlockStates());
        } else if (selection.hasSelection()) {
            moveFrom = gridCell(mx, my);
        } else if (h.isHit()) {
            int[] c = cell(h);
            selection.startMarquee(c[0], c[1], c[2]);
        }
        return true;
    }

    @Override
    public boolean method_25403(double mx, double my, int button, double dx, double dy) {
        if (modal != null || flyout.isOpen()) return true;
        if (button == 1) {
            // Orbit turns 0.6 degrees per pixel dragged; pitch is clamped to -90..90, and yaw is
            // not wrapped.
            yaw += (float) dx * 0.6f;
            pitch = Math.max(-90f, Math.min(90f, pitch + (float) dy * 0.6f));
        } else if (button == 2 || (button == 0 && method_25442())) {
            // Pan moves one unit per pixel dragged.
            panX += (float) dx;
            panY += (float) dy;
        } else if (button == 0 && selection.isMarquee3DDragging()) {
            VoxelHitResult h = raycast(mx, my, volume);
            // The marquee corner moves only on a hit, so dragging off the volume leaves it at its
            // last cell.
            if (h.isHit()) {
                int[] c = cell(h);
                selection.updateMarquee(c[0], c[1], c[2]);
            }
        } else if (button == 0 && moveFrom != null) {
            int[] c = gridCell(mx, my);
            if (c != null) {
                // Adds only the x/z step between the previous and current grid cells: going from
                // (3,0,5) to (5,0,4) moves the voxels by (2,0,-1), and moveFrom then advances so
                // the next event adds only its own step; height changes come from the page keys.
                selection.moveBy(c[0] - moveFrom[0], 0, c[2] - moveFrom[2]);
                moveFrom = c;
            }
        }
        return true;
    }

    @Override
    public boolean method_25406(double mx, double my, int button) {
        // Releasing the left button ends a marquee and lifts the voxels inside it; if the box
        // holds none, nothing floats.
        if (button == 0 && selection.isMarquee3DDragging()) selection.finishMarquee(volume, history);
        // Any release ends a move drag; the move reaches the history only when the voxels are
        // dropped.
        moveFrom = null;
        return super.method_25406(mx, my, button);
    }

    @Override
    public boolean method_25401(double mx, double my, double horizontal, double vertical) {
        // Only the vertical scroll amount is used.
        if (modal != null) return modal.mouseScrolled(mx, my, vertical);
        int dockY = field_22790 - DOCK_H;
        if (my >= dockY) return dock.mouseScrolled(mx, my, vertical, 0, dockY, field_22789);
        // Only the sign of the scroll counts: each notch multiplies or divides zoom by 1.1 (1,
        // then 1.1, then 1.21), clamped to 0.25..6.
        zoom = Math.max(0.25f, Math.min(6f, zoom * (vertical > 0 ? 1.1f : 1 / 1.1f)));
        return true;
    }

    @Override
    public boolean method_25404(int key, int scanCode, int modifiers) {
        if (modal != null) {
            modal.keyPressed(key, scanCode, modifiers); // the modal takes every key while open (Escape closes it)
            return true;
        }
        // This key closes the flyout instead of passing on to the screen.
        if (key == 256 && flyout.isOpen()) {
            flyout.close();
            return true;
        }
        boolean ctrl = method_25441();
        // With ctrl held, one of these two keys undoes and the other (89) redoes; they are checked
        // before the tool hotkeys, which ignore keys pressed with ctrl.
        if (ctrl && (key == 90 || key == 89)) {
            undoRedo(key == 89);
            return true;
        }
        if (key == 257 || key == 335) {
            // Drop does nothing when no voxels float.
            selection.drop(volume, history);
            return true;
        }
        if (key == 261) {
            // The lifted voxels are already out of the volume; this pushes them as a delete action
            // and forgets them.
            selection.deleteSelection(history);
            return true;
        }
        // Without floating voxels these keys pass on to the checks below.
        if ((key == 266 || key == 267) && selection.hasSelection()) {
            selection.moveBy(0, key == 266 ? 1 : -1, 0);
            return true;
        }
        // Rotation and the half toggle change the shared orientation manager, whose display
        // appears in the status line.
        if (key == 82) {
            BlockOrientationManager.getInstance().rotateClockwise();
            return true;
        }
        if (key == 84) {
            BlockOrientationManager.getInstance().toggleHalf();
            return true;
        }
        for (VoxelTool tool : VoxelTool.values()) {
            // A key code equal to the first character of a tool's default hotkey selects that
            // tool; the checks above win when keys overlap.
            if (!ctrl && key == tool.getDefaultHotkey().charAt(0)) {
                selectTool(tool);
                return true;
            }
        }
        return super.method_25404(key, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Typed characters go to an open modal before anything else.
        if (modal != null) return modal.charTyped(chr, modifiers);
        return super.method_25400(chr, modifiers);
    }

    @Override
    public void method_25432() {
        // Floating voxels are dropped first, so they are part of the auto-saved volume.
        selection.drop(volume, history);
        // An empty build is never written, so the last non-empty auto-save survives.
        if (volume.getVoxelCount() > 0) ArchitectProjectManager.saveAutoSave(volume);
        super.method_25432();
    }
}
