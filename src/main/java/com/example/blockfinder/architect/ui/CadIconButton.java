package com.example.blockfinder.architect.ui;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

/**
 * A sleek, compact button with icon-only rendering.
 * Draws a custom background and text/icon, eliminating vanilla widget textures.
 */
public class CadIconButton extends class_339 {

    public interface OnPress {
        void onPress(CadIconButton button);
    }

    private final OnPress onPress;
    private OnPress onRightClick;
    private String iconGlyph; // Icon string/glyph
    private class_2561 tooltipComponent; // Single-line tooltip component
    /**
     * Tooltip precedence when hovered: dynamic supplier, then this list if non-empty, then the
     * single-line component.
     */
    private java.util.List<class_2561> multiLineTooltip = null; // Multi-line tooltip

    /**
     * Optional dynamic tooltip — when non-null, evaluated each time the tooltip needs to be
     * drawn, allowing the button to show real-time state. If null, falls back to
     * {@link #multiLineTooltip} / {@link #tooltipComponent}.
     */
    private java.util.function.Supplier<java.util.List<class_2561>> dynamicTooltipSupplier = null;

    /** Active/selected toggle state — affects background tint */
    private boolean activeState = false;

    public CadIconButton(int x, int y, int width, int height, String iconGlyph, class_2561 tooltip, OnPress onPress) {
        super(x, y, width, height, class_2561.method_43470(iconGlyph));
        this.iconGlyph = iconGlyph;
        this.tooltipComponent = tooltip;
        this.onPress = onPress;
    }

    public void setTooltipComponent(class_2561 tooltip) {
        this.tooltipComponent = tooltip;
        // Clearing the list lets the single line show. A dynamic supplier is not cleared and still
        // takes priority.
        this.multiLineTooltip = null; // Reset multi-line if component is set
    }

    /**
     * Sets a multi-line tooltip for this button.
     */
    public void setTooltip(class_2561... lines) {
        // Arrays.asList gives a fixed-size list backed by the varargs array.
        this.multiLineTooltip = java.util.Arrays.asList(lines);
    }
    
    public void setTooltip(java.util.List<class_2561> lines) {
        // Stored as given, without a copy. A null or empty list falls back to the single-line
        // tooltip.
        this.multiLineTooltip = lines;
    }

    /**
     * Register a supplier that builds the tooltip lines from live data each render frame.
     * The supplier is called every time the button is hovered, so it always reflects current state.
     * Pass {@code null} to remove the dynamic tooltip and revert to static tooltip behaviour.
     */
    public void setDynamicTooltip(java.util.function.Supplier<java.util.List<class_2561>> supplier) {
        this.dynamicTooltipSupplier = supplier;
    }

    /**
     * Sets a handler for right-clicking the button.
     */
    public void setOnRightClick(OnPress onRightClick) {
        this.onRightClick = onRightClick;
    }

    /** Change the glyph displayed on this button at runtime */
    public void setIconGlyph(String glyph) {
        this.iconGlyph = glyph;
        // This calls the parent directly, because the override below would set the glyph again
        // from the text.
        super.method_25355(class_2561.method_43470(glyph));
    }

    @Override
    public void method_25355(class_2561 message) {
        super.method_25355(message);
        // Any message change, including one made by the parent, replaces the glyph with the
        // message's plain string.
        this.iconGlyph = message.getString(); // Sync glyph with text
    }

    /** Set whether this button is currently "active" (selected tool) — affects rendering */
    public void setActiveState(boolean active) {
        this.activeState = active;
    }

    public boolean isActiveState() {
        return activeState;
    }

