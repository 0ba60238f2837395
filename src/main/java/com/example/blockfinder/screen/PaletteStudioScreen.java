/*
 * Lays out a 640x360 screen centred in the window with three panels. The left panel holds a block
 * list ordered by closeness to a base block's colour. The centre panel holds harmony suggestions,
 * the active palette with per-block weights, and the saved palettes. The right panel holds a wall
 * preview built by WallSimulator and drawn by DioramaRenderer. Lists are rebuilt from
 * ColorAnalyzer's cache and PaletteManager on every render and click rather than stored, so a
 * click indexes a list built the same way as the one drawn. Mouse handlers subtract the origin ox,
 * oy that init computes, turning window coordinates into layout coordinates.
 */
package com.example.blockfinder.screen;

import com.example.blockfinder.ColorAnalyzer;
import com.example.blockfinder.PaletteManager;
import com.example.blockfinder.WorldEditExporter;
import com.example.blockfinder.jei.JeiIntegrationHelper;
import com.example.blockfinder.simulator.DioramaRenderer;
import com.example.blockfinder.simulator.WallSimulator;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_7923;

public class PaletteStudioScreen extends class_437 {
    /**
     * The harmony field indexes this array and picks the matching case in suggestions(); the last
     * entry, index 5, falls to the gradient default case.
     */
    private static final String[] HARMONIES = { "gui.blockfinder.harmony.complementary",
            "gui.blockfinder.harmony.analogous", "gui.blockfinder.harmony.triadic",
            "gui.blockfinder.harmony.split_complementary", "gui.blockfinder.harmony.monochromatic",
            "gui.blockfinder.harmony.gradient" };
    /**
     * Layout offsets shared by drawing and hit-testing; changing one side without the other
     * misaligns clicks with what is shown.
     */
    private static final int LIST_Y = 84, LIST_ROWS = 15, SUGGEST_Y = 48, PALETTE_Y = 106, PALETTE_COLS = 10,
            SAVED_Y = 236, SAVED_ROWS = 9;
    /**
     * The wall preview rectangle relative to the origin; drags and scrolls inside it steer the
     * diorama instead of the panels.
     */
    private static final int PX = 410, PY = 48, PW = 222, PH = 292;

    /**
     * Null when the screen opens without a block; the list then keeps registry order and
     * suggestions, blacklist and recipe controls go empty or disabled.
     */
    private class_2248 baseBlock;
    private int harmony = 0;
    private int listScroll = 0;
    private int savedScroll = 0;
    /**
     * Diorama camera: yaw is unbounded, pitch is clamped to -90..90 on drag, and zoom to 0.3..5 on
     * scroll.
     */
    private float yaw = 30.0f, pitch = 15.0f, zoom = 1.5f;
    private int ox, oy;
    private class_342 nameBox;
    private StudioButton blacklistButton, recipeButton, usageButton;

    public PaletteStudioScreen(class_2248 baseBlock) {
        super(class_2561.method_43471("gui.blockfinder.title"));
        this.baseBlock = baseBlock;
    }

    private static class_2561 tr(String key, Object... args) {
        return class_2561.method_43469(key, args);
    }

