/*
 * Lists the eight voxel tools, each with an icon glyph, a translation key and a default hotkey
 * letter. getDisplayName turns the key into a translatable text object, so the name is looked up
 * through the game's localization rather than stored as a fixed string.
 */
package com.example.blockfinder.architect.tools;

import net.minecraft.class_2561;

/**
 * Supported CAD-style voxel modeling tools.
 */
public enum VoxelTool {
    SELECT("↖", "architect.tool.select", "V"),
    PENCIL("✏", "architect.tool.pencil", "P"),
    BRUSH("🖌", "architect.tool.brush", "B"),
    BOX_FILL("■", "architect.tool.box", "F"),
    LINE("╱", "architect.tool.line", "L"),
    EXTRUDE("⇪", "architect.tool.extrude", "E"),
    SPRAY("⁖", "architect.tool.spray", "S"),
    ERASER("✕", "architect.tool.eraser", "X");

    private final String glyph;
    private final String translationKey;
    private final String defaultHotkey;

    VoxelTool(String glyph, String translationKey, String defaultHotkey) {
        this.glyph = glyph;
        this.translationKey = translationKey;
        this.defaultHotkey = defaultHotkey;
    }

    public String getGlyph() {
        return glyph;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public String getDefaultHotkey() {
        return defaultHotkey;
    }

    /**
     * A new text object is built on every call, so it always follows the language currently
     * loaded.
     */
    public class_2561 getDisplayName() {
        return class_2561.method_43471(translationKey);
    }
}
