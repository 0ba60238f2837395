package com.example.blockfinder.screen;

import static org.junit.jupiter.api.Assertions.*;

import com.example.blockfinder.ColorAnalyzer;
import host.Launch;
import java.awt.Color;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Screen at 640x360: list rows y 92+18i, harmony slots x 182+22i y 56, palette slots x 182+22i y 114, saved rows y 240+12i.
class PaletteStudioScreenTest {
    @TempDir
    Path dir;

    static String run(Function<String, String> host, String... commands) {
        return Arrays.stream(commands).map(host).filter(s -> !s.isEmpty()).collect(Collectors.joining("\n"));
    }

    static List<String> text(Function<String, String> host) {
        return List.of(run(host, "render", "text").split("\n"));
    }

    static Function<String, String> studio(Path dir, String... commands) {
        Function<String, String> host = Launch.start(dir);
        run(host, "key key.blockfinder.open_gui", "tick");
        run(host, commands);
        return host;
    }

    static String file(Path dir, String name) throws Exception {
        return Files.readString(dir.resolve("config").resolve(name));
    }

    /** The colours the game computed, by block name. */
    static Map<String, Color> colours(Function<String, String> host) throws Exception {
        Map<String, Color> colours = new HashMap<>();
        // Read through the game's class loader, not this test's ColorAnalyzer, so these are the
        // colours the running game cached.
        ClassLoader game = host.getClass().getClassLoader();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) game.loadClass("com.example.blockfinder.ColorAnalyzer")
                .getField("BLOCK_COLOR_CACHE").get(null)).entrySet()) {
            Object name = e.getKey().getClass().getMethod("method_9518").invoke(e.getKey());
            // Keyed by display name, the form in which the screen lists blocks.
            colours.put((String) name.getClass().getMethod("getString").invoke(name), (Color) e.getValue());
        }
        return colours;
    }

    /**
     * Red wool two blocks in front of the player is looked at and picked with the eyedropper,
     * which opens the studio with it as the base.
     */
    static final String[] RED_BASE = { "setblock 0 64 2 minecraft:red_wool", "look 0 64 2", "key key.blockfinder.eyedropper", "tick" };

    @Test
    void eyedropperBaseListsNearestColoursFirstAndShowsInJei() throws Exception {
        Function<String, String> host = Launch.start(dir);
        run(host, RED_BASE);
        assertEquals("PaletteStudioScreen", host.apply("screen"));
        List<String> t = text(host);
        assertEquals("Red Wool", t.get(t.indexOf("Base block") + 1));
        // The rows between the list hint and the click hint are the list entries.
        List<String> list = t.subList(t.indexOf("Left: set base  Right: add") + 1, t.indexOf("Click a block to add it to the palette"));
        assertEquals(15, list.size());
        assertEquals("Red Wool", list.get(0));
        // the order follows hsbDistance to the base colour, over the colours the game computed
        Map<String, Color> colours = colours(host);
        for (int i = 1; i < list.size(); i++)
            assertTrue(ColorAnalyzer.hsbDistance(colours.get("Red Wool"), colours.get(list.get(i - 1)))
                    <= ColorAnalyzer.hsbDistance(colours.get("Red Wool"), colours.get(list.get(i))), list.toString());
        // Each of the two buttons sends the base block to JEI, one as output and one as input.
        assertEquals("show OUTPUT minecraft:red_wool\nshow INPUT minecraft:red_wool", run(host, "click 280 12", "click 340 12", "jei"));
    }

    @Test
    void harmoniesNeedABaseAndSuggestOneBlockPerColour() throws Exception {
        Function<String, String> host = studio(dir);
        assertTrue(text(host).contains("Harmonies need a base block"));
        // Without a base, no item is drawn at y 48, the harmony row.
        assertFalse(run(host, "draws").matches("(?s).* at \\d+ 48\n.*"));
        run(host, "key escape");
        run(host, RED_BASE);
        // the complementary suggestion is the block nearest the complementary colour (its name shows on hover)
        Map<String, Color> colours = colours(host);
        Color complement = ColorAnalyzer.getComplementaryColor(colours.get("Red Wool"));
        String nearest = colours.keySet().stream().min(Comparator.comparingDouble(n -> ColorAnalyzer.hsbDistance(complement, colours.get(n)))).orElseThrow();
        List<String> hovered = new ArrayList<>(run(host, "move 182 56", "render", "text").lines().toList());
        // Removing the text shown with the cursor away leaves only the tooltip.
        hovered.removeAll(run(host, "move 0 0", "render", "text").lines().toList());
        assertEquals(List.of(nearest), hovered);
        // Items shown per harmony in turn. The sixth shows none until the right-click adds a block
        // to the palette, and then shows 5.
        int[] expected = { 1, 2, 2, 2, 2, 0, 5 };
        for (int i = 0; i < expected.length; i++) {
            if (i == 6)
                run(host, "click 60 128 right");
            run(host, "render");
            long shown = Arrays.stream(host.apply("draws").split("\n")).filter(d -> d.matches("gui item .* at \\d+ 48")).count();
            assertEquals(expected[i], shown, "harmony " + i);
            if (i < 5)
                run(host, "click 300 36");
        }
        assertTrue(text(host).contains("Harmony: Gradient"));
        run(host, "click 182 56");
        // Clicking a suggestion adds it beside the block added earlier.
        assertTrue(text(host).contains("Active palette (2)"));
    }

    @Test
    void activePaletteWeightsAndSavedPalettes() throws Exception {
        Function<String, String> host = studio(dir, "click 60 92 right", "click 60 110 right", "click 60 110 right",
                "click 182 114 right", "scroll 204 114 1", "scroll 204 114 -1", "scroll 204 114 -1");
        List<String> t = text(host);
        // Three right-clicks on two rows still make two entries.
        assertTrue(t.containsAll(List.of("Active palette (2)", "2x", "1x")), t.toString());
        // an empty name saves under the default, a typed one under itself
        run(host, "click 600 12", "click 500 12", "type walls", "click 600 12", "click 204 114", "click 400 12");
        // Saved palettes store block ids only, with no weights.
        assertEquals(Map.of("Adsiz Palet", List.of("minecraft:stone", "minecraft:cobblestone"), "walls", List.of("minecraft:stone",
                "minecraft:cobblestone")), new com.google.gson.Gson().fromJson(file(dir, "blockfinder_palettes.json"), Map.class));
        t = text(host);
        // The last text line is dropped. Each saved name is followed by its Load and Delete.
        assertEquals(List.of("Adsiz Palet", "Load", "Delete", "walls", "Load", "Delete"), t.subList(t.indexOf("Saved palettes") + 1, t.size() - 1));
        assertTrue(t.contains("Active palette (0)"));
        // Loads "walls" (row 1, y 240 + 12) and deletes "Adsiz Palet" (row 0, y 240).
        run(host, "click 330 252", "click 365 240");
        assertTrue(text(host).contains("Active palette (2)"));
        assertFalse(file(dir, "blockfinder_palettes.json").contains("Adsiz Palet"));
    }

    @Test
    void blacklistedBlocksLeaveTheListAndStayOut() throws Exception {
        Function<String, String> host = studio(dir, "click 60 92", "click 130 12");
        assertEquals(1, text(host).stream().filter("Stone"::equals).count());
        assertTrue(text(host).contains("Unblacklist"));
        assertEquals("[\n  \"minecraft:stone\"\n]", file(dir, "blockfinder_blacklist.json"));
        // A new game reads the blacklist file, so Stone stays out of the list.
        host = studio(dir);
        assertFalse(text(host).contains("Stone"));
        run(host, "click 210 12");
        assertEquals("[]", file(dir, "blockfinder_blacklist.json"));
        assertTrue(text(host).contains("Stone"));
    }

    @Test
    void wallPreviewFollowsModeSizeAndView() {
        Function<String, String> host = studio(dir, "click 60 92 right", "click 60 110 right");
        String noise = run(host, "render", "draws");
        assertEquals(64 + 30, noise.lines().filter(d -> d.startsWith("item ")).count());
        run(host, "click 540 36");
        assertTrue(text(host).contains("16x16"));
        assertEquals(256 + 54, run(host, "draws").lines().filter(d -> d.startsWith("item ")).count());
        run(host, "click 540 36", "click 540 36", "click 540 36", "click 440 36");
        assertTrue(text(host).contains("Gradient"));
        String gradient = run(host, "draws");
        assertNotEquals(noise, gradient);
        // Dragging the preview changes the view, so the draws change.
        assertNotEquals(gradient, run(host, "drag 520 190 560 200", "render", "draws"));
        run(host, "click 494 36");
        assertTrue(text(host).contains("2D View"));
        // The 2D view draws no 3D items.
        assertEquals(0, run(host, "draws").lines().filter(d -> d.startsWith("item ")).count());
    }

    @Test
    void themeCyclesAndPersists() throws Exception {
        Function<String, String> host = studio(dir, "click 40 12");
        assertTrue(text(host).contains("Obsidian Dark"));
        assertTrue(file(dir, "blockfinder_theme.json").contains("OBSIDIAN_DARK"));
        // A new game reads the theme back from the file.
        assertTrue(text(studio(dir)).contains("Obsidian Dark"));
    }

    @Test
    void hudStripShowsThePaletteOutsideScreens() {
        Function<String, String> host = studio(dir, "click 60 92 right", "click 60 110 right", "key escape",
                "key key.blockfinder.toggle_hud", "tick");
        assertTrue(text(host).contains("Palette"));
        String draws = run(host, "draws");
        assertTrue(draws.contains("gui item minecraft:stone ") && draws.contains("gui item minecraft:cobblestone "), draws);
        run(host, "key key.blockfinder.open_gui", "tick");
        // The strip is hidden while the studio screen is open.
        assertFalse(text(host).contains("Palette"));
    }
}