    @Override
    protected void method_25426() {
        // Centres the layout; e.g. an 854x480 window gives ox 107 and oy 60.
        ox = (this.field_22789 - 640) / 2;
        oy = (this.field_22790 - 360) / 2;
        // Init runs again when the window is resized and builds fresh widgets, so the typed
        // palette name is carried over from the old box.
        String name = nameBox != null ? nameBox.method_1882() : "";

        this.method_37063(new StudioButton(ox + 4, oy + 4, 86, 16, themeLabel(), b -> {
            ThemeManager.cycleTheme();
            b.method_25355(themeLabel());
        }));
        // The blacklist buttons refresh the button states because the base block's blacklist
        // status decides the toggle's label.
        blacklistButton = this.method_37063(new StudioButton(ox + 94, oy + 4, 76, 16, blacklistLabel(), b -> {
            PaletteManager.toggleBlacklist(baseBlock);
            refreshButtons();
        }));
        this.method_37063(new StudioButton(ox + 174, oy + 4, 76, 16, tr("gui.blockfinder.blacklist.clear"), b -> {
            PaletteManager.clearBlacklist();
            refreshButtons();
        }));
        recipeButton = this.method_37063(new StudioButton(ox + 254, oy + 4, 56, 16, tr("gui.blockfinder.jei.recipe"),
                b -> JeiIntegrationHelper.showRecipe(baseBlock)));
        usageButton = this.method_37063(new StudioButton(ox + 314, oy + 4, 56, 16, tr("gui.blockfinder.jei.usage"),
                b -> JeiIntegrationHelper.showUsage(baseBlock)));
        this.method_37063(new StudioButton(ox + 374, oy + 4, 66, 16, tr("gui.blockfinder.palette.clear"),
                b -> PaletteManager.activePalette.clear()));
        nameBox = new class_342(this.field_22793, ox + 446, oy + 4, 128, 16, tr("gui.blockfinder.palette.name"));
        // Palette names are capped at 32 characters.
        nameBox.method_1880(32);
        nameBox.method_1852(name);
        nameBox.method_47404(tr("gui.blockfinder.palette.name"));
        this.method_37063(nameBox);
        this.method_37063(new StudioButton(ox + 578, oy + 4, 58, 16, tr("gui.blockfinder.palette.save"), b -> {
            // Saves under the typed name, then empties the box for the next one.
            PaletteManager.saveActivePalette(nameBox.method_1882());
            nameBox.method_1852("");
        }));

        this.method_37063(new StudioButton(ox + 174, oy + 28, 222, 16, harmonyLabel(), b -> {
            // Cycles the six harmony modes, wrapping from 5 back to 0.
            harmony = (harmony + 1) % HARMONIES.length;
            b.method_25355(harmonyLabel());
        }));

        this.method_37063(new StudioButton(ox + 410, oy + 28, 60, 16, tr(WallSimulator.currentMode.translationKey), b -> {
            WallSimulator.cycleMode();
            b.method_25355(tr(WallSimulator.currentMode.translationKey));
        }));
        this.method_37063(new StudioButton(ox + 474, oy + 28, 40, 16, tr(WallSimulator.currentViewType.translationKey), b -> {
            WallSimulator.cycleViewType();
            b.method_25355(tr(WallSimulator.currentViewType.translationKey));
        }));
        this.method_37063(new StudioButton(ox + 518, oy + 28, 50, 16, sizeLabel(), b -> {
            WallSimulator.cyclePresetSize();
            b.method_25355(sizeLabel());
        }));
        this.method_37063(new StudioButton(ox + 572, oy + 28, 60, 16, tr("gui.blockfinder.wall.shuffle"),
                b -> WallSimulator.shuffle()));
        // Runs last because it reads the three button fields assigned above.
        refreshButtons();
    }

    private void refreshButtons() {
        // Recipe and usage are enabled only with JEI available and a base block; the blacklist
        // toggle only needs a base block.
        recipeButton.field_22763 = usageButton.field_22763 = JeiIntegrationHelper.isJeiAvailable() && baseBlock != null;
        blacklistButton.field_22763 = baseBlock != null;
        blacklistButton.method_25355(blacklistLabel());
    }

    private class_2561 themeLabel() {
        return tr(ThemeManager.getCurrentTheme().translationKey);
    }

    private class_2561 harmonyLabel() {
        return tr("gui.blockfinder.harmony", tr(HARMONIES[harmony]));
    }

    private class_2561 sizeLabel() {
        return class_2561.method_43470(WallSimulator.wallWidth + "x" + WallSimulator.wallHeight);
    }

