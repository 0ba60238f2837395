/*
 * Draws a small popup with a title and a column of option rows at a given anchor, and runs an
 * option's action when its row is clicked. open fills the menu and computes its height, render
 * draws it only while open, and mouseClicked marks the clicked option as the single active one
 * before running its action. While open, the menu consumes every click, and a click outside it
 * closes it.
 */
package com.example.blockfinder.architect.ui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Small flyout menu listing tool options, anchored at a given screen position.
 */
public class ToolFlyoutMenu {
    /**
     * One row of the menu; the action runs on each click, including a click on the row that is
     * already active.
     */
    public static class FlyoutOption {
        public final String id;
        public final String icon;
        public final String label;
        /**
         * Mutable so the menu can move the highlight; the menu holds these same objects, so the
         * caller's instances see the change.
         */
        public boolean active;
        public final Runnable action;

        public FlyoutOption(String id, String icon, String label, boolean active, Runnable action) {
            this.id = id;
            this.icon = icon;
            this.label = label;
            this.active = active;
            this.action = action;
        }
    }

    private int x, y, width = 132, height = 0;
    private boolean open = false;
    private String title = "";
    private final List<FlyoutOption> options = new ArrayList<>();

    /**
     * Copies the option references into the menu's own list and sizes it: 14 pixels of header, 19
     * per row and 4 of padding, so 3 options give 75.
     */
    public void open(int anchorX, int anchorY, String title, List<FlyoutOption> options) {
        this.x = anchorX;
        this.y = anchorY;
        this.title = title;
        this.options.clear();
        this.options.addAll(options);
        this.height = 14 + options.size() * 19 + 4;
        this.open = true;
    }

    public void close() {
        this.open = false;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Always false while closed, so a closed menu never captures the pointer.
     */
    public boolean isHovered(double mouseX, double mouseY) {
        return open && mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public void render(class_332 guiGraphics, int mouseX, int mouseY, class_327 font) {
        if (!open) return;

        // A translucent rectangle offset by 2 pixels acts as a drop shadow beneath the panel.
        guiGraphics.method_25294(x + 2, y + 2, x + width + 2, y + height + 2, 0x66000000);
        guiGraphics.method_25294(x, y, x + width, y + height, 0xEE161A22);
        guiGraphics.method_49601(x, y, width, height, 0xFF2F3440);

        guiGraphics.method_51448().method_22903();
        guiGraphics.method_51448().method_46416(x + 6, y + 4, 0f);
        guiGraphics.method_51448().method_22905(0.70f, 0.70f, 1f);
        guiGraphics.method_51433(font, title.toUpperCase(), 0, 0, 0xFF848E9F, false);
        guiGraphics.method_51448().method_22909();

        guiGraphics.method_25294(x + 4, y + 13, x + width - 4, y + 14, 0xFF2A3142);

        // Rows are 17 pixels tall on a 19-pixel pitch, leaving 2-pixel gaps; mouseClicked must use
        // the same spacing.
        int curY = y + 15;
        for (FlyoutOption opt : options) {
            boolean hovered = mouseX >= x + 3 && mouseX < x + width - 3 && mouseY >= curY && mouseY < curY + 17;
            // Inactive, unhovered rows get a zero colour, and the check below skips drawing both
            // the fill and the border for them.
            int rowBg = opt.active ? 0xFF243044 : (hovered ? 0xFF222836 : 0x00000000);
            if (rowBg != 0) {
                guiGraphics.method_25294(x + 3, curY, x + width - 3, curY + 17, rowBg);
                if (opt.active || hovered) guiGraphics.method_49601(x + 3, curY, width - 6, 17, opt.active ? 0xFF06B6D4 : 0xFF3D475B);
            }

            int textColor = opt.active ? 0xFF06B6D4 : (hovered ? 0xFFE2E8F0 : 0xFF848E9F);
            guiGraphics.method_51448().method_22903();
            guiGraphics.method_51448().method_46416(x + 7, curY + 4, 0f);
            guiGraphics.method_51448().method_22905(0.75f, 0.75f, 1f);
            String rowText = (opt.active ? "• " : "  ") + opt.icon + " " + opt.label;
            guiGraphics.method_51433(font, rowText, 0, 0, textColor, false);
            guiGraphics.method_51448().method_22909();

            curY += 19;
        }
    }

    /**
     * Outside clicks close the menu but still return true, so the click that dismisses it does
     * nothing else; clicks on the title or row gaps are also consumed.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!open) return false;
        if (!isHovered(mouseX, mouseY)) {
            close();
            return true;
        }

        int curY = y + 15;
        for (FlyoutOption opt : options) {
            if (mouseX >= x + 3 && mouseX < x + width - 3 && mouseY >= curY && mouseY < curY + 17) {
                // Clears every other option first so exactly one option ends up active; the menu
                // stays open after the action runs.
                for (FlyoutOption other : options) other.active = false;
                opt.active = true;
                opt.action.run();
                return true;
            }
            curY += 19;
        }
        return true;
    }
}
