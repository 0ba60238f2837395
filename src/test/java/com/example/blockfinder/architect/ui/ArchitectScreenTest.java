/*
 * Drives the architect screen through the host's text commands: key presses, clicks, drags and
 * scrolls at screen coordinates, and ticks. It checks the results by reading back rendered text,
 * 3D draw lines, chat, placed blocks and the inventory. The helpers open a fresh game with the
 * screen up, collect where one item is drawn, read the status line, or place one voxel and give
 * its world position. The tests cover tool previews and undo, marquee moves, dock palettes and
 * rotation, projects, hologram progress and transform, the survival and creative build, and
 * middle-click picking.
 */
package com.example.blockfinder.architect.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.blockfinder.architect.tools.BlockOrientationManager;
import host.Launch;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import net.minecraft.class_2350;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The architect screen, its holograms and placement, through the host. Screen: Projects button at 200 11, Hologram 260 11, Build 305 11, Clear 345 11. */
class ArchitectScreenTest {
    static final String OPEN = "key key.blockfinder.open_architect";

    /**
     * Runs each command in order and keeps only non-empty outputs, one per line.
     */
    static String run(Function<String, String> host, String... commands) {
        return Arrays.stream(commands).map(host).filter(s -> !s.isEmpty()).collect(Collectors.joining("\n"));
    }

    /** A fresh game (saved palettes written first), the player at 0.5 64 0.5 facing south, the architect open. */
    static Function<String, String> open(Path dir, String palettes) throws Exception {
        // Palettes must be on disk before Launch.start for the dock to offer them.
        Files.writeString(Files.createDirectories(dir.resolve("config")).resolve("blockfinder_palettes.json"), palettes);
        Function<String, String> host = Launch.start(dir);
        // As in every opening in these tests, the key press is followed by a tick before the
        // screen is clicked.
        run(host, "tp 0.5 64 0.5 0 0", OPEN, "tick");
        return host;
    }

    /** Where the commands leave the given item drawn in the viewport ("x y z" of each 3D draw). */
    static Set<String> drawn(Function<String, String> host, String item, String... commands) {
        // The output of the given commands is thrown away; only the later render is read. For
        // example, the line "item minecraft:stone at 1 2 3" becomes "1 2 3", and items drawn twice
        // at one spot collapse into one entry.
        run(host, commands);
        return run(host, "render", "draws").lines().filter(l -> l.startsWith("item minecraft:" + item + " at "))
                .map(l -> l.substring(l.indexOf(" at ") + 4)).collect(Collectors.toSet());
    }

    /**
     * Works on a copy, so neither input changes. With add false it is a set difference, as in
     * plus(all, erased, false).
     */
    static Set<String> plus(Set<String> a, Set<String> b, boolean add) {
        Set<String> s = new HashSet<>(a);
        if (add) s.addAll(b);
        else s.removeAll(b);
        return s;
    }

    /** The status line: tool | orientation | grid | hovered cell | block count. */
    static String status(Function<String, String> host, String... commands) {
        run(host, commands);
        // The status line is the first rendered line that ends in " blocks"; orElseThrow fails the
        // test if no such line is shown.
        return run(host, "render", "text").lines().filter(l -> l.endsWith(" blocks")).findFirst().orElseThrow();
    }

    /** Places one stone voxel with the pencil at 330 190; its world position once sent 2 blocks south of 0 64 0. */
    static String placeOne(Function<String, String> host) {
        // Field 3 of the status is the hovered cell "x,y,z", read before the click places there. A
        // cell "1,0,2" gives "1 64 4", because the hologram is anchored at 0 64 2.
        int[] c = Arrays.stream(status(host, "move 330 190").split(" \\| ")[3].split(",")).mapToInt(Integer::parseInt).toArray();
        run(host, "click 330 190");
        return c[0] + " " + (64 + c[1]) + " " + (2 + c[2]);
    }