    private class_2561 blacklistLabel() {
        return tr(baseBlock != null && PaletteManager.isBlacklisted(baseBlock) ? "gui.blockfinder.blacklist.remove"
                : "gui.blockfinder.blacklist.add");
    }

    private Color baseColor() {
        // Null with no base block or when the colour cache holds no entry for it, which turns
        // suggestions and colour sorting off.
        return baseBlock == null ? null : ColorAnalyzer.BLOCK_COLOR_CACHE.get(baseBlock);
    }

    /** Cached blocks minus the blacklist: registry order, or nearest the base colour first. */
    private List<class_2248> results() {
        // Scans the whole block registry on each call, keeping blocks the colour cache knows, so
        // the list is empty while the cache is empty.
        List<class_2248> out = new ArrayList<>();
        for (class_2248 b : class_7923.field_41175)
            if (ColorAnalyzer.BLOCK_COLOR_CACHE.containsKey(b) && !PaletteManager.isBlacklisted(b))
                out.add(b);
        Color c = baseColor();
        // The sort is stable, so blocks at equal distance keep their registry order.
        if (c != null)
            out.sort(Comparator.comparingDouble(b -> ColorAnalyzer.hsbDistance(c, ColorAnalyzer.BLOCK_COLOR_CACHE.get(b))));
        return out;
    }

    /**
     * One block per target colour: for each harmony colour, the nearest listed block by
     * ColorAnalyzer.hsbDistance; the same block can be chosen for several colours.
     */
    private List<class_2248> suggestions() {
        List<class_2248> out = new ArrayList<>();
        Color c = baseColor();
        if (c == null)
            return out;
        List<class_2248> p = PaletteManager.activePalette;
        // The gradient runs from the base colour to the last palette block's colour. An empty
        // palette, or a last block missing from the cache, leaves no end, and the gradient mode
        // then suggests nothing.
        Color end = p.isEmpty() ? null : ColorAnalyzer.BLOCK_COLOR_CACHE.get(p.get(p.size() - 1));
        Color[] colors = switch (harmony) {
            case 0 -> new Color[] { ColorAnalyzer.getComplementaryColor(c) };
            case 1 -> ColorAnalyzer.getAnalogousColors(c);
            case 2 -> ColorAnalyzer.getTriadicColors(c);
            case 3 -> ColorAnalyzer.getSplitComplementaryColors(c);
            case 4 -> ColorAnalyzer.getMonochromaticVariations(c);
            // Index 5, and any value not matched above, takes the gradient case with five colours.
            default -> end == null ? new Color[0] : ColorAnalyzer.getGradientColors(c, end, 5);
        };
        List<class_2248> blocks = results();
        for (Color h : colors)
            blocks.stream().min(Comparator.comparingDouble(b -> ColorAnalyzer.hsbDistance(h,
                    ColorAnalyzer.BLOCK_COLOR_CACHE.get(b)))).ifPresent(out::add);
        return out;
    }

    private List<String> savedNames() {
        // Sorted by natural string order, so a row index means the same name when drawing and when
        // clicking.
        List<String> names = new ArrayList<>(PaletteManager.savedPalettes.keySet());
        names.sort(null);
        return names;
    }

    private static void addToPalette(class_2248 b) {
        // Keeps the active palette free of duplicates.
        if (!PaletteManager.activePalette.contains(b))
            PaletteManager.activePalette.add(b);
    }

    @Override
    public void method_25420(class_332 g, int mouseX, int mouseY, float delta) {
        ThemeManager.Theme t = ThemeManager.getCurrentTheme();
        g.method_25294(0, 0, this.field_22789, this.field_22790, t.bgFillColor);
        panel(g, t, 2, 22, 164, 336);
        panel(g, t, 168, 22, 232, 336);
        panel(g, t, 404, 22, 234, 336);
    }

