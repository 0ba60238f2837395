/*
 * Draws a dock of five fixed palette slots, each holding an ordered list of class_2248 entries,
 * and beside it a horizontal strip of the entries in whichever slot is active. It also handles
 * clicks and scrolling on that dock. The render, mouseClicked and mouseScrolled methods each
 * rebuild the same layout from the caller's x, y and totalWidth, so a geometry change must be made
 * in all three or hit tests will drift from what is drawn. Calls share the slots array,
 * activeSlotIndex and blockScrollOffset. Every path that switches slots resets the scroll offset
 * to 0, and entry weights are read and changed through WorldEditExporter rather than stored here.
 */
package com.example.blockfinder.architect.ui;

import com.example.blockfinder.WorldEditExporter;
import com.example.blockfinder.architect.tools.BlockOrientationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1074;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Multi-Palette Dock: 5 preset compound palette slots.
 * Features:
 * - 5 preset slots with custom titles and block compositions.
 * - Supports 1 to many blocks compounded per slot.
 * - Click slot header to select/activate the slot.
 * - Horizontal compounded strip of blocks (1 to N) in the selected slot.
 * - Right click / scroll on a block in the selected slot to adjust weight.
 * - Opens a preset block picker when clicking an empty slot.
 */
public class MultiPaletteDock {

    /**
     * One dock slot: an optional label, the entries it compounds, and which entry is currently
     * chosen.
     */
    public static class PaletteSlot {
        public String label;
        public final List<class_2248> blocks = new ArrayList<>();
        /**
         * Writers do not keep this inside the list bounds; getSelectedBlock repairs an
         * out-of-range value when it is read.
         */
        public int selectedBlockIndex = 0;

        /**
         * Copies the elements of initialBlocks into this slot's own list, so later changes to the
         * caller's list do not reach the slot; a null or empty argument leaves the slot empty.
         */
        public PaletteSlot(String label, List<class_2248> initialBlocks) {
            this.label = label;
            if (initialBlocks != null && !initialBlocks.isEmpty()) {
                this.blocks.addAll(initialBlocks);
            }
        }

        public boolean isEmpty() {
            return blocks.isEmpty();
        }

        /**
         * Never returns null. An empty slot yields class_2246.field_10340. An out-of-range index
         * is reset to 0 before use, so this getter can change state: with 3 entries and
         * selectedBlockIndex 5, it stores 0 and returns the first entry.
         */
        public class_2248 getSelectedBlock() {
            if (blocks.isEmpty()) return class_2246.field_10340;
            if (selectedBlockIndex < 0 || selectedBlockIndex >= blocks.size()) {
                selectedBlockIndex = 0;
            }
            return blocks.get(selectedBlockIndex);
        }
    }

    /**
     * Header layout: slot i starts at x + 4 + i * 51 (48 wide plus 3 spacing), so the fifth header
     * ends at x + 256.
     */
    public static final int SLOT_WIDTH = 48;
    public static final int SLOT_HEIGHT = 28;
    public static final int SLOT_SPACING = 3;
    
    /**
     * Strip chips take 25 pixels each (22 plus 3 spacing); this step is used for layout, hit
     * testing and wheel scrolling.
     */
    public static final int BLOCK_CHIP_SIZE = 22;
    public static final int BLOCK_SPACING = 3;

    /**
     * The count of five is also hard-coded in every loop and index guard, so resizing the array
     * means updating those literals too.
     */
    private final PaletteSlot[] slots = new PaletteSlot[5];
    private int activeSlotIndex = 0;
    /**
     * Horizontal strip scroll in pixels. Input handlers keep it between 0 and the maxScroll
     * computed for the current width.
     */
    private int blockScrollOffset = 0;

    // Scroll arrow navigation constants
    private static final int NAV_BTN_WIDTH = 13;

    // Callback to open the block picker for a specific slot index
    private Consumer<Integer> onOpenPickerCallback;

    /**
     * Fills every array element, so no slot is ever null, and all five start empty with no label.
     */
    public MultiPaletteDock() {
        for (int i = 0; i < 5; i++) {
            slots[i] = new PaletteSlot(null, null);
        }
    }

    public void setOnOpenPicker(Consumer<Integer> callback) {
        this.onOpenPickerCallback = callback;
    }