    @Test
    void toolsChangeWhatTheyPreviewAndUndoRedoRestoreExactly(@TempDir Path dir) throws Exception {
        Function<String, String> h = open(dir, "{}");
        String away = "move 10 300";
        // Hovering with the pencil draws a one-cell stone preview. After the click, the placed
        // stone is drawn at exactly that spot.
        Set<String> pencil = drawn(h, "stone", "move 330 190");
        assertEquals(1, pencil.size());
        assertEquals(pencil, drawn(h, "stone", "click 330 190", away));
        Set<String> box = drawn(h, "light_blue_stained_glass", "key f", "click 300 180", "move 345 180");
        // The click at 345 180 finishes the box, so its cells become stone before the line tool
        // starts from 270 175.
        Set<String> line = drawn(h, "light_blue_stained_glass", "click 345 180", "key l", "click 270 175", "move 370 170");
        assertTrue(box.size() > 9 && line.size() > 5, box + " " + line);
        Set<String> all = plus(plus(pencil, box, true), line, true);
        // After the line's second click, the stone drawn equals the union of all three previews,
        // so each preview matched what was placed.
        assertEquals(all, drawn(h, "stone", "click 370 170", away));
        Set<String> erased = drawn(h, "red_stained_glass", "key x", "move 330 190");
        assertEquals(1, erased.size());
        assertEquals(plus(all, erased, false), drawn(h, "stone", "click 330 190", away));
        // The first Ctrl+Z brings back the erased voxel and Ctrl+Y removes it again. Three more
        // undos take away the erase, the line and the box, leaving only the pencil voxel, so the
        // status shows 1 block.
        assertEquals(all, drawn(h, "stone", "key z ctrl"));
        assertEquals(plus(all, erased, false), drawn(h, "stone", "key y ctrl"));
        assertEquals(pencil, drawn(h, "stone", "key z ctrl", "key z ctrl", "key z ctrl"));
        assertTrue(status(h).endsWith("| 1 blocks"));
    }

    @Test
    void marqueeLiftsThenDragMovesAndEnterDropsOrDeleteRemoves(@TempDir Path dir) throws Exception {
        Function<String, String> h = open(dir, "{}");
        Set<String> box = drawn(h, "stone", "key f", "click 300 180", "click 340 180", "move 10 300");
        // a marquee from corner to corner of the grid lifts every voxel: highlighted, out of the volume
        assertEquals(box, drawn(h, "yellow_stained_glass", "key v", "drag 320 141 320 206", "move 10 300"));
        assertTrue(status(h).endsWith("| 0 blocks"));
        // Ctrl+Y with nothing to redo puts the floating voxels back where they were lifted from
        assertEquals(box, drawn(h, "stone", "key y ctrl"));
        run(h, "drag 320 141 320 206");
        // Dragging inside the selection moves it sideways, and pageup then moves it again. The
        // number of cells stays the same, but the positions change each time.
        Set<String> flat = drawn(h, "yellow_stained_glass", "drag 330 180 345 180", "move 10 300");
        Set<String> moved = drawn(h, "yellow_stained_glass", "key pageup");
        assertEquals(box.size(), moved.size());
        assertNotEquals(box, flat);
        assertNotEquals(flat, moved);
        // lift, move and drop are one step: one Ctrl+Z gives the build back, one Ctrl+Y the moved one
        assertEquals(moved, drawn(h, "stone", "key enter"));
        assertEquals(box, drawn(h, "stone", "key z ctrl"));
        assertEquals(moved, drawn(h, "stone", "key y ctrl"));
        assertTrue(status(h).endsWith("| " + box.size() + " blocks"));
        // After undoing back to the box, everything is lifted and Delete removes it, so no stone
        // is drawn.
        assertEquals(Set.of(), drawn(h, "stone", "key z ctrl", "drag 320 141 320 206", "key delete", "move 10 300"));
    }