    private void panel(class_332 g, ThemeManager.Theme t, int x, int y, int w, int h) {
        g.method_25294(ox + x, oy + y, ox + x + w, oy + y + h, t.panelFillColor);
        g.method_49601(ox + x, oy + y, w, h, t.panelBorderColor);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        // The superclass draws the widgets first; everything below is drawn over them.
        super.method_25394(g, mouseX, mouseY, delta);

        ThemeManager.Theme t = ThemeManager.getCurrentTheme();
        int accent = t.accentCyanColor, white = 0xFFFFFFFF, grey = 0xFF9AA4B0;
        int x = ox + 8;

        // Base block and the colour list
        text(g, tr("gui.blockfinder.base_block"), x, oy + 28, accent);
        if (baseBlock != null) {
            slot(g, t, baseBlock, x, oy + 40);
            text(g, baseBlock.method_9518(), x + 22, oy + 44, white, 130);
        } else {
            text(g, tr("gui.blockfinder.no_base"), x, oy + 44, grey, 150);
        }
        text(g, tr("gui.blockfinder.by_colour"), x, oy + 62, accent);
        text(g, tr("gui.blockfinder.list_hint"), x, oy + 72, grey, 152);
        List<class_2248> list = results();
        // Clamps the scroll so the last page stays full. With fewer than 15 blocks the upper bound
        // goes negative and max pins it to 0; e.g. 40 blocks allow scroll 0..25.
        listScroll = Math.max(0, Math.min(listScroll, list.size() - LIST_ROWS));
        for (int i = 0; i < LIST_ROWS && listScroll + i < list.size(); i++) {
            class_2248 b = list.get(listScroll + i);
            int y = oy + LIST_Y + i * 18;
            if (in(mouseX, mouseY, x - 2, y - 1, 156, 18))
                g.method_25294(x - 2, y - 1, x + 154, y + 17, t.hoverGlowColor);
            g.method_51427(new class_1799(b), x, y);
            text(g, b.method_9518(), x + 20, y + 4, b == baseBlock ? t.targetHighlightColor : white, 132);
        }

        // Harmony suggestions
        x = ox + 174;
        List<class_2248> sug = suggestions();
        class_2248 hovered = null;
        for (int i = 0; i < sug.size(); i++) {
            slot(g, t, sug.get(i), x + i * 22, oy + SUGGEST_Y);
            if (in(mouseX, mouseY, x + i * 22, oy + SUGGEST_Y, 18, 18))
                hovered = sug.get(i);
        }
        text(g, tr(baseBlock == null ? "gui.blockfinder.harmony.no_base" : sug.isEmpty()
                ? "gui.blockfinder.harmony.gradient_hint" : "gui.blockfinder.harmony_hint"), x, oy + 68, grey, 222);

        // Active palette with weights
        List<class_2248> palette = PaletteManager.activePalette;
        text(g, tr("gui.blockfinder.palette.active", palette.size()), x, oy + 84, accent);
        text(g, tr("gui.blockfinder.palette.hint"), x, oy + 94, grey, 222);
        // At most 40 entries (4 rows of 10) get a slot; later entries stay in the palette but are
        // neither drawn nor clickable.
        for (int i = 0; i < palette.size() && i < PALETTE_COLS * 4; i++) {
            // Entry i sits at column i % 10 and row i / 10, 22 px apart across and 28 px down;
            // e.g. entry 13 is at column 3, row 1.
            int sx = x + (i % PALETTE_COLS) * 22, sy = oy + PALETTE_Y + (i / PALETTE_COLS) * 28;
            slot(g, t, palette.get(i), sx, sy);
            if (in(mouseX, mouseY, sx, sy, 18, 18))
                hovered = palette.get(i);
            // Shows the same per-block weight that the architect's weighted random pick reads.
            text(g, tr("gui.blockfinder.weight", WorldEditExporter.getWeight(palette.get(i))), sx + 2, sy + 19, white);
        }

        // Saved palettes
        text(g, tr("gui.blockfinder.palette.saved"), x, oy + SAVED_Y - 12, accent);
        List<String> names = savedNames();
        // Same clamping as the block list, with 9 rows of saved names.
        savedScroll = Math.max(0, Math.min(savedScroll, names.size() - SAVED_ROWS));
        for (int i = 0; i < SAVED_ROWS && savedScroll + i < names.size(); i++) {
            int y = oy + SAVED_Y + i * 12;
            text(g, class_2561.method_43470(names.get(savedScroll + i)), x, y, white, 140);
            text(g, tr("gui.blockfinder.palette.load"), x + 146, y, accent);
            text(g, tr("gui.blockfinder.palette.delete"), x + 182, y, 0xFFFF6060);
        }

        // Wall preview
        class_2248[][] wall = WallSimulator.generateWall(palette);
        g.method_25294(ox + PX, oy + PY, ox + PX + PW, oy + PY + PH, t.slotBgColor);
        // Clips drawing to the preview rectangle until the matching call after the preview, so a
        // zoomed diorama stays inside the panel.
        g.method_44379(ox + PX, oy + PY, ox + PX + PW, oy + PY + PH);
        if (WallSimulator.currentViewType == WallSimulator.ViewType.DIORAMA_3D) {
            DioramaRenderer.render3DWall(g, wall, ox + PX + PW / 2, oy + PY + PH / 2, yaw, pitch, zoom);
        } else {
            // The 2D cell is the largest whole size that fits both ways, at least 1. E.g. a 16x12
            // wall gives min(222/16, 292/12) = min(13, 24) = 13 px. That leaves a wall of 208 px
            // centred with a 7 px margin.
            int cell = Math.max(1, Math.min(PW / WallSimulator.wallWidth, PH / WallSimulator.wallHeight));
            DioramaRenderer.render2DSeamlessWall(g, wall, ox + PX + (PW - cell * WallSimulator.wallWidth) / 2,
                    oy + PY + (PH - cell * WallSimulator.wallHeight) / 2, cell);
        }
        g.method_44380();
        text(g, tr("gui.blockfinder.wall.hint"), ox + PX, oy + PY + PH + 4, grey, PW);
        // Drawn last so the tooltip sits above the preview and the panels.
        if (hovered != null)
            g.method_51438(this.field_22793, hovered.method_9518(), mouseX, mouseY);
    }

