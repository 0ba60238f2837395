/*
 * Draws the hologram HUD from HologramManager state each frame. Depending on the mode, it shows a
 * top-centre banner for a pending build or transform, a bottom banner for the targeted ghost
 * block, and a top-right card with the focused project's progress. render is the entry point and
 * decides which parts appear; a pending build shows only the banner. The card moves down when the
 * banner is shown, and the targeted block's inventory count and creative flag shape the text in
 * both the bottom banner and the card's target panel.
 */
package com.example.blockfinder.architect.hologram;

import com.example.blockfinder.KeyBindings;

import net.minecraft.class_1074;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

public class HologramHudOverlay {

    public static void render(class_332 guiGraphics, int screenWidth, int screenHeight) {
        // Nothing draws unless the hologram is active with a volume and the client's field_1724
        // and field_1687 are both set. The helpers below read those fields without further null
        // checks.
        if (!HologramManager.isActive() || HologramManager.getVolume() == null) {
            return;
        }

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) {
            return;
        }

        class_327 font = mc.field_1772;

        // While a build is pending, the ghost hint and the status card are skipped.
        if (HologramManager.isBuildPending()) {
            renderTransformModeBanner(guiGraphics, font, screenWidth);
            return;
        }

        boolean isTransform = HologramManager.isTransformMode();

        if (isTransform) {
            renderTransformModeBanner(guiGraphics, font, screenWidth);
        }

        // 1. Render targeted ghost block hint near the bottom of the screen
        HologramManager.TargetedGhostBlock targeted = HologramManager.getTargetedGhostBlock();
        if (targeted != null) {
            renderTargetedGhostBanner(guiGraphics, font, mc, targeted, screenWidth, screenHeight);
        }

