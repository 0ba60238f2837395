/*
 * Declares the translation-key strings and the static key objects for the block finder's actions,
 * all under one category string. Each object is built once, when the class loads, from its
 * translation key, the same input-type constant, a fixed numeric default code and the shared
 * category.
 */
package com.example.blockfinder;

import net.minecraft.class_304;
import net.minecraft.class_3675;

public class KeyBindings {
    /**
     * Shared category for every key object below, so changing it regroups all of them at once.
     */
    public static final String KEY_CATEGORY_BLOCKFINDER = "key.category.blockfinder";
    public static final String KEY_OPEN_GUI = "key.blockfinder.open_gui";
    public static final String KEY_EYEDROPPER = "key.blockfinder.eyedropper";
    public static final String KEY_TOGGLE_HUD = "key.blockfinder.toggle_hud";
    public static final String KEY_OPEN_ARCHITECT = "key.blockfinder.open_architect";

    /**
     * Arguments are the translation key, the input-type constant, a default numeric code and the
     * category, and every key field below follows this pattern.
     */
    public static final class_304 OPEN_GUI_KEY = new class_304(KEY_OPEN_GUI, class_3675.class_307.field_1668, 67,
            KEY_CATEGORY_BLOCKFINDER);
    public static final class_304 EYEDROPPER_KEY = new class_304(KEY_EYEDROPPER, class_3675.class_307.field_1668, 86,
            KEY_CATEGORY_BLOCKFINDER);
    public static final class_304 TOGGLE_HUD_KEY = new class_304(KEY_TOGGLE_HUD, class_3675.class_307.field_1668, 72,
            KEY_CATEGORY_BLOCKFINDER);

    public static final class_304 OPEN_ARCHITECT_KEY = new class_304(KEY_OPEN_ARCHITECT,
            class_3675.class_307.field_1668, 66, KEY_CATEGORY_BLOCKFINDER);

    /**
     * Each string must stay above the field that uses it, because a simple-name forward reference
     * in a static initializer does not compile.
     */
    public static final String KEY_TOGGLE_HOLOGRAM = "key.blockfinder.toggle_hologram";
    public static final String KEY_CYCLE_HOLOGRAM_MODE = "key.blockfinder.cycle_hologram_mode";

    public static final class_304 TOGGLE_HOLOGRAM_KEY = new class_304(KEY_TOGGLE_HOLOGRAM,
            class_3675.class_307.field_1668, 75, KEY_CATEGORY_BLOCKFINDER);
    public static final class_304 CYCLE_HOLOGRAM_MODE_KEY = new class_304(KEY_CYCLE_HOLOGRAM_MODE,
            class_3675.class_307.field_1668, 74, KEY_CATEGORY_BLOCKFINDER);

    public static final String KEY_TRANSFORM_HOLOGRAM = "key.blockfinder.transform_hologram";

    public static final class_304 TRANSFORM_HOLOGRAM_KEY = new class_304(KEY_TRANSFORM_HOLOGRAM,
            class_3675.class_307.field_1668, 71, KEY_CATEGORY_BLOCKFINDER);
}