    private void slot(class_332 g, ThemeManager.Theme t, class_2248 b, int x, int y) {
        g.method_25294(x - 1, y - 1, x + 17, y + 17, t.slotBgColor);
        g.method_49601(x - 2, y - 2, 20, 20, t.slotBorderColor);
        g.method_51427(new class_1799(b), x, y);
    }

    private void text(class_332 g, class_2561 s, int x, int y, int color) {
        // Draws without a text shadow.
        g.method_51433(this.field_22793, s.getString(), x, y, color, false);
    }

    private void text(class_332 g, class_2561 s, int x, int y, int color, int width) {
        // Trims the string to the given pixel width before drawing, so long names cannot spill
        // into the next panel.
        g.method_51433(this.field_22793, this.field_22793.method_27523(s.getString(), width), x, y, color, false);
    }

    private static boolean in(double mx, double my, int x, int y, int w, int h) {
        // Half-open test: the right and bottom edges count as outside.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Widgets get the click first; only clicks they leave unhandled reach the panel tests
        // below.
        if (super.method_25402(mouseX, mouseY, button))
            return true;
        // Layout coordinates, so the tests use the same offsets as drawing.
        int x = (int) mouseX - ox, y = (int) mouseY - oy;
        if (in(x, y, 6, LIST_Y - 1, 156, LIST_ROWS * 18)) {
            List<class_2248> list = results();
            // Row from the offset inside the list; e.g. y 120 with scroll 0 gives (120-84+1)/18 =
            // 2, the third row.
            int i = listScroll + (y - LIST_Y + 1) / 18;
            if (i < list.size()) {
                // Right click (button 1) adds the block to the palette. Any other button makes it
                // the base block and resets the scroll, since the list reorders around the new
                // colour.
                if (button == 1) {
                    addToPalette(list.get(i));
                } else {
                    baseBlock = list.get(i);
                    listScroll = 0;
                    refreshButtons();
                }
            }
            return true;
        }
        if (in(x, y, 172, SUGGEST_Y - 2, 220, 20)) {
            List<class_2248> sug = suggestions();
            // Slot from x in 22 px steps; a click past the last suggestion does nothing but is
            // still consumed.
            int i = (x - 172) / 22;
            if (i < sug.size())
                addToPalette(sug.get(i));
            return true;
        }
        int p = paletteIndex(x, y);
        if (p >= 0) {
            // Right click raises the entry's weight; any other button removes the entry from the
            // palette.
            if (button == 1)
                WorldEditExporter.incrementWeight(PaletteManager.activePalette.get(p));
            else
                PaletteManager.activePalette.remove(p);
            return true;
        }
        if (in(x, y, 174, SAVED_Y, 222, SAVED_ROWS * 12)) {
            List<String> names = savedNames();
            int i = savedScroll + (y - SAVED_Y) / 12;
            // From layout x 356 a row deletes, from 320 up to that it loads, and the name text
            // itself does nothing.
            if (i < names.size() && x >= 174 + 182)
                PaletteManager.deletePalette(names.get(i));
            else if (i < names.size() && x >= 174 + 146)
                PaletteManager.loadPaletteToActive(names.get(i));
            return true;
        }
        return false;
    }

