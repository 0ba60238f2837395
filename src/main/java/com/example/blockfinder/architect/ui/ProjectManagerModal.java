/*
 * Shows a centred dialog for saving the current voxel volume under a name, browsing saved
 * projects, restoring an auto-save, and loading or deleting projects. The project headers come
 * from ArchitectProjectManager into allProjects, and the search text narrows them into
 * filteredProjects, which drives both drawing and hit-testing. render and mouseClicked each
 * recompute the same layout from dialogX, dialogY and the list top offset, so a change to one must
 * be copied to the other. init must run before the text boxes exist; until then every access to
 * them is null-guarded. Success paths for loading run the load callback and then onClose, while
 * failures only set the status line.
 */
package com.example.blockfinder.architect.ui;

import com.example.blockfinder.architect.model.VoxelVolume;
import com.example.blockfinder.architect.storage.ArchitectProjectManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1074;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;

public class ProjectManagerModal implements ArchitectModal {
    private final VoxelVolume volume;
    private final OnProjectLoaded onLoadedCallback;
    private final Runnable onClose;

    private class_342 saveNameBox;
    private class_342 searchBox;

    /**
     * Full list as last read from storage; it is replaced on every refresh, never edited in place.
     */
    private final List<ArchitectProjectManager.ProjectHeader> allProjects = new ArrayList<>();
    /**
     * Subset of allProjects that matches the search text, in the same order; rows are drawn and
     * clicked from this list, not from allProjects.
     */
    private final List<ArchitectProjectManager.ProjectHeader> filteredProjects = new ArrayList<>();

    private int dialogWidth = 320;
    private int dialogHeight = 230;
    private int dialogX = 0, dialogY = 0;

    /**
     * Pixels the list content is shifted up; kept between 0 and the content height minus the list
     * height by mouseScrolled, and reset to 0 whenever the filter is re-applied.
     */
    private int scrollOffset = 0;
    private static final int ITEM_HEIGHT = 28;

    /**
     * Empty means no status line is drawn; each save, load, delete or auto-save outcome overwrites
     * it with a localized message and a matching colour.
     */
    private String statusMessage = "";
    private int statusColor = 0xFFFFFFFF;

    // Custom confirmation state
    private String deleteConfirmFile = null;

    /**
     * Called after a project or the auto-save has been written into the volume, just before the
     * modal asks to be closed.
     */
    public interface OnProjectLoaded {
        void onLoaded();
    }

    /**
     * The list is read here, before init has built the search box, so the first filter pass uses
     * an empty query and shows every project.
     */
    public ProjectManagerModal(VoxelVolume volume, OnProjectLoaded onLoadedCallback, Runnable onClose) {
        this.volume = volume;
        this.onLoadedCallback = onLoadedCallback;
        this.onClose = onClose;
        refreshList();
    }

    /**
     * Re-reads storage and re-applies whatever is typed in the search box, so a save or delete
     * keeps the user's current filter.
     */
    private void refreshList() {
        allProjects.clear();
        allProjects.addAll(ArchitectProjectManager.listProjects());
        applyFilter(searchBox != null ? searchBox.method_1882() : "");
    }

    /**
     * Case-insensitive substring match on either the display name or the filename, with
     * surrounding spaces ignored; for example the query " Tower" keeps a project named "Old
     * tower". An empty query keeps every project. Scrolling returns to the top because the old
     * offset may exceed the new, shorter list.
     */
    private void applyFilter(String query) {
        filteredProjects.clear();
        String q = query.trim().toLowerCase();
        for (ArchitectProjectManager.ProjectHeader p : allProjects) {
            if (q.isEmpty() || p.name.toLowerCase().contains(q) || p.filename.toLowerCase().contains(q)) {
                filteredProjects.add(p);
            }
        }
        scrollOffset = 0;
    }

