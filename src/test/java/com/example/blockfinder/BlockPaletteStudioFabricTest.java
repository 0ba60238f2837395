package com.example.blockfinder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Launch;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlockPaletteStudioFabricTest {
    static String run(Function<String, String> host, String... commands) {
        return Arrays.stream(commands).map(host).filter(s -> !s.isEmpty()).collect(Collectors.joining("\n"));
    }

    @Test
    void startLoadsTheModAndReadsTheConfigFiles(@TempDir Path dir) throws Exception {
        Path config = Files.createDirectories(dir.resolve("config"));
        Files.writeString(config.resolve("blockfinder_palettes.json"), "{\"Castle\": [\"minecraft:stone_bricks\"]}");
        Files.writeString(config.resolve("blockfinder_blacklist.json"), "[\"minecraft:dirt\"]");
        Files.writeString(config.resolve("blockfinder_theme.json"), "{\"currentTheme\": \"BOTANIST_EMERALD\"}");
        Function<String, String> host = Launch.start(dir);
        String m = "com.example.blockfinder.mixin.", k = ", key.blockfinder.";
        assertEquals("loaded blockpalettestudio 1.0.0; mixins applied: [" + m + "KeyboardHandlerMixin, " + m + "MouseHandlerMixin]; key bindings: ["
                + String.join(k, "key.blockfinder.open_gui", "eyedropper", "toggle_hud", "open_architect", "toggle_hologram",
                "cycle_hologram_mode", "transform_hologram]"), host.toString());
        // the studio shows the theme read, the saved palette, and the colour list without the blacklisted block
        List<String> text = List.of(run(host, "key key.blockfinder.open_gui", "tick", "render", "text").split("\n"));
        assertTrue(text.containsAll(List.of("Botanist Emerald", "Castle", "Grass Block", "Sand")), text.toString());
        assertFalse(text.contains("Dirt"), text.toString());
    }

    @Test
    void keysActInTheWorld(@TempDir Path dir) {
        Function<String, String> host = Launch.start(dir);
        assertEquals("none", run(host, "look none", "key key.blockfinder.eyedropper", "tick", "screen"));
        assertEquals("PaletteStudioScreen", run(host, "setblock 3 64 0 minecraft:stone", "look 3 64 0",
                "key key.blockfinder.eyedropper", "tick", "screen", "key escape"));
        // the architect's Hologram button puts its (empty) build in the world
        assertEquals("ArchitectScreen", run(host, "tp 0.5 64 0.5 0 0", "key key.blockfinder.open_architect", "tick", "screen"));
        String card = "0/0 blocks (0.0%) | at 0, 64, 2  rotated 0°\nK: show/hide  J: display mode";
        assertEquals("none\nHologram [Translucent]\n" + card, run(host, "click 260 10", "screen", "tick", "render", "text"));
        assertEquals("Hologram [Solid]\n" + card, run(host, "key key.blockfinder.cycle_hologram_mode", "tick", "render", "text"));
        // transform mode: banner, and the keyboard mixin hands Page Up to the hologram (one block up)
        String moved = run(host, "key key.blockfinder.transform_hologram", "tick", "key pageup", "render", "text");
        assertTrue(moved.startsWith("Transform Mode\n") && moved.contains("at 0, 65, 2"), moved);
        assertEquals("", run(host, "key key.blockfinder.transform_hologram", "key key.blockfinder.toggle_hologram", "tick", "render", "text"));
    }
}