    @Test
    void dockSlotFillsFromASavedPaletteWeightsChangeAndRotateChangesTheLabel(@TempDir Path dir) throws Exception {
        Function<String, String> h = open(dir, "{\"Castle\": [\"minecraft:stone_bricks\", \"minecraft:cobblestone\"]}");
        // The slot menu lists the active palette and then each saved palette by name; the click at
        // 40 313 below picks Castle.
        assertTrue(run(h, "click 30 345", "render", "text").endsWith("FILL SLOT FROM\n  ★ Active palette\n  ▦ Castle"));
        String dock = run(h, "click 40 313", "render", "text");
        // The dock label cuts the palette name short, and each of the two blocks starts with
        // weight 1x.
        assertTrue(dock.contains("[1] Cas..") && dock.contains("Blocks in this palette\n1x\n1x"), dock);
        // Scrolling up and then right-clicking the first block takes its weight from 1x to 3x; one
        // scroll down brings it back to 2x.
        assertTrue(run(h, "scroll 280 345 1", "click 280 345 right", "render", "text").contains("palette\n3x\n1x"));
        assertTrue(run(h, "scroll 280 345 -1", "render", "text").contains("palette\n2x\n1x"));
        assertEquals(1, drawn(h, "stone_bricks", "move 330 190").size());
        // The second status field is the orientation: r turns North to East, and t adds "(Top)".
        assertTrue(status(h).contains("| North |"));
        assertTrue(status(h, "key r").contains("| East |"));
        assertTrue(status(h, "key t").contains("| East (Top) |"));
        // a vertical facing stays as it is on rotate; the axis still cycles
        BlockOrientationManager o = new BlockOrientationManager();
        o.setFacing(class_2350.field_11036);
        o.rotateClockwise();
        assertEquals(List.of(class_2350.field_11036, class_2350.class_2351.field_11048), List.of(o.getFacing(), o.getAxis()));
    }

    @Test
    void projectsSaveListLoadDeleteAndTheAutoSaveAppearsAfterClosing(@TempDir Path dir) throws Exception {
        Function<String, String> h = open(dir, "{}");
        // With the name field empty, Enter only shows a prompt. With a name but no voxels, it
        // refuses to save an empty build.
        assertTrue(run(h, "click 200 11", "key enter", "render", "text").endsWith("\nEnter a project name first."));
        assertTrue(run(h, "type Tower", "key enter", "render", "text").endsWith("\nThe build is empty: place some blocks first."));
        String list = run(h, "key escape", "click 330 190", "click 200 11", "type Tower", "key enter", "render", "text");
        assertTrue(list.contains("\nTower\n") && list.endsWith("\n✔ Saved \"Tower\""), list);
        // a second voxel, then Load: one voxel again, and the history is gone (undo changes nothing)
        assertTrue(status(h, "key escape", "click 300 180").endsWith("| 2 blocks"));
        // The click at 400 143 loads Tower, which has one voxel. Two undos leave 1 block, because
        // loading clears the history.
        assertTrue(status(h, "click 200 11", "click 400 143", "key z ctrl", "key z ctrl").endsWith("| 1 blocks"));
        // Deleting needs a second click on the same spot, 452 143.
        assertTrue(run(h, "click 200 11", "click 452 143", "render", "text").endsWith("\nClick delete again to confirm."));
        String gone = run(h, "click 452 143", "render", "text");
        assertTrue(gone.contains("\nNo saved projects\n") && gone.endsWith("\nProject deleted."), gone);
        assertEquals("none", run(h, "key escape", "key escape", "screen"));
        // After the screen is closed and reopened, the project list shows an entry with one block;
        // the click at 320 142 below loads it.
        assertTrue(run(h, OPEN, "tick", "click 200 11", "render", "text").contains(", 1 blocks)"));
        assertTrue(status(h, "click 320 142").endsWith("| 1 blocks"));
    }

    @Test
    void hologramCardShowsProgressWrongBlocksAndTheCelebration(@TempDir Path dir) throws Exception {
        Function<String, String> h = open(dir, "{}");
        String pos = placeOne(h);
        // Sending the build as a hologram also closes the screen.
        assertEquals("none", run(h, "click 260 11", "screen"));
        // The card is read after a few ticks. It shows progress and the anchor, which is 2 blocks
        // south of the player's block.
        assertTrue(run(h, "tick 6", "render", "text").contains("0/1 blocks (0.0%) | at 0, 64, 2"));
        assertTrue(run(h, "setblock " + pos + " minecraft:dirt", "tick 6", "render", "text").contains("1 wrong blocks"));
        // Putting the right block in place completes the hologram; the card and a chat message
        // both report it.
        String done = run(h, "setblock " + pos + " minecraft:stone", "tick 6", "render", "text");
        assertTrue(done.contains("Build complete!\nHologram 1: all 1 blocks in place"), done);
        assertTrue(run(h, "chat").contains("[chat] Hologram \"Hologram 1\" is complete!"));
        // Clear removes every hologram: no card, no box or ghosts in the world
        assertEquals("", run(h, OPEN, "tick", "click 345 11", "key escape", "tick", "render", "text", "draws"));
    }

