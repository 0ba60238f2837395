/*
 * A themed button that paints its own background, one-pixel border, hover corner marks, optional
 * item icon and centered label. Its colors come from ThemeManager's current theme at every draw,
 * unless the caller has set override colors. The setters return the button so they can be chained
 * after construction. Overrides and the icon are read on each render call, so changing them later
 * shows on the next frame.
 */
package com.example.blockfinder.screen;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;

public class StudioButton extends class_4185 {
    /**
     * Null means no override. A non-null value replaces the theme color only while the button is
     * in its active state, because the inactive branch uses fixed colors.
     */
    public Integer customTextColor = null;
    public Integer customBorderColor = null;
    public class_1799 iconItem = null;

    public StudioButton(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) {
        super(x, y, width, height, message, onPress, field_40754);
    }

    public StudioButton setCustomColor(Integer textColor, Integer borderColor) {
        this.customTextColor = textColor;
        this.customBorderColor = borderColor;
        return this;
    }

    public StudioButton setIcon(class_1799 icon) {
        this.iconItem = icon;
        return this;
    }

    /**
     * Colors are chosen first. Then the fill, border, hover marks, icon and text are drawn in that
     * order, so each later shape paints over the earlier ones.
     */
    @Override
    public void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        ThemeManager.Theme t = ThemeManager.getCurrentTheme();
        boolean hovered = this.method_25367();

        // 1. 配色
        int bgColor;
        int borderColor;
        int textColor;

        // When the flag tested here is false, fixed muted colors are used and both the overrides
        // and the theme are ignored.
        if (!this.field_22763) {
            bgColor = 0xFF0D141D;
            borderColor = 0xFF223344;
            textColor = 0xFF666666;
        } else if (hovered) {
            // OR-ing with 0xEE000000 forces high alpha bits onto the theme's slot border color.
            // With BLUEPRINT's 0xFF1C314A those bits are already set, so the result stays
            // 0xFF1C314A.
            bgColor = 0xEE000000 | t.slotBorderColor;
            borderColor = this.customBorderColor != null ? this.customBorderColor : t.accentCyanColor;
            textColor = this.customTextColor != null ? this.customTextColor : t.accentCyanColor;
        } else {
            bgColor = t.panelFillColor;
            borderColor = this.customBorderColor != null ? this.customBorderColor : t.panelBorderColor;
            textColor = this.customTextColor != null ? this.customTextColor : 0xFFFFFFFF;
        }

        // 2. 绘制主体边框
        guiGraphics.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.field_22758, this.method_46427() + this.field_22759, bgColor);
        // Four one-pixel strips trace the edges over the filled background. The right and bottom
        // strips start at width - 1 and height - 1, so they stay inside the button's bounds.
        guiGraphics.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.field_22758, this.method_46427() + 1, borderColor);
        guiGraphics.method_25294(this.method_46426(), this.method_46427() + this.field_22759 - 1, this.method_46426() + this.field_22758, this.method_46427() + this.field_22759, borderColor);
        guiGraphics.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + 1, this.method_46427() + this.field_22759, borderColor);
        guiGraphics.method_25294(this.method_46426() + this.field_22758 - 1, this.method_46427(), this.method_46426() + this.field_22758, this.method_46427() + this.field_22759, borderColor);

        // 3. 悬停点缀
        if (hovered && this.field_22763) {
            // Two 2x2 squares mark the top-left and bottom-right corners, only while the button is
            // hovered and active.
            guiGraphics.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + 2, this.method_46427() + 2, t.accentCyanColor);
            guiGraphics.method_25294(this.method_46426() + this.field_22758 - 2, this.method_46427() + this.field_22759 - 2, this.method_46426() + this.field_22758, this.method_46427() + this.field_22759, t.accentCyanColor);
        }

        // 4. 图标与文字
        int textOffsetLeft = 0;
        // An icon counts only if it is set and the stack's own emptiness check fails. It is drawn
        // 3 px from the left edge, vertically centered for a 16 px icon, and it shifts the text
        // area right by 16.
        if (this.iconItem != null && !this.iconItem.method_7960()) {
            int iconX = this.method_46426() + 3;
            int iconY = this.method_46427() + (this.field_22759 - 16) / 2;
            guiGraphics.method_51427(this.iconItem, iconX, iconY);
            textOffsetLeft = 16;
        }

        // The label area is the width minus the icon offset minus 4 px. For example, a 100 px
        // button with an icon leaves 80 px, centered at x + 16 + 40.
        int availableW = this.field_22758 - textOffsetLeft - 4;
        int textW = class_310.method_1551().field_1772.method_27525(this.method_25369());
        int centerX = this.method_46426() + textOffsetLeft + availableW / 2;

        // Text wider than the area is scaled down to fit: 120 px of text in 80 px gives a scale of
        // about 0.667. The vertical offset uses the scaled 8 px line height so the label stays
        // centered, and the textW > 0 test keeps the division from using zero.
        if (textW > availableW && textW > 0) {
            float scale = (float) availableW / textW;
            // The pose is pushed before translating and scaling and popped after drawing, so the
            // transform does not carry over to anything drawn later.
            guiGraphics.method_51448().method_22903();
            guiGraphics.method_51448().method_46416(centerX, this.method_46427() + (this.field_22759 - 8.0f * scale) / 2.0f, 0.0f);
            guiGraphics.method_51448().method_22905(scale, scale, 1.0f);
            guiGraphics.method_27534(class_310.method_1551().field_1772, this.method_25369(), 0, 0, textColor);
            guiGraphics.method_51448().method_22909();
        } else {
            guiGraphics.method_27534(class_310.method_1551().field_1772, this.method_25369(), centerX, this.method_46427() + (this.field_22759 - 8) / 2, textColor);
        }
    }
}
