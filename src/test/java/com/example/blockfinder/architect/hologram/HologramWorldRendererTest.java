package com.example.blockfinder.architect.hologram;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Launch;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HologramWorldRendererTest {
    static String run(Function<String, String> host, String... commands) {
        return Arrays.stream(commands).map(host).filter(s -> !s.isEmpty()).collect(Collectors.joining("\n"));
    }

    @Test
    void drawsGhostsOfUnbuiltVoxelsBoxAndWrongBlocks(@TempDir Path dir) throws Exception {
        Files.writeString(Files.createDirectories(dir.resolve("config")).resolve("blockfinder_palettes.json"), "{\"F\": [\"minecraft:furnace\"]}");
        Function<String, String> host = Launch.start(dir);
        // dock slot 1 from palette F; two furnace voxels (0,0,0) and (1,0,0) with the pencil, sent as a hologram
        // anchored at 0 64 2 (player faces south)
        run(host, "key key.blockfinder.open_architect", "tick", "click 28 342", "click 25 311", "click 256 174", "click 262 172",
                "click 259 11", "tick");
        // The box spans 16 blocks from the anchor, relative to the camera at 0.5 65.62 0.5. Anchor
        // 0 64 2 gives -0.5 -1.62 1.5, and the far corner is 16 further on each axis.
        String box = "lines 12 box -0.5 -1.62 1.5 15.5 14.38 17.5 color 0.3 0.8 1 0.9";
        String f = "block minecraft:furnace[facing=";
        assertEquals(f + "north] at -0.5 -1.62 1.5 alpha 0.45\n" + f + "north] at 0.5 -1.62 1.5 alpha 0.45\n" + box,
                run(host, "render", "draws"));
        // rotated 90 degrees: voxels at world 15 64 2 and 15 64 3 (camera at the eye, 0.5 65.62 0.5), states rotated too
        run(host, "key key.blockfinder.transform_hologram", "tick", "key r", "key enter", "tick");
        // World x 15 minus the camera x of 0.5 gives 14.5. The two voxels now differ in z instead
        // of x.
        assertEquals(f + "east] at 14.5 -1.62 1.5 alpha 0.45\n" + f + "east] at 14.5 -1.62 2.5 alpha 0.45\n" + box,
                run(host, "render", "draws"));
        // one built, one wrong: the built ghost goes, the wrong one gets a red box
        run(host, "setblock 15 64 2 minecraft:furnace[facing=east]", "setblock 15 64 3 minecraft:dirt", "tick 5");
        // The red box covers exactly the one block holding the wrong dirt.
        String red = "lines 12 box 14.5 -1.62 2.5 15.5 -0.62 3.5 color 1 0.15 0.15 1";
        // The furnace placed with the right facing counts as built, so its ghost is gone.
        assertEquals(f + "east] at 14.5 -1.62 2.5 alpha 0.45\n" + box + "\n" + red, run(host, "render", "draws"));
        // opaque mode draws solid; toggled off draws nothing
        assertEquals(f + "east] at 14.5 -1.62 2.5\n" + box + "\n" + red,
                run(host, "key key.blockfinder.cycle_hologram_mode", "tick", "render", "draws"));
        assertEquals("", run(host, "key key.blockfinder.toggle_hologram", "tick", "render", "draws"));
    }
}