    @Test
    void transformKeysMoveRotateSnapCycleAndCancel(@TempDir Path dir) throws Exception {
        Function<String, String> h = open(dir, "{}");
        // Places and sends a voxel, then reopens the screen, places again and sends a second time,
        // which leaves two holograms.
        run(h, "click 330 190", "click 260 11", OPEN, "tick", "click 330 190", "click 260 11", "tick");
        // From the anchor 0,64,2, up and right move it to z 3 and x -1, and two pageups with one
        // pagedown raise it to y 65; r then rotates it by 90°.
        run(h, "key key.blockfinder.transform_hologram", "tick", "key up", "key right", "key pageup", "key pagedown", "key pageup", "key r");
        assertTrue(run(h, "render", "text").contains("at -1, 65, 3  rotated 90°"));
        // n moves the anchor onto the block looked at, on top of the stone at 5 63 5, which gives
        // 5, 64, 5 with the rotation kept.
        run(h, "setblock 5 63 5 minecraft:stone", "look 5 63 5 up", "key n");
        assertTrue(run(h, "render", "text").contains("at 5, 64, 5  rotated 90°"));
        // Shift with pageup switches the focus between the two holograms and reports it on the
        // action bar.
        run(h, "key pageup shift");
        assertTrue(run(h, "chat").endsWith("[actionbar] Focused hologram: Hologram 1 (1/2)"));
        run(h, "key escape");
        assertTrue(run(h, "chat").endsWith("[chat] Transform mode closed."));
    }

    @Test
    void previewBuildPlacesInCreativeAndInSurvivalOnlyWithTheMaterials(@TempDir Path dir) throws Exception {
        Function<String, String> h = open(dir, "{}");
        String build = "click 305 11";
        // In survival with no stone, Build lists the two missing stones and places nothing.
        run(h, "click 330 190", "click 300 180", build, "key enter", "tick");
        assertTrue(run(h, "chat").endsWith("[chat] Missing materials: 2x Stone"));
        assertEquals("", run(h, "blocks"));
        // With 5 stone, the same two-voxel build places 2 blocks and leaves 3 in slot 0.
        run(h, "give minecraft:stone 5", OPEN, "tick", "click 330 190", "click 300 180", build, "key enter", "tick");
        assertEquals(2, run(h, "blocks").lines().count());
        assertEquals("survival, selected slot 0\n0: 3 minecraft:stone", run(h, "inventory"));
        // The player is moved to x 10.5 so the creative build lands on new cells. The build adds 2
        // more stones, which makes 4, and the inventory keeps its 3.
        run(h, "gamemode creative", "tp 10.5 64 0.5 0 0", OPEN, "tick", "click 330 190", "click 300 180", build, "key enter", "tick");
        assertTrue(run(h, "chat").endsWith("[chat] Placed 2 blocks."));
        assertEquals(4, run(h, "blocks").lines().filter(l -> l.endsWith(" minecraft:stone")).count());
        assertTrue(run(h, "inventory").endsWith("0: 3 minecraft:stone"));
    }

    @Test
    void middleClickOnAGhostPicksItsItem(@TempDir Path dir) throws Exception {
        for (String mode : new String[] {"survival", "creative"}) {
            // Each mode gets its own game directory, so the two runs share no saved state.
            Function<String, String> h = open(dir.resolve(mode), "{}");
            String pos = placeOne(h);
            run(h, "click 260 11", "gamemode " + mode, mode.equals("survival") ? "give minecraft:stone 1 4" : "#", "look " + pos, "tick");
            // A middle click on the ghost selects the matching stack in survival, here slot 4. In
            // creative it gives a full stack of 64 in the selected slot.
            run(h, "click 320 180 middle");
            assertEquals(mode.equals("survival") ? "survival, selected slot 4\n4: 1 minecraft:stone"
                    : "creative, selected slot 0\n0: 64 minecraft:stone", run(h, "inventory"));
        }
    }
}
