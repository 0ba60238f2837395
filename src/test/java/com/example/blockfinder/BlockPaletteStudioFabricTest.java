/*
 * Starts the host game from a temporary directory and checks, through its text commands, what the
 * mod does on load and with its config files. The palette, blacklist and theme JSON files are
 * written before Launch.start, and the studio screen must then show the theme, the saved palette
 * and the colour list without the blacklisted block. A second test checks that the eyedropper key
 * with nothing looked at opens no screen. The host is a function from one command string to its
 * output.
 */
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
    /**
     * Sends each command to the host in order and keeps only non-empty outputs, joined by
     * newlines, so a test can compare against just the commands that print something.
     */
    static String run(Function<String, String> host, String... commands) {
        return Arrays.stream(commands).map(host).filter(s -> !s.isEmpty()).collect(Collectors.joining("\n"));
    }

    @Test
    void startLoadsTheModAndReadsTheConfigFiles(@TempDir Path dir) throws Exception {
        // The config directory and all three files must exist before Launch.start below, because
        // this test expects their content to show in the studio.
        Path config = Files.createDirectories(dir.resolve("config"));
        Files.writeString(config.resolve("blockfinder_palettes.json"), "{\"Castle\": [\"minecraft:stone_bricks\"]}");
        Files.writeString(config.resolve("blockfinder_blacklist.json"), "[\"minecraft:dirt\"]");
        Files.writeString(config.resolve("blockfinder_theme.json"), "{\"currentTheme\": \"BOTANIST_EMERALD\"}");
        Function<String, String> host = Launch.start(dir);
        // m and k are shared prefixes. String.join puts k between names, so the first name is
        // written in full and the last one carries the closing bracket; for example, joining
        // "key.blockfinder.open_gui" and "eyedropper" gives "key.blockfinder.open_gui,
        // key.blockfinder.eyedropper".
        String m = "com.example.blockfinder.mixin.", k = ", key.blockfinder.";
        // host.toString() is the load summary, and it is compared exactly, so the two mixins and
        // the seven key bindings must appear in this order.
        assertEquals("loaded blockpalettestudio 1.0.0; mixins applied: [" + m + "KeyboardHandlerMixin, " + m + "MouseHandlerMixin]; key bindings: ["
                + String.join(k, "key.blockfinder.open_gui", "eyedropper", "toggle_hud", "open_architect", "toggle_hologram",
                "cycle_hologram_mode", "transform_hologram]"), host.toString());
        // the studio shows the theme read, the saved palette, and the colour list without the blacklisted block
        List<String> text = List.of(run(host, "key key.blockfinder.open_gui", "tick", "render", "text").split("\n"));
        // containsAll is checked against whole lines, so each entry must be a complete text line
        // and not part of one.
        assertTrue(text.containsAll(List.of("Botanist Emerald", "Castle", "Grass Block", "Sand")), text.toString());
        assertFalse(text.contains("Dirt"), text.toString());
    }

    @Test
    void eyedropperOnNothingOpensNoScreen(@TempDir Path dir) {
        Function<String, String> host = Launch.start(dir);
        // Only the screen command prints here, so the whole output is the single word "none".
        assertEquals("none", run(host, "look none", "key key.blockfinder.eyedropper", "tick", "screen"));
    }
}
