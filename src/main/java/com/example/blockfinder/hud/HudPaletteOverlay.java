/*
 * Draws a strip near the bottom of the screen showing up to the first twelve blocks of
 * PaletteManager.activePalette as item icons, inside a bordered box with a title tab on its top
 * edge. Nothing is drawn while enabled is false, when either client condition checked first holds,
 * or when the palette is empty. All layout is recomputed from the screen size on every call.
 */
package com.example.blockfinder.hud;

import com.example.blockfinder.PaletteManager;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public class HudPaletteOverlay {

    /**
     * Off by default, so render returns at once until some caller sets this to true.
     */
    public static boolean enabled = false;

    public static void render(class_332 guiGraphics, class_9779 deltaTracker) {
        if (!enabled) return;

        class_310 mc = class_310.method_1551();
        if (mc.field_1690.field_1842 || mc.field_1755 != null) return;

        List<class_2248> palette = PaletteManager.activePalette;
        if (palette.isEmpty()) return;

        int screenW = mc.method_22683().method_4486();
        int screenH = mc.method_22683().method_4502();

        int maxVisible = Math.min(12, palette.size());
        // Each slot is 18 pixels wide, with 4 pixels of padding on each side. A palette of 20
        // gives maxVisible 12 and boxW 224, which on a 480-wide screen gives startX 128.
        int boxW = maxVisible * 18 + 8;
        int boxH = 22;
        int startX = (screenW - boxW) / 2;
        int startY = screenH - 48; 

        guiGraphics.method_25294(startX, startY, startX + boxW, startY + boxH, 0xD0101926);
        
        final int BORDER_COLOR = 0xFF00E5FF;
        guiGraphics.method_25294(startX, startY, startX + boxW, startY + 1, BORDER_COLOR);
        guiGraphics.method_25294(startX, startY + boxH - 1, startX + boxW, startY + boxH, BORDER_COLOR);
        guiGraphics.method_25294(startX, startY, startX + 1, startY + boxH, BORDER_COLOR);
        guiGraphics.method_25294(startX + boxW - 1, startY, startX + boxW, startY + boxH, BORDER_COLOR);

        String titleText = class_2561.method_43471("gui.blockfinder.hud_title").getString();
        int titleWidth = mc.field_1772.method_1727(titleText);
        
        // The title backing runs from 7 pixels above the box to 2 pixels below its top, so it
        // covers that stretch of the top border.
        guiGraphics.method_25294(startX + 4, startY - 7, startX + 10 + titleWidth, startY + 2, 0xFF101926);
        guiGraphics.method_51433(mc.field_1772, titleText, startX + 6, startY - 6, BORDER_COLOR, false);

        for (int i = 0; i < maxVisible; i++) {
            class_2248 b = palette.get(i);
            // Skipped entries keep their index, so they leave an empty gap in the row rather than
            // shifting later icons left.
            if (b == null || b == class_2246.field_10124) continue;

            int ix = startX + 4 + (i * 18);
            int iy = startY + 3;

            guiGraphics.method_25294(ix - 1, iy - 1, ix + 17, iy + 17, 0xFF0B131E);
            guiGraphics.method_51427(new class_1799(b), ix, iy);
        }
    }
}