    /**
     * Replaces the slot's label and entries, then makes it the active slot with selection and
     * scroll reset. An index outside 0 to 4 is ignored without any error, and a null list leaves
     * the slot empty.
     */
    public void setSlotPalette(int index, String name, List<class_2248> newBlocks) {
        if (index >= 0 && index < 5) {
            PaletteSlot slot = slots[index];
            slot.label = name;
            slot.blocks.clear();
            if (newBlocks != null) {
                slot.blocks.addAll(newBlocks);
            }
            slot.selectedBlockIndex = 0;
            this.activeSlotIndex = index;
            this.blockScrollOffset = 0;
        }
    }

    /**
     * Returns the live slot object, not a copy, or null for an index outside 0 to 4.
     */
    public PaletteSlot getSlot(int index) {
        if (index >= 0 && index < 5) return slots[index];
        return null;
    }

    public int getActiveSlotIndex() {
        return activeSlotIndex;
    }

    /**
     * Activates the slot and resets scrolling even when no picker callback is set; the callback
     * fires only for an empty slot.
     */
    public void selectSlot(int index) {
        if (index >= 0 && index < 5) {
            this.activeSlotIndex = index;
            this.blockScrollOffset = 0;
            PaletteSlot slot = slots[index];
            if (slot.isEmpty() && onOpenPickerCallback != null) {
                onOpenPickerCallback.accept(index);
            }
        }
    }

    /**
     * Takes the active slot's selected entry, or the fallback for an empty slot, and passes its
     * method_9564 value through BlockOrientationManager.
     */
    public class_2680 getActiveBlockState() {
        class_2248 b = slots[activeSlotIndex].getSelectedBlock();
        return BlockOrientationManager.getInstance().applyOrientation(b.method_9564());
    }

    /**
     * Picks entries in three tiers. First, the active slot's entries, each oriented. If the active
     * slot is empty, the union of all slots. If every slot is empty, a fixed list of six values.
     * Only the first tier always returns a new list with one item per entry.
     */
    public List<class_2680> getActiveSlotBlockStates() {
        PaletteSlot active = slots[activeSlotIndex];
        var orient = BlockOrientationManager.getInstance();
        if (!active.blocks.isEmpty()) {
            List<class_2680> list = new ArrayList<>();
            for (class_2248 b : active.blocks) {
                list.add(orient.applyOrientation(b.method_9564()));
            }
            return list;
        }

        // Aggregate ALL blocks from all user-compounded non-empty slots (Merged Palette)
        List<class_2680> combined = new ArrayList<>();
        for (PaletteSlot s : slots) {
            for (class_2248 b : s.blocks) {
                class_2680 bs = orient.applyOrientation(b.method_9564());
                // Duplicates are removed by equality after orientation, so the same entry in two
                // slots appears once, at the position where it was first seen.
                if (!combined.contains(bs)) {
                    combined.add(bs);
                }
            }
        }
        if (!combined.isEmpty()) {
            return combined;
        }

        // Absolute emergency Vanilla fallback
        return List.of(
                class_2246.field_10340.method_9564(),
                class_2246.field_10445.method_9564(),
                class_2246.field_10056.method_9564(),
                class_2246.field_10416.method_9564(),
                class_2246.field_10065.method_9564(),
                class_2246.field_10093.method_9564()
        );
    }

    /**
     * Returns the slot's own list; callers that change it change the slot directly.
     */
    public List<class_2248> getActiveSlotBlocks() {
        return slots[activeSlotIndex].blocks;
    }

    /**
     * Re-choosing an entry already present, matched by equals, only moves the selection; otherwise
     * the entry is appended and selected, so a slot never gains duplicates through this method.
     */
    public void setActiveSlotBlock(class_2248 block) {
        PaletteSlot slot = slots[activeSlotIndex];
        int existing = slot.blocks.indexOf(block);
        if (existing >= 0) {
            slot.selectedBlockIndex = existing;
        } else {
            slot.blocks.add(block);
            slot.selectedBlockIndex = slot.blocks.size() - 1;
        }
    }