        // 2. Render General Status Panel in Top Right Corner
        renderTopRightStatusCard(guiGraphics, font, mc, targeted, screenWidth, isTransform);
    }

    private static void renderTransformModeBanner(class_332 guiGraphics, class_327 font, int screenWidth) {
        int transW = 320;
        int transH = 38;
        // Centred horizontally: on an 854-wide screen, the 320-wide box starts at x=267.
        int transX = (screenWidth - transW) / 2;
        int transY = 8;
        // Both modes share this method; isBuild picks the border, the header key, the header
        // colour and the action line.
        boolean isBuild = HologramManager.isBuildPending();
        guiGraphics.method_25294(transX, transY, transX + transW, transY + transH, 0xF010141E);
        guiGraphics.method_49601(transX, transY, transW, transH, isBuild ? 0xFF00E575 : 0xFFFF9E00);
        String header = isBuild
                ? class_1074.method_4662("architect.hud.live_preview_title")
                : class_1074.method_4662("architect.hud.transform_title");
        guiGraphics.method_51433(font, header, transX + 8, transY + 4, isBuild ? 0xFF00E575 : 0xFFFFB703, false);

        // The two smaller lines are drawn at local (0,0) and (0,11) after a method_46416 offset to
        // (transX+8, transY+16) and a method_22905 factor of 0.72. These are bracketed by
        // method_22903 and method_22909 on method_51448().
        guiGraphics.method_51448().method_22903();
        guiGraphics.method_51448().method_46416(transX + 8, transY + 16, 0);
        guiGraphics.method_51448().method_22905(0.72f, 0.72f, 1.0f);
        guiGraphics.method_51433(font, class_1074.method_4662("architect.hud.transform_nav"), 0, 0, 0xFFE0E6ED, false);
        String actionText = isBuild
                ? class_1074.method_4662("architect.hud.action_build")
                : class_1074.method_4662("architect.hud.action_transform");
        guiGraphics.method_51433(font, actionText, 0, 11, 0xFFFFFFFF, false);
        guiGraphics.method_51448().method_22909();
    }

    private static void renderTargetedGhostBanner(class_332 guiGraphics, class_327 font, class_310 mc, HologramManager.TargetedGhostBlock target, int screenWidth, int screenHeight) {
        class_2248 block = target.state.method_26204();
        String blockName = block.method_9518().getString();

        int invCount = HologramManager.countBlockInInventory(mc.field_1724, block);
        boolean isCreative = mc.field_1724.method_7337();

        // Creative players get the creative hint; otherwise the hint depends on whether
        // countBlockInInventory found any of the block.
        String middleAction = isCreative
                ? class_1074.method_4662("architect.hud.action_middle_creative")
                : (invCount > 0
                ? class_1074.method_4662("architect.hud.action_middle_inventory")
                : class_1074.method_4662("architect.hud.action_not_in_inventory"));

        String countStr = isCreative ? class_1074.method_4662("architect.hud.creative") : "✔ " + invCount + " " + class_1074.method_4662("architect.hud.count_suffix");
        String fullBanner = "🎯 " + blockName + "  |  " + countStr + "  |  " + middleAction;

        // The width is the text width plus 14, giving 7 px of padding on each side since the text
        // starts at bx+7.
        int bw = font.method_1727(fullBanner) + 14;
        int bx = (screenWidth - bw) / 2;
        // The banner sits 64 px above the bottom edge, is 14 px tall, and has its text 3 px down.
        int by = screenHeight - 64;

        guiGraphics.method_25294(bx, by, bx + bw, by + 14, 0xEE0E131D);
        // The border colour changes when the player is not in creative and has none of the block.
        guiGraphics.method_49601(bx, by, bw, 14, invCount <= 0 && !isCreative ? 0xFFFF5555 : 0xFF00FFCC);
        guiGraphics.method_51433(font, fullBanner, bx + 7, by + 3, 0xFFFFFFFF, false);
    }

    private static void renderTopRightStatusCard(class_332 guiGraphics, class_327 font, class_310 mc, HologramManager.TargetedGhostBlock target, int screenWidth, boolean isTransform) {
        HologramManager.HologramProject focused = HologramManager.getFocusedProject();
        // Without a focused project no card is drawn, though the bottom banner may still show.
        if (focused == null) {
            return;
        }

        int total = focused.getTotalBlockCount();
        int completed = focused.getCompletedCount();
        int wrong = focused.getWrongCount();
        float pct = focused.getProgressPercentage();
        class_2338 anchor = focused.getAnchorPos();
        String modeName = focused.getDisplayMode().getLabel();
        int totalProjects = HologramManager.getActiveProjects().size();
        int focusedIdx = HologramManager.getFocusedIndex();

        String toggleKey = KeyBindings.TOGGLE_HOLOGRAM_KEY.method_16007().getString();
        String cycleKey = KeyBindings.CYCLE_HOLOGRAM_MODE_KEY.method_16007().getString();
        String hints;
        // With more than one project, the hint names only the cycle key; with one, it names both
        // the toggle and cycle keys.
        if (totalProjects > 1) {
            hints = class_1074.method_4662("architect.hud.hints_multi", cycleKey);
        } else {
            hints = class_1074.method_4662("architect.hud.hints_single", toggleKey, cycleKey);
        }

        // Celebration is decided from the value of method_8510() on the client's field_1687.
        boolean isCelebration = focused.isCelebrationActive(mc.field_1687.method_8510());
        int badgeW = 224;
        // The height grows from 36 to 46 when there are wrong blocks, to fit a third scaled line
        // at local y 18; the celebration card uses 42.
        int badgeH = isCelebration ? 42 : (wrong > 0 ? 46 : 36);
        int badgeX = screenWidth - badgeW - 8;
        // The transform banner spans y 8 to 46, so in transform mode the card starts at 50, 4 px
        // below it.
        int badgeY = isTransform ? 50 : 8;

        if (isCelebration) {
            guiGraphics.method_25294(badgeX, badgeY, badgeX + badgeW, badgeY + badgeH, 0xEE162214);
            guiGraphics.method_49601(badgeX, badgeY, badgeW, badgeH, 0xFFFFD700);
            guiGraphics.method_51433(font, class_1074.method_4662("architect.hud.congrats"), badgeX + 6, badgeY + 4, 0xFFFFD700, false);

            // In celebration the bar is drawn full without reading pct, and the method returns
            // before the progress text and target panel.
            int barX = badgeX + 6;
            int barY = badgeY + 16;
            int barW = badgeW - 12;
            int barH = 5;
            guiGraphics.method_25294(barX, barY, barX + barW, barY + barH, 0xFF00E575);
            guiGraphics.method_49601(barX, barY, barW, barH, 0xFF52DE97);

            guiGraphics.method_51448().method_22903();
            guiGraphics.method_51448().method_46416(badgeX + 6, badgeY + 25, 0);
            guiGraphics.method_51448().method_22905(0.75f, 0.75f, 1.0f);
            guiGraphics.method_51433(font, class_1074.method_4662("architect.hud.completed_desc", focused.getName(), total), 0, 0, 0xFFE0E6ED, false);
            guiGraphics.method_51433(font, hints, 0, 9, 0xFF8A99AD, false);
            guiGraphics.method_51448().method_22909();
            return;
        }

        guiGraphics.method_25294(badgeX, badgeY, badgeX + badgeW, badgeY + badgeH, 0xDD141822);
        guiGraphics.method_49601(badgeX, badgeY, badgeW, badgeH, 0xFF00E5FF);

        String title;
        if (totalProjects > 1) {
            // With several projects, the title shows the name cut to 14 characters, the project's
            // 1-based position among them, and the mode label.
            title = String.format("👻 %s (%d/%d) [%s]", truncate(focused.getName(), 14), focusedIdx + 1, totalProjects, modeName);
        } else {
            title = class_1074.method_4662("architect.hud.ghost_title_single", modeName);
        }
        guiGraphics.method_51433(font, title, badgeX + 6, badgeY + 4, 0xFF00E5FF, false);

        int barX = badgeX + 6;
        int barY = badgeY + 16;
        int barW = badgeW - 12;
        int barH = 5;
        guiGraphics.method_25294(barX, barY, barX + barW, barY + barH, 0xFF0A0C10);
        // Example: barW is 224-12=212, so pct 37.5 gives 79.5, truncated to 79 px. At 0% fillW is
        // 0 and no fill is drawn.
        int fillW = (int) (barW * (pct / 100.0f));
        if (fillW > 0) {
            guiGraphics.method_25294(barX, barY, barX + fillW, barY + barH, 0xFF00E575);
        }
        guiGraphics.method_49601(barX, barY, barW, barH, 0xFF353D50);

        String progress = class_1074.method_4662("architect.hud.progress", completed, total, pct);
        String posInfo = class_1074.method_4662("architect.hud.pos_info", anchor.method_10263(), anchor.method_10264(), anchor.method_10260(), focused.getRotationDeg());

        guiGraphics.method_51448().method_22903();
        guiGraphics.method_51448().method_46416(badgeX + 6, badgeY + 24, 0);
        guiGraphics.method_51448().method_22905(0.75f, 0.75f, 1.0f);
        guiGraphics.method_51433(font, progress + " | " + posInfo, 0, 0, 0xFFE0E6ED, false);
        guiGraphics.method_51433(font, hints, 0, 9, 0xFF8A99AD, false);
        if (wrong > 0) {
            guiGraphics.method_51433(font, class_1074.method_4662("architect.hud.wrong_blocks", wrong), 0, 18, 0xFFFF4444, false);
        }
        guiGraphics.method_51448().method_22909();

        if (target != null) {
            // The target panel stacks 4 px below the card, so its position follows badgeH.
            int tY = badgeY + badgeH + 4;
            int tH = 24;
            guiGraphics.method_25294(badgeX, tY, badgeX + badgeW, tY + tH, 0xEE111827);
            guiGraphics.method_49601(badgeX, tY, badgeW, tH, 0xFF00FFCC);

            class_2248 block = target.state.method_26204();
            String bName = block.method_9518().getString();

            int inInv = HologramManager.countBlockInInventory(mc.field_1724, block);
            boolean isCreative = mc.field_1724.method_7337();

            guiGraphics.method_51433(font, "🎯 " + bName, badgeX + 6, tY + 3, 0xFF00FFCC, false);

            guiGraphics.method_51448().method_22903();
            guiGraphics.method_51448().method_46416(badgeX + 6, tY + 13, 0);
            guiGraphics.method_51448().method_22905(0.75f, 0.75f, 1.0f);

            String invText = isCreative
                    ? class_1074.method_4662("architect.hud.inv_creative")
                    : (inInv > 0
                    ? class_1074.method_4662("architect.hud.inv_available", inInv)
                    : class_1074.method_4662("architect.hud.inv_missing"));
            // The colour follows the same three cases as invText: creative, some in inventory, or
            // none.
            int invColor = isCreative ? 0xFFFFD700 : (inInv > 0 ? 0xFF00E575 : 0xFFFF4444);

            guiGraphics.method_51433(font, invText, 0, 0, invColor, false);
            guiGraphics.method_51448().method_22909();
        }
    }

    /**
     * Null becomes an empty string. Longer text keeps maxLen-1 characters plus "…", so the result
     * is exactly maxLen characters; for example, 20 characters cut to 14 give 13 plus "…". maxLen
     * must be at least 1, since 0 would make substring throw.
     */
    private static String truncate(String text, int maxLen) {
        if (text == null) {
            return "";
        }
        return text.length() > maxLen ? text.substring(0, maxLen - 1) + "…" : text;
    }
}
