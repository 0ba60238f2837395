// Stand-in for Minecraft's KeyBinding (class_304): a named key that counts clicks; the stand-in Keyboard presses it.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
    private static final Map<String, class_304> field_1657 = new HashMap<>();
    private static final Map<Integer, class_304> field_1658 = new HashMap<>();
    private final String field_1660;
    private final int code;
    private int field_1661;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.field_1660 = translationKey;
        this.code = code;
        field_1657.put(translationKey, this);
        field_1658.put(code, this);
    }

    public boolean method_1436() {
        if (field_1661 == 0) return false;
        field_1661--;
        return true;
    }

    public String method_1431() { return field_1660; }
    public class_2561 method_16007() { return class_2561.method_43470(class_3675.stubLabel(code)); }

    public static void method_1437() {
        for (class_304 k : field_1657.values()) {
            k.field_1661 = 0;
        }
    }

    /** The binding whose translation key is {@code translationKey}, or null. */
    public static class_304 stubByName(String translationKey) { return field_1657.get(translationKey); }

    /** Key code of this binding. */
    public int stubCode() { return code; }

    /** What the game does on a key press with no screen: count a click. */
    public static void stubKey(int code) {
        class_304 k = field_1658.get(code);
        if (k != null) k.field_1661++;
    }
}