    @Override
    public void init(int screenWidth, int screenHeight, class_327 font) {
        // Centres the fixed 320×230 dialog; this also runs again on a resize, which is why the
        // boxes below are rebuilt rather than reused.
        dialogX = (screenWidth - dialogWidth) / 2;
        dialogY = (screenHeight - dialogHeight) / 2;

        // Typed text is carried over from the previous boxes so a re-init does not wipe what the
        // user entered.
        String prevSave = (saveNameBox != null) ? saveNameBox.method_1882() : "";
        saveNameBox = new class_342(font, dialogX + 12, dialogY + 28, 220, 16, class_2561.method_43471("architect.projects.save_name_label"));
        saveNameBox.method_1880(32);
        saveNameBox.method_1852(prevSave);
        saveNameBox.method_47404(class_2561.method_43470(class_1074.method_4662("architect.projects.input_hint")));
        // Focus starts in the save box, so keyPressed and charTyped send typing there until
        // another box is clicked.
        saveNameBox.method_25365(true);

        String prevSearch = (searchBox != null) ? searchBox.method_1882() : "";
        // Place search box below the save row
        searchBox = new class_342(font, dialogX + 12, dialogY + 50, dialogWidth - 24, 16, class_2561.method_43471("architect.projects.search_label"));
        searchBox.method_47404(class_2561.method_43470(class_1074.method_4662("architect.projects.search_hint")));
        searchBox.method_1852(prevSearch);
        // Every edit of the search text re-filters the list immediately, with no separate search
        // button.
        searchBox.method_1863(this::applyFilter);
    }

