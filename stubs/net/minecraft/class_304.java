// Stand-in for Minecraft's KeyBinding (class_304): a named key that counts clicks; the stand-in Keyboard presses it.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 implements Comparable<class_304> {
    private static final Map<String, class_304> field_1657 = new HashMap<>();
    private static final Map<Integer, class_304> field_1658 = new HashMap<>();
    private final String field_1660;
    private final String field_1659;
    private final int code;
    private boolean field_1653;
    private int field_1661;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.field_1660 = translationKey;
        this.code = code;
        this.field_1659 = category;
        field_1657.put(translationKey, this);
        field_1658.put(code, this);
    }

    public class_304(String translationKey, int code, String category) {
        this(translationKey, class_3675.class_307.field_1668, code, category);
    }

    public boolean method_1436() {
        if (field_1661 == 0) return false;
        field_1661--;
        return true;
    }

    public boolean method_1434() { return field_1653; }
    public String method_1431() { return field_1660; }
    public class_2561 method_16007() { return class_2561.method_43470(class_3675.stubLabel(code)); }

    public static void method_1437() {
        for (class_304 k : field_1657.values()) {
            k.field_1653 = false;
            k.field_1661 = 0;
        }
    }

    @Override
    public int compareTo(class_304 o) {
        int c = field_1659.compareTo(o.field_1659);
        return c != 0 ? c : field_1660.compareTo(o.field_1660);
    }

    /** The binding whose translation key is {@code translationKey}, or null. */
    public static class_304 stubByName(String translationKey) { return field_1657.get(translationKey); }

    /** Key code of this binding. */
    public int stubCode() { return code; }

    /** What the game does on a key event with no screen: set the held state, count a click on press. */
    public static void stubKey(int code, boolean down, boolean click) {
        class_304 k = field_1658.get(code);
        if (k == null) return;
        k.field_1653 = down;
        if (click) k.field_1661++;
    }
}