    @Override
    public boolean method_25370() {
        return false;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // If either flag is unset, the click returns false and is not consumed.
        if (this.field_22764 && this.field_22763) {
            // Always use physical coordinates to ensure clicks ALWAYS fire visually under cursor
            boolean physicallyHovered = mouseX >= this.method_46426() && mouseX < this.method_46426() + this.field_22758
                    && mouseY >= this.method_46427() && mouseY < this.method_46427() + this.field_22759;

            if (physicallyHovered) {
                // Only button 0 or 1 with a handler consumes the click. Other buttons, or a
                // missing handler, return false so the event can reach other widgets.
                if (button == 0 && onPress != null) {
                    // Left click
                    this.method_25354(class_310.method_1551().method_1483());
                    onPress.onPress(this);
                    return true;
                } else if (button == 1 && onRightClick != null) {
                    // Right click
                    this.method_25354(class_310.method_1551().method_1483());
                    onRightClick.onPress(this);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // Use physical mouse coordinates for feedback so it always 'lights up' visually
        boolean physicallyHovered = mouseX >= this.method_46426() && mouseX < this.method_46426() + this.field_22758
                && mouseY >= this.method_46427() && mouseY < this.method_46427() + this.field_22759;

        // Background coloring
        int bgColor;
        // Active state outranks hover for the fill, border and text colours. Colours are ARGB, so
        // the 0x44 alpha of the active fill lets what lies behind show through.
        if (activeState) {
            // Active: Electric blue tint
            bgColor = 0x443B82F6;
        } else if (physicallyHovered) {
            // Hover: Lighter neutral
            bgColor = 0xFF2D323E;
        } else {
            // Default: dark panel
            bgColor = 0xF01E2129;
        }

        context.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.field_22758, this.method_46427() + this.field_22759, bgColor);

        // Border
        int borderColor;
        if (activeState) {
            borderColor = 0xFF3B82F6; // Active border
        } else if (physicallyHovered) {
            borderColor = 0xFF4B5568;
        } else {
            borderColor = 0xFF2F3440;
        }
        context.method_49601(this.method_46426(), this.method_46427(), this.field_22758, this.field_22759, borderColor);

        // Left accent bar for active state (like classic active rail)
        if (activeState) {
            // A 2-pixel strip drawn after the border, so it covers the border's left edge.
            context.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + 2, this.method_46427() + this.field_22759, 0xFF3B82F6);
        }

        // Icon Glyph
        String text = iconGlyph != null ? iconGlyph : this.method_25369().getString();
        var tr = class_310.method_1551().field_1772;
        
        int textColor;
        if (activeState) {
            textColor = 0xFF93C5FD; // Light blue text for active
        } else if (physicallyHovered) {
            textColor = 0xFFE2E8F0;
        } else {
            textColor = 0xFF848E9F; // Muted slate
        }
        
        int textWidth = tr.method_1727(text);
        // A glyph wider than the button gives a negative offset, and the text spills past the left
        // edge.
        int textX = this.method_46426() + (this.field_22758 - textWidth) / 2;
        // 8 is taken as the text height. A height of 20 gives a vertical offset of 6.
        int textY = this.method_46427() + (this.field_22759 - 8) / 2;
        context.method_51433(tr, text, textX, textY, textColor, false);

        // Tooltip on hover
        if (physicallyHovered) {
            // Dynamic tooltip supplier takes priority — evaluated live each render frame
            if (dynamicTooltipSupplier != null) {
                // The supplier is called on every frame while hovered, so it needs to be cheap.
                var dynTooltipLines = dynamicTooltipSupplier.get();
                // A null or empty result draws nothing. It does not fall back to the static
                // tooltips.
                if (dynTooltipLines != null && !dynTooltipLines.isEmpty()) {
                    context.method_51434(tr, dynTooltipLines, mouseX, mouseY);
                }
            } else if (multiLineTooltip != null && !multiLineTooltip.isEmpty()) {
                // Static multi-line tooltip for complex tools/modifier buttons
                context.method_51434(tr, multiLineTooltip, mouseX, mouseY);
            } else if (tooltipComponent != null) {
                // Fallback: simple single-line tooltip
                context.method_51438(tr, tooltipComponent, mouseX, mouseY);
            }
        }
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        // This path runs only the left handler, without the hover check or the sound used in
        // method_25402.
        if (onPress != null) {
            onPress.onPress(this);
        }
    }

    @Override
    protected void method_47399(class_6382 builder) {
        // Narration is the parent's default.
        this.method_37021(builder);
    }
}