    /**
     * Draws the five headers first, then a divider, then either the empty hint or the chip strip
     * for the active slot. The mouse position is used only for hover colours here; state changes
     * happen in the input methods.
     */
    public void render(class_332 guiGraphics, int x, int y, int totalWidth, int mouseX, int mouseY) {
        class_310 minecraft = class_310.method_1551();
        class_327 font = minecraft.field_1772;

        // 1) Render 5 Slot Headers
        int slotsStartX = x + 4;
        for (int i = 0; i < 5; i++) {
            PaletteSlot slot = slots[i];
            // Example: slot 2 gets sx = x + 4 + 2 * 51 = x + 106.
            int sx = slotsStartX + i * (SLOT_WIDTH + SLOT_SPACING);
            int sy = y + 2;
            boolean isActive = (i == activeSlotIndex);
            boolean hovered = mouseX >= sx && mouseX < sx + SLOT_WIDTH && mouseY >= sy && mouseY < sy + SLOT_HEIGHT;

            int bg = isActive ? 0x443B82F6 : hovered ? 0xFF282E3B : 0xF01E2129;
            guiGraphics.method_25294(sx, sy, sx + SLOT_WIDTH, sy + SLOT_HEIGHT, bg);
            
            int border = isActive ? 0xFF3B82F6 : hovered ? 0xFF4B5568 : 0xFF2F3440;
            guiGraphics.method_49601(sx, sy, SLOT_WIDTH, SLOT_HEIGHT, border);

            String slotTitle;
            if (slot.isEmpty()) {
                slotTitle = "[" + (i + 1) + "] " + class_1074.method_4662("architect.palette.dock_empty_slot");
            } else {
                String name = (slot.label != null && !slot.label.isEmpty()) ? slot.label : class_1074.method_4662("architect.palette.dock_default_title");
                // Labels longer than four characters are cut to three plus "..", so "Stone"
                // becomes "Sto.." while "Sand" stays whole.
                if (name.length() > 4) name = name.substring(0, 3) + "..";
                slotTitle = "[" + (i + 1) + "] " + name;
            }
            int headerColor = isActive ? 0xFF93C5FD : slot.isEmpty() ? 0xFF707888 : 0xFFE2E8F0;
            guiGraphics.method_51448().method_22903();
            // Text is drawn at 0,0 after moving to the slot corner and scaling by 0.72, so the
            // title shrinks while keeping its anchor at sx + 3, sy + 2.
            guiGraphics.method_51448().method_46416(sx + 3, sy + 2, 0.0f);
            guiGraphics.method_51448().method_22905(0.72f, 0.72f, 1.0f);
            guiGraphics.method_51433(font, slotTitle, 0, 0, headerColor, false);
            guiGraphics.method_51448().method_22909();

            if (slot.isEmpty()) {
                int promptX = sx + 5;
                int promptY = sy + 12;
                guiGraphics.method_51448().method_22903();
                guiGraphics.method_51448().method_46416(promptX, promptY, 0.0f);
                guiGraphics.method_51448().method_22905(0.7f, 0.7f, 1.0f);
                guiGraphics.method_51433(font, class_1074.method_4662("architect.palette.dock_select_prompt"), 0, 0, hovered ? 0xFF06B6D4 : 0xFF7A8494, false);
                guiGraphics.method_51448().method_22909();
            } else {
                int bx = sx + 3;
                int by = sy + 11;
                // A filled header shows the icon of the slot's selected entry, going through
                // getSelectedBlock, so an out-of-range index is repaired during drawing.
                guiGraphics.method_51445(new class_1799(slot.getSelectedBlock()), bx, by);
                
                // Render a "Change / Reorder" hint badge at the right of the slot
                int chgX = sx + SLOT_WIDTH - 13;
                // This 11-pixel badge box, starting at sx + 35, must match the hit box in
                // mouseClicked.
                int chgY = sy + 12;
                int chgSize = 11;
                boolean chgHov = mouseX >= chgX && mouseX < chgX + chgSize && mouseY >= chgY && mouseY < chgY + chgSize;
                guiGraphics.method_25294(chgX, chgY, chgX + chgSize, chgY + chgSize, chgHov ? 0xFF3E475B : 0xFF222631);
                guiGraphics.method_51448().method_22903();
                guiGraphics.method_51448().method_46416(chgX + 2, chgY + 1, 0.0f);
                guiGraphics.method_51448().method_22905(0.7f, 0.7f, 1.0f);
                guiGraphics.method_51433(font, "↻", 0, 0, chgHov ? 0xFFFFFFFF : 0xFF8F99A8, false);
                guiGraphics.method_51448().method_22909();
            }
        }

        // Divider line after 5 slots
        int sepX = slotsStartX + 5 * (SLOT_WIDTH + SLOT_SPACING) + 4;
        // The divider sits at x + 263 (4 + 5 * 51 + 4), and the strip area starts 6 pixels after
        // it.
        guiGraphics.method_25294(sepX, y + 2, sepX + 1, y + SLOT_HEIGHT + 2, 0xFF2F3440);

        // 2) Render Compounded Strip of Blocks (in Active Slot)
        PaletteSlot activeSlot = slots[activeSlotIndex];
        int stripAreaStartX = sepX + 6;
        int stripAreaEndX = x + totalWidth - 6;
        // The width is floored at 10 so that a narrow totalWidth cannot give a negative strip
        // width.
        int stripAreaWidth = Math.max(10, stripAreaEndX - stripAreaStartX);

        if (activeSlot.isEmpty()) {
            guiGraphics.method_51448().method_22903();
            guiGraphics.method_51448().method_46416(stripAreaStartX + 4, y + 10, 0.0f);
            guiGraphics.method_51448().method_22905(0.75f, 0.75f, 1.0f);
            guiGraphics.method_51433(font, class_1074.method_4662("architect.palette.dock_empty_hint"), 0, 0, 0xFF848E9F, false);
            guiGraphics.method_51448().method_22909();
        } else {
            // Strip header
            guiGraphics.method_51448().method_22903();
            guiGraphics.method_51448().method_46416(stripAreaStartX + 4, y + 2, 0.0f);
            guiGraphics.method_51448().method_22905(0.68f, 0.68f, 1.0f);
            guiGraphics.method_51433(font, class_1074.method_4662("architect.palette.dock_strip_header"), 0, 0, 0xFF06B6D4, false);
            guiGraphics.method_51448().method_22909();

            int chipY = y + 9;
            int numBlocks = activeSlot.blocks.size();
            int totalChipsW = numBlocks * (BLOCK_CHIP_SIZE + BLOCK_SPACING);
            
            // Arrows appear once the chips overflow the width left after two buttons and 6 pixels.
            // Example: totalWidth 400 gives a width of 125 and a limit of 93, so four chips (100)
            // scroll and three (75) do not.
            boolean needsScroll = totalChipsW > stripAreaWidth - (NAV_BTN_WIDTH * 2) - 6;
            int clipLeft = stripAreaStartX;
            int clipRight = stripAreaEndX;

            if (needsScroll) {
                // Render left scroll button
                int btnLeftX = stripAreaStartX;
                boolean hovL = mouseX >= btnLeftX && mouseX < btnLeftX + NAV_BTN_WIDTH && mouseY >= chipY && mouseY < chipY + BLOCK_CHIP_SIZE;
                boolean canL = blockScrollOffset > 0;
                int bgL = canL ? (hovL ? 0xFF3E485C : 0xFF222733) : 0xFF14171E;
                guiGraphics.method_25294(btnLeftX, chipY, btnLeftX + NAV_BTN_WIDTH, chipY + BLOCK_CHIP_SIZE, bgL);
                guiGraphics.method_49601(btnLeftX, chipY, NAV_BTN_WIDTH, BLOCK_CHIP_SIZE, canL ? (hovL ? 0xFF06B6D4 : 0xFF2F3440) : 0xFF1D212A);
                
                guiGraphics.method_51448().method_22903();
                guiGraphics.method_51448().method_46416(btnLeftX + 3, chipY + 6, 0.0f);
                guiGraphics.method_51448().method_22905(0.75f, 0.75f, 1.0f);
                guiGraphics.method_51433(font, "◀", 0, 0, canL ? (hovL ? 0xFFFFFFFF : 0xFF8F99A8) : 0xFF4A5160, false);
                guiGraphics.method_51448().method_22909();

                // Render right scroll button
                int btnRightX = stripAreaEndX - NAV_BTN_WIDTH;
                // With the same 400 width and four chips, maxScroll = 100 - (99 - 8) = 9.
                int maxScroll = Math.max(0, totalChipsW - ((stripAreaWidth - (NAV_BTN_WIDTH * 2)) - 8));
                boolean hovR = mouseX >= btnRightX && mouseX < btnRightX + NAV_BTN_WIDTH && mouseY >= chipY && mouseY < chipY + BLOCK_CHIP_SIZE;
                boolean canR = blockScrollOffset < maxScroll;
                int bgR = canR ? (hovR ? 0xFF3E485C : 0xFF222733) : 0xFF14171E;
                guiGraphics.method_25294(btnRightX, chipY, btnRightX + NAV_BTN_WIDTH, chipY + BLOCK_CHIP_SIZE, bgR);
                guiGraphics.method_49601(btnRightX, chipY, NAV_BTN_WIDTH, BLOCK_CHIP_SIZE, canR ? (hovR ? 0xFF06B6D4 : 0xFF2F3440) : 0xFF1D212A);
                
                guiGraphics.method_51448().method_22903();
                guiGraphics.method_51448().method_46416(btnRightX + 3, chipY + 6, 0.0f);
                guiGraphics.method_51448().method_22905(0.75f, 0.75f, 1.0f);
                guiGraphics.method_51433(font, "▶", 0, 0, canR ? (hovR ? 0xFFFFFFFF : 0xFF8F99A8) : 0xFF4A5160, false);
                guiGraphics.method_51448().method_22909();

                // When arrows are shown, chips are clipped to the gap between them, keeping 3
                // pixels of margin on each side.
                clipLeft = btnLeftX + NAV_BTN_WIDTH + 3;
                clipRight = btnRightX - 3;
            }

            // Apply scissor clipping for the block list area
            int contentStartX = clipLeft - blockScrollOffset;
            guiGraphics.method_44379(clipLeft, y + 1, clipRight, y + SLOT_HEIGHT + 6);

            for (int b = 0; b < activeSlot.blocks.size(); b++) {
                class_2248 blk = activeSlot.blocks.get(b);
                int bx = contentStartX + b * (BLOCK_CHIP_SIZE + BLOCK_SPACING);
                
                // Render only if chip is at least partly within visible clip area
                if (bx + BLOCK_CHIP_SIZE >= clipLeft && bx <= clipRight) {
                    boolean isSelected = (b == activeSlot.selectedBlockIndex);
                    boolean hovered = mouseX >= bx && mouseX < bx + BLOCK_CHIP_SIZE && mouseY >= chipY && mouseY < chipY + BLOCK_CHIP_SIZE;
                    
                    int bg = isSelected ? 0xFF1C2D44 : hovered ? 0xFF2A3140 : 0xFF171A21;
                    guiGraphics.method_25294(bx, chipY, bx + BLOCK_CHIP_SIZE, chipY + BLOCK_CHIP_SIZE, bg);
                    
                    int border = isSelected ? 0xFF06B6D4 : hovered ? 0xFF3D485C : 0xFF2F3440;
                    guiGraphics.method_49601(bx, chipY, BLOCK_CHIP_SIZE, BLOCK_CHIP_SIZE, border);
                    
                    // Render the block icon without tooltip
                    guiGraphics.method_51445(new class_1799(blk), bx + 3, chipY + 3);
                    
                    // The badge shows the weight WorldEditExporter reports for this entry. It is
                    // highlighted when selected, and drawn in a different colour when the weight
                    // is above 1.
                    int weight = WorldEditExporter.getWeight(blk);
                    String weightBadge = weight + "x";
                    int badgeColor = isSelected ? 0xFF00FFFF : weight > 1 ? 0xFFFFAA00 : 0xFF8C95A5;
                    guiGraphics.method_51448().method_22903();
                    float scaleVal = 0.62f;
                    // The text width is scaled by the same 0.62 factor, so the badge stays
                    // right-aligned 2 pixels inside the chip.
                    int textW = (int) (font.method_1727(weightBadge) * scaleVal);
                    guiGraphics.method_51448().method_46416(bx + BLOCK_CHIP_SIZE - textW - 2, chipY + BLOCK_CHIP_SIZE - 6, 0.0f);
                    guiGraphics.method_51448().method_22905(scaleVal, scaleVal, 1.0f);
                    guiGraphics.method_51433(font, weightBadge, 0, 0, badgeColor, true);
                    guiGraphics.method_51448().method_22909();
                }
            }
            // This closes the clip region opened before the loop; keep the two calls paired so
            // later dock drawing is not clipped.
            guiGraphics.method_44380();
        }
    }