    @Override
    public void render(class_332 guiGraphics, int mouseX, int mouseY, int screenWidth, int screenHeight, class_327 font) {
        // Backdrop
        guiGraphics.method_25294(0, 0, screenWidth, screenHeight, 0xD0000000);

        // Dialog panel
        guiGraphics.method_25294(dialogX, dialogY, dialogX + dialogWidth, dialogY + dialogHeight, 0xF01E2129);
        guiGraphics.method_49601(dialogX, dialogY, dialogWidth, dialogHeight, 0xFF06B6D4);

        // Header Panel
        guiGraphics.method_25294(dialogX, dialogY, dialogX + dialogWidth, dialogY + 22, 0xF5181A20);
        guiGraphics.method_25294(dialogX, dialogY + 22, dialogX + dialogWidth, dialogY + 23, 0xFF2F3440);

        guiGraphics.method_51433(font, class_1074.method_4662("architect.projects.title"), dialogX + 10, dialogY + 7, 0xFF93C5FD, false);

        // Close Button X
        int closeX = dialogX + dialogWidth - 18;
        int closeY = dialogY + 5;
        // The close glyph's 13×13 hit area must match the one tested in mouseClicked.
        boolean closeHover = mouseX >= closeX && mouseX < closeX + 13 && mouseY >= closeY && mouseY < closeY + 13;
        guiGraphics.method_51433(font, "✕", closeX, closeY, closeHover ? 0xFFFF7700 : 0xFF848E9F, false);

        // ── Save Section ─────────────────────────────────────────────────────────
        if (saveNameBox != null) {
            saveNameBox.method_25394(guiGraphics, mouseX, mouseY, 0f);
        }

        // Save button
        int saveBtnX = dialogX + 238;
        int saveBtnY = dialogY + 28;
        // With the 320-pixel dialog this is 70 pixels wide, ending at dialogX + 308, just left of
        // the 12-pixel right margin.
        int saveBtnW = dialogWidth - 250;
        int saveBtnH = 16;
        boolean saveHover = mouseX >= saveBtnX && mouseX < saveBtnX + saveBtnW && mouseY >= saveBtnY && mouseY < saveBtnY + saveBtnH;
        guiGraphics.method_25294(saveBtnX, saveBtnY, saveBtnX + saveBtnW, saveBtnY + saveBtnH, saveHover ? 0xFF00B4D8 : 0xFF0077B6);
        guiGraphics.method_49601(saveBtnX, saveBtnY, saveBtnW, saveBtnH, 0xFF90E0EF);
        guiGraphics.method_25300(font, class_1074.method_4662("architect.projects.save_btn"), saveBtnX + saveBtnW / 2, saveBtnY + 4, 0xFFFFFFFF);

        // ── Search Section ────────────────────────────────────────────────────────
        if (searchBox != null) {
            searchBox.method_25394(guiGraphics, mouseX, mouseY, 0f);
        }

        // ── Auto-Save Row ────────────────────────────────────────────────────────
        boolean hasAuto = ArchitectProjectManager.hasAutoSave();
        ArchitectProjectManager.ProjectHeader autoHeader = hasAuto ? ArchitectProjectManager.getAutoSaveHeader() : null;
        // The list starts right under the search row unless the auto-save row is shown, which
        // pushes it down to 88.
        int listTopOffset = 70;
        if (autoHeader != null) {
            int autoY = dialogY + 70;
            int autoW = dialogWidth - 20;
            int autoH = 15;
            boolean autoHover = mouseX >= dialogX + 10 && mouseX < dialogX + 10 + autoW && mouseY >= autoY && mouseY < autoY + autoH;
            guiGraphics.method_25294(dialogX + 10, autoY, dialogX + 10 + autoW, autoY + autoH, autoHover ? 0xFF14532D : 0xFF064E3B);
            guiGraphics.method_49601(dialogX + 10, autoY, autoW, autoH, autoHover ? 0xFF00FFCC : 0xFF10B981);

            // The text is scaled to 72% around its own origin, so it is translated first and drawn
            // at 0,0; the push/pop keeps the scale off the rest of the frame.
            guiGraphics.method_51448().method_22903();
            guiGraphics.method_51448().method_46416(dialogX + 14, autoY + 3.5f, 0f);
            guiGraphics.method_51448().method_22905(0.72f, 0.72f, 1f);
            String autoText = String.format(class_1074.method_4662("architect.projects.restore_autosave"), autoHeader.getFormattedDate(), autoHeader.voxelCount);
            guiGraphics.method_51433(font, autoText, 0, 0, 0xFF6EE7B7, false);
            guiGraphics.method_51448().method_22909();

            listTopOffset = 88;
        }

        // ── Project List View ────────────────────────────────────────────────────
        int listX = dialogX + 10;
        int listY = dialogY + listTopOffset;
        int listW = dialogWidth - 20;
        // Leaves 22 pixels at the bottom for the status line: 230 − 70 − 22 = 138 without an
        // auto-save row, 120 with one.
        int listH = dialogHeight - listTopOffset - 22;

        guiGraphics.method_25294(listX, listY, listX + listW, listY + listH, 0xFF12141A);
        guiGraphics.method_49601(listX, listY, listW, listH, 0xFF2F3440);

        // Clips row drawing to the list interior so rows partly scrolled out are cut at the
        // border.
        guiGraphics.method_44379(listX + 1, listY + 1, listX + listW - 1, listY + listH - 1);

        if (filteredProjects.isEmpty()) {
            guiGraphics.method_25300(font, class_1074.method_4662("architect.projects.empty"), listX + listW / 2, listY + listH / 2 - 4, 0xFF848E9F);
        } else {
            // Row i starts at listY + 2 + i × 28 − scrollOffset, which is the same formula
            // mouseClicked uses.
            int curY = listY + 2 - scrollOffset;
            for (ArchitectProjectManager.ProjectHeader p : filteredProjects) {
                // Only rows that overlap the visible list band are drawn, but curY still advances
                // for every row so positions stay aligned.
                if (curY + ITEM_HEIGHT >= listY && curY <= listY + listH) {
                    boolean itemHover = mouseX >= listX + 2 && mouseX < listX + listW - 6 && mouseY >= curY && mouseY < curY + ITEM_HEIGHT - 2;
                    guiGraphics.method_25294(listX + 2, curY, listX + listW - 6, curY + ITEM_HEIGHT - 2, itemHover ? 0xFF242A38 : 0xFF181C24);
                    guiGraphics.method_49601(listX + 2, curY, listW - 8, ITEM_HEIGHT - 2, itemHover ? 0xFF06B6D4 : 0xFF2B3342);

                    guiGraphics.method_51433(font, p.name, listX + 6, curY + 3, 0xFF93C5FD, false);
                    String meta = String.format("%s | %d blok | %dx%dx%d", p.getFormattedDate(), p.voxelCount, p.sizeX, p.sizeY, p.sizeZ);
                    guiGraphics.method_51448().method_22903();
                    guiGraphics.method_51448().method_46416(listX + 6, curY + 14, 0f);
                    guiGraphics.method_51448().method_22905(0.7f, 0.7f, 1f);
                    guiGraphics.method_51433(font, meta, 0, 0, 0xFF848E9F, false);
                    guiGraphics.method_51448().method_22909();

                    // Load Button
                    int loadX = listX + listW - 84;
                    int loadY = curY + 4;
                    int loadW = 46;
                    int loadH = 16;
                    boolean loadHover = mouseX >= loadX && mouseX < loadX + loadW && mouseY >= loadY && mouseY < loadY + loadH;
                    guiGraphics.method_25294(loadX, loadY, loadX + loadW, loadY + loadH, loadHover ? 0xFF00A86B : 0xFF147A46);
                    guiGraphics.method_49601(loadX, loadY, loadW, loadH, 0xFF52DE97);
                    guiGraphics.method_25300(font, class_1074.method_4662("architect.projects.load_btn"), loadX + loadW / 2, loadY + 4, 0xFFFFFFFF);

                    // Delete Button (two-click confirmation)
                    int delX = listX + listW - 32;
                    int delY = curY + 4;
                    int delW = 22;
                    int delH = 16;
                    boolean delHover = mouseX >= delX && mouseX < delX + delW && mouseY >= delY && mouseY < delY + delH;
                    // The row whose filename is armed for deletion shows a red "!" until the
                    // second click or a click on another row's delete button.
                    boolean isConfirming = p.filename.equals(deleteConfirmFile);

                    int delColor = isConfirming ? 0xFFFF2222 : (delHover ? 0xFFD90429 : 0xFF7A1426);
                    guiGraphics.method_25294(delX, delY, delX + delW, delY + delH, delColor);
                    guiGraphics.method_49601(delX, delY, delW, delH, 0xFFFF758F);
                    guiGraphics.method_25300(font, isConfirming ? "!" : "🗑", delX + delW / 2, delY + 4, 0xFFFFFFFF);
                }
                curY += ITEM_HEIGHT;
            }
        }

        // Ends the clipping started before the rows, so the scroll bar and status line draw
        // normally.
        guiGraphics.method_44380();

        // Scroll bar
        int totalContentH = filteredProjects.size() * ITEM_HEIGHT;
        // The bar appears only when rows overflow; for example 10 rows give 280 pixels of content
        // against a 138-pixel list.
        if (totalContentH > listH) {
            int sbX = listX + listW - 4;
            // Thumb size is the visible share of the content, at least 16 pixels; in the example
            // 138 / 280 × 138 ≈ 68.
            int sbH = Math.max(16, (int) ((float) listH / totalContentH * listH));
            int maxScroll = totalContentH - listH;
            // Thumb position scales the offset over the free track; in the example maxScroll is
            // 142, so an offset of 71 puts the thumb 35 pixels down.
            int sbY = listY + (int) ((float) scrollOffset / maxScroll * (listH - sbH));
            guiGraphics.method_25294(sbX, listY, sbX + 3, listY + listH, 0xFF14161C);
            guiGraphics.method_25294(sbX, sbY, sbX + 3, sbY + sbH, 0xFF454E62);
        }

        // Status message
        if (!statusMessage.isEmpty()) {
            guiGraphics.method_51448().method_22903();
            // Scaled to 80% and placed 16 pixels above the dialog's bottom edge, inside the strip
            // excluded from the list height.
            guiGraphics.method_51448().method_46416(dialogX + 12, dialogY + dialogHeight - 16, 0f);
            guiGraphics.method_51448().method_22905(0.8f, 0.8f, 1f);
            guiGraphics.method_51433(font, statusMessage, 0, 0, statusColor, false);
            guiGraphics.method_51448().method_22909();
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // 1. Close button X click
        int closeX = dialogX + dialogWidth - 18;
        int closeY = dialogY + 5;
        // Clicks are checked in priority order: close, save, text boxes, auto-save row, list, then
        // the rest of the dialog, and the first match consumes the click.
        if (mouseX >= closeX && mouseX < closeX + 13 && mouseY >= closeY && mouseY < closeY + 13) {
            onClose.run();
            return true;
        }

        // 2. Save click
        int saveBtnX = dialogX + 238;
        int saveBtnY = dialogY + 28;
        int saveBtnW = dialogWidth - 250;
        int saveBtnH = 16;
        if (mouseX >= saveBtnX && mouseX < saveBtnX + saveBtnW && mouseY >= saveBtnY && mouseY < saveBtnY + saveBtnH) {
            handleSave();
            return true;
        }

        // 3. inputs
        if (saveNameBox != null) {
            // Clicking one box focuses it and unfocuses the other, so at most one of them receives
            // keys and typed characters.
            boolean clicked = saveNameBox.method_25402(mouseX, mouseY, button);
            saveNameBox.method_25365(clicked);
            if (clicked) { if (searchBox != null) searchBox.method_25365(false); return true; }
        }
        if (searchBox != null) {
            boolean clicked = searchBox.method_25402(mouseX, mouseY, button);
            searchBox.method_25365(clicked);
            if (clicked) { if (saveNameBox != null) saveNameBox.method_25365(false); return true; }
        }

        // 4. Auto-Save row
        boolean hasAuto = ArchitectProjectManager.hasAutoSave();
        // Must match the offset render chose so that clicks land on the same rows that were drawn.
        int listTopOffset = hasAuto ? 88 : 70;
        if (hasAuto) {
            int autoY = dialogY + 70;
            int autoW = dialogWidth - 20;
            int autoH = 15;
            if (mouseX >= dialogX + 10 && mouseX < dialogX + 10 + autoW && mouseY >= autoY && mouseY < autoY + autoH) {
                // A failed restore keeps the dialog open and reports the error; a successful one
                // notifies and closes just like a normal load.
                boolean ok = ArchitectProjectManager.loadAutoSave(volume);
                if (ok) {
                    if (onLoadedCallback != null) onLoadedCallback.onLoaded();
                    onClose.run();
                } else {
                    statusMessage = class_1074.method_4662("architect.projects.autosave_failed");
                    statusColor = 0xFFFF4444;
                }
                return true;
            }
        }

        // 5. Project list loads / deletes
        int listX = dialogX + 10;
        int listY = dialogY + listTopOffset;
        int listW = dialogWidth - 20;
        int listH = dialogHeight - listTopOffset - 22;

        // Any click inside the list area is consumed, even one that misses every button, so it
        // never falls through to the close-on-outside rule.
        if (mouseX >= listX && mouseX < listX + listW && mouseY >= listY && mouseY < listY + listH) {
            int curY = listY + 2 - scrollOffset;
            for (ArchitectProjectManager.ProjectHeader p : filteredProjects) {
                // Same visibility test as render, keeping rows that are scrolled out of view from
                // receiving clicks.
                if (curY + ITEM_HEIGHT >= listY && curY <= listY + listH) {
                    // Load button click
                    int loadX = listX + listW - 84;
                    int loadY = curY + 4;
                    int loadW = 46;
                    int loadH = 16;
                    if (mouseX >= loadX && mouseX < loadX + loadW && mouseY >= loadY && mouseY < loadY + loadH) {
                        handleLoad(p.filename);
                        return true;
                    }

                    // Delete button click
                    int delX = listX + listW - 32;
                    int delY = curY + 4;
                    int delW = 22;
                    int delH = 16;
                    if (mouseX >= delX && mouseX < delX + delW && mouseY >= delY && mouseY < delY + delH) {
                        handleDelete(p.filename);
                        return true;
                    }
                }
                curY += ITEM_HEIGHT;
            }
            return true;
        }

        // Clicks inside the dialog are consumed; outside clicks close it
        if (mouseX >= dialogX && mouseX < dialogX + dialogWidth && mouseY >= dialogY && mouseY < dialogY + dialogHeight) {
            return true;
        }

        // Reached only for clicks outside the dialog, which dismiss it.
        onClose.run();
        return true;
    }

    /**
     * Validates before touching storage: a blank name or an empty volume sets an error and returns
     * without saving.
     */
    private void handleSave() {
        String name = (saveNameBox != null) ? saveNameBox.method_1882().trim() : "";
        if (name.isEmpty()) {
            statusMessage = class_1074.method_4662("architect.projects.name_req");
            statusColor = 0xFFFF4444;
            return;
        }
        if (volume.getVoxelCount() == 0) {
            statusMessage = class_1074.method_4662("architect.world_import.empty_err");
            statusColor = 0xFFFF4444;
            return;
        }
        boolean ok = ArchitectProjectManager.saveProject(name, volume);
        if (ok) {
            statusMessage = "✔ " + String.format(class_1074.method_4662("architect.projects.save_success"), name);
            statusColor = 0xFF52DE97;
            // On success the name box is cleared and the list re-read so the new project shows up
            // under the current filter.
            if (saveNameBox != null) saveNameBox.method_1852("");
            refreshList();
        } else {
            statusMessage = class_1074.method_4662("architect.projects.save_err");
            statusColor = 0xFFFF4444;
        }
    }

    /**
     * Loading replaces the contents of the shared volume through ArchitectProjectManager; on
     * failure the dialog stays open with an error.
     */
    private void handleLoad(String filename) {
        boolean ok = ArchitectProjectManager.loadProject(filename, volume);
        if (ok) {
            if (onLoadedCallback != null) onLoadedCallback.onLoaded();
            onClose.run();
        } else {
            statusMessage = class_1074.method_4662("architect.projects.load_err");
            statusColor = 0xFFFF4444;
        }
    }

    /**
     * Two-step delete: the first click on a file only arms it and shows a warning, and a second
     * click on the same file deletes it. Clicking another row's delete button re-arms for that row
     * instead.
     */
    private void handleDelete(String filename) {
        if (!filename.equals(deleteConfirmFile)) {
            deleteConfirmFile = filename;
            statusMessage = class_1074.method_4662("architect.projects.confirm_delete");
            statusColor = 0xFFFFB703;
            return;
        }

        // Run deletion
        boolean ok = ArchitectProjectManager.deleteProject(filename);
        // The armed state is cleared whether or not the delete succeeded, so a failed attempt
        // needs two new clicks to retry.
        deleteConfirmFile = null;
        if (ok) {
            statusMessage = class_1074.method_4662("architect.projects.delete_success");
            statusColor = 0xFF90E0EF;
            refreshList();
        } else {
            statusMessage = class_1074.method_4662("architect.projects.save_err");
            statusColor = 0xFFFF4444;
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        // Recomputes the list height the same way as render; scrolling works anywhere over the
        // modal, not only over the list.
        int listH = dialogHeight - (ArchitectProjectManager.hasAutoSave() ? 88 : 70) - 22;
        int totalContentH = filteredProjects.size() * ITEM_HEIGHT;
        int maxScroll = Math.max(0, totalContentH - listH);
        // Each wheel notch moves 18 pixels, clamped to 0 and to maxScroll, which is 0 when the
        // rows fit.
        if (delta > 0) scrollOffset = Math.max(0, scrollOffset - 18);
        else if (delta < 0) scrollOffset = Math.min(maxScroll, scrollOffset + 18);
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // GLFW Escape closes the modal even while a text box has focus.
        if (keyCode == 256) { onClose.run(); return true; }
        if (saveNameBox != null && saveNameBox.method_25370()) {
            // Enter or keypad Enter in the save box saves, the keyboard equivalent of the save
            // button.
            if (keyCode == 257 || keyCode == 335) { handleSave(); return true; }
            if (saveNameBox.method_25404(keyCode, scanCode, modifiers)) return true;
        }
        if (searchBox != null && searchBox.method_25370()) {
            if (searchBox.method_25404(keyCode, scanCode, modifiers)) return true;
        }
        // Unhandled keys return false so the caller may process them.
        return false;
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        // Typed characters go only to the focused box; false lets the caller handle characters
        // when neither box is focused.
        if (saveNameBox != null && saveNameBox.method_25370()) {
            if (saveNameBox.method_25400(codePoint, modifiers)) return true;
        }
        if (searchBox != null && searchBox.method_25370()) {
            if (searchBox.method_25400(codePoint, modifiers)) return true;
        }
        return false;
    }
}