    private int paletteIndex(int x, int y) {
        // Grid cell in 22 px columns and 28 px rows starting 2 px above the first slot; e.g. (200,
        // 140) gives column 1, row 1, index 11.
        int col = (x - 172) / 22, row = (y - PALETTE_Y + 2) / 28;
        int i = row * PALETTE_COLS + col;
        // The bounds check is needed because integer division rounds toward zero, which would map
        // slightly negative offsets to column or row 0.
        boolean inside = x >= 172 && y >= PALETTE_Y - 2 && col < PALETTE_COLS && row < 4;
        return inside && i < PaletteManager.activePalette.size() ? i : -1;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // Horizontal drag adds straight to yaw, and vertical drag to pitch within -90..90.
        if (in(mouseX - ox, mouseY - oy, PX, PY, PW, PH)) {
            yaw += (float) deltaX;
            pitch = Math.max(-90.0f, Math.min(90.0f, pitch + (float) deltaY));
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Only the scroll direction is used, not its size.
        int x = (int) mouseX - ox, y = (int) mouseY - oy, step = verticalAmount > 0 ? 1 : -1;
        if (in(x, y, PX, PY, PW, PH)) {
            // Each notch multiplies or divides zoom by 1.1 within 0.3..5; e.g. 1.5 becomes 1.65
            // after one notch up.
            zoom = Math.max(0.3f, Math.min(5.0f, zoom * (step > 0 ? 1.1f : 1 / 1.1f)));
        } else if (in(x, y, 6, LIST_Y, 156, LIST_ROWS * 18)) {
            // Scrolling up moves the list back one row, with the same clamp as drawing.
            listScroll = Math.max(0, Math.min(listScroll - step, results().size() - LIST_ROWS));
        } else if (in(x, y, 174, SAVED_Y, 222, SAVED_ROWS * 12)) {
            savedScroll = Math.max(0, Math.min(savedScroll - step, savedNames().size() - SAVED_ROWS));
        } else if (paletteIndex(x, y) >= 0) {
            // Scrolling over a palette slot changes its weight, which never drops below 1.
            class_2248 b = PaletteManager.activePalette.get(paletteIndex(x, y));
            if (step > 0)
                WorldEditExporter.incrementWeight(b);
            else
                WorldEditExporter.decrementWeight(b);
        } else {
            // Scrolls elsewhere go to the superclass.
            return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
        }
        return true;
    }
}