    /**
     * Returns true when the click was consumed. Headers are tested before the strip, so a click
     * that hits both would count only as a header click.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button, int x, int y, int totalWidth) {
        // Check 5 Slot headers
        int slotsStartX = x + 4;
        for (int i = 0; i < 5; i++) {
            int sx = slotsStartX + i * (SLOT_WIDTH + SLOT_SPACING);
            int sy = y + 2;
            // Any click on a header activates it and is consumed, whatever the button. An empty
            // slot opens the picker; a filled one opens it only through the badge.
            if (mouseX >= sx && mouseX < sx + SLOT_WIDTH && mouseY >= sy && mouseY < sy + SLOT_HEIGHT) {
                this.activeSlotIndex = i;
                this.blockScrollOffset = 0; // reset block scrolling when switching slot
                PaletteSlot slot = slots[i];
                if (slot.isEmpty()) {
                    if (onOpenPickerCallback != null) {
                        onOpenPickerCallback.accept(i);
                    }
                    return true;
                }
                
                // Clicked Change/Reorder button (↻)
                int chgX = sx + SLOT_WIDTH - 13;
                int chgY = sy + 12;
                int chgSize = 11;
                if (mouseX >= chgX && mouseX < chgX + chgSize && mouseY >= chgY && mouseY < chgY + chgSize) {
                    if (onOpenPickerCallback != null) {
                        onOpenPickerCallback.accept(i);
                    }
                    return true;
                }
                // A click elsewhere on a filled header only activates it and keeps its selected
                // entry.
                return true;
            }
        }

        // Check Block strip if active slot is compounded
        PaletteSlot activeSlot = slots[activeSlotIndex];
        // The strip is only hit-tested when the active slot has entries, matching what render
        // draws.
        if (!activeSlot.isEmpty()) {
            int sepX = slotsStartX + 5 * (SLOT_WIDTH + SLOT_SPACING) + 4;
            int stripAreaStartX = sepX + 6;
            int stripAreaEndX = x + totalWidth - 6;
            int stripAreaWidth = Math.max(10, stripAreaEndX - stripAreaStartX);

            int chipY = y + 9;
            int numBlocks = activeSlot.blocks.size();
            int totalChipsW = numBlocks * (BLOCK_CHIP_SIZE + BLOCK_SPACING);
            boolean needsScroll = totalChipsW > stripAreaWidth - (NAV_BTN_WIDTH * 2) - 6;
            
            int clipLeft = stripAreaStartX;
            int clipRight = stripAreaEndX;

            if (needsScroll) {
                int btnLeftX = stripAreaStartX;
                int maxScroll = Math.max(0, totalChipsW - ((stripAreaWidth - (NAV_BTN_WIDTH * 2)) - 8));
                
                if (mouseX >= btnLeftX && mouseX < btnLeftX + NAV_BTN_WIDTH && mouseY >= chipY && mouseY < chipY + BLOCK_CHIP_SIZE) {
                    // Each arrow click moves the strip by 75 pixels, three chip steps, clamped at
                    // 0 on the left.
                    this.blockScrollOffset = Math.max(0, this.blockScrollOffset - 75);
                    return true;
                }
                if (mouseX >= stripAreaEndX - NAV_BTN_WIDTH && mouseX < stripAreaEndX && mouseY >= chipY && mouseY < chipY + BLOCK_CHIP_SIZE) {
                    // Clamped at maxScroll, computed exactly as in render, so the right arrow
                    // cannot scroll past the last chip.
                    this.blockScrollOffset = Math.min(maxScroll, this.blockScrollOffset + 75);
                    return true;
                }
                
                clipLeft = btnLeftX + NAV_BTN_WIDTH + 3;
                clipRight = stripAreaEndX - NAV_BTN_WIDTH - 3;
            }

            int contentStartX = clipLeft - blockScrollOffset;
            for (int b = 0; b < activeSlot.blocks.size(); b++) {
                int bx = contentStartX + b * (BLOCK_CHIP_SIZE + BLOCK_SPACING);
                if (bx + BLOCK_CHIP_SIZE >= clipLeft && bx <= clipRight) {
                    if (mouseX >= bx && mouseX < bx + BLOCK_CHIP_SIZE && mouseY >= chipY && mouseY < chipY + BLOCK_CHIP_SIZE) {
                        class_2248 blk = activeSlot.blocks.get(b);
                        // Handle left-click or right-click actions:
                        if (button == 0) {
                            // Left click: select block to use
                            activeSlot.selectedBlockIndex = b;
                        } else if (button == 1) {
                            // Right click: increment block weight
                            WorldEditExporter.incrementWeight(blk);
                        }
                        // Clicks with other buttons on a chip are still consumed but change
                        // nothing.
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Over a chip, the wheel changes that entry's weight. Elsewhere in the strip, it either
     * scrolls the chips or cycles the selection, depending on whether the strip overflows. Returns
     * false for an empty active slot so outer handlers can use the wheel.
     */
    public boolean mouseScrolled(double mouseX, double mouseY, double delta, int x, int y, int totalWidth) {
        PaletteSlot activeSlot = slots[activeSlotIndex];
        if (activeSlot.isEmpty()) return false;

        int slotsStartX = x + 4;
        int sepX = slotsStartX + 5 * (SLOT_WIDTH + SLOT_SPACING) + 4;
        int stripAreaStartX = sepX + 6;
        int stripAreaEndX = x + totalWidth - 6;
        int stripAreaWidth = Math.max(10, stripAreaEndX - stripAreaStartX);

        int chipY = y + 9;
        int numBlocks = activeSlot.blocks.size();
        int totalChipsW = numBlocks * (BLOCK_CHIP_SIZE + BLOCK_SPACING);
        boolean needsScroll = totalChipsW > stripAreaWidth - (NAV_BTN_WIDTH * 2) - 6;
        // Same clip edges as render and mouseClicked, written inline.
        int clipLeft = needsScroll ? stripAreaStartX + NAV_BTN_WIDTH + 3 : stripAreaStartX;
        int clipRight = needsScroll ? stripAreaEndX - NAV_BTN_WIDTH - 3 : stripAreaEndX;
        int contentStartX = clipLeft - blockScrollOffset;

        for (int b = 0; b < activeSlot.blocks.size(); b++) {
            int bx = contentStartX + b * (BLOCK_CHIP_SIZE + BLOCK_SPACING);
            if (bx + BLOCK_CHIP_SIZE >= clipLeft && bx <= clipRight) {
                if (mouseX >= bx && mouseX < bx + BLOCK_CHIP_SIZE && mouseY >= chipY && mouseY < chipY + BLOCK_CHIP_SIZE) {
                    class_2248 blk = activeSlot.blocks.get(b);
                    if (delta > 0) {
                        // A delta of exactly 0 changes no weight but still consumes the event.
                        WorldEditExporter.incrementWeight(blk);
                    } else if (delta < 0) {
                        WorldEditExporter.decrementWeight(blk);
                    }
                    return true;
                }
            }
        }
        // The strip's hit box is inclusive of stripAreaEndX and spans SLOT_HEIGHT from y, slightly
        // larger than the chip row.
        if (mouseX >= stripAreaStartX && mouseX <= stripAreaEndX && mouseY >= y && mouseY < y + SLOT_HEIGHT) {
            if (needsScroll) {
                int maxScroll = Math.max(0, totalChipsW - ((stripAreaWidth - (NAV_BTN_WIDTH * 2)) - 8));
                // Each wheel notch moves 50 pixels (two chip steps) in the opposite direction to
                // delta, then is clamped to 0..maxScroll; delta 1 from offset 9 gives max(0, -41)
                // = 0.
                blockScrollOffset = Math.max(0, Math.min(maxScroll, blockScrollOffset + (int) (-delta * (BLOCK_CHIP_SIZE + BLOCK_SPACING) * 2)));
                return true;
            } else {
                // Scroll cycles selection if not overlapping a block directly but inside the panel:
                int cur = activeSlot.selectedBlockIndex;
                if (delta > 0) {
                    // Adding the size before the modulo keeps the result non-negative: with 3
                    // entries and selection 0, scrolling up selects index 2, and scrolling down
                    // from 2 wraps to 0.
                    activeSlot.selectedBlockIndex = (cur - 1 + activeSlot.blocks.size()) % activeSlot.blocks.size();
                } else if (delta < 0) {
                    activeSlot.selectedBlockIndex = (cur + 1) % activeSlot.blocks.size();
                }
                return true;
            }
        }
        return false;
    }
}
