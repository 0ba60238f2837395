// Stand-in for Minecraft's InputUtil (class_3675): held keys (kept by the stand-in Keyboard) and GLFW key names.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class class_3675 {
    public static final Set<Integer> STUB_HELD = new HashSet<>();
    private static final Map<String, Integer> CODES = new HashMap<>();
    private static final Map<Integer, String> LABELS = new HashMap<>();

    static {
        String t = "32 space Space,256 escape Escape,257 enter Enter,258 tab Tab,259 backspace Backspace,261 delete Delete,"
                + "262 right Right Arrow,263 left Left Arrow,264 down Down Arrow,265 up Up Arrow,266 pageup Page Up,"
                + "267 pagedown Page Down,268 home Home,269 end End,340 lshift Left Shift,341 lcontrol Left Control,"
                + "342 lalt Left Alt,344 rshift Right Shift,345 rcontrol Right Control,346 ralt Right Alt";
        for (String e : t.split(",")) {
            String[] p = e.split(" ", 3);
            CODES.put(p[1], Integer.parseInt(p[0]));
            LABELS.put(Integer.parseInt(p[0]), p[2]);
        }
        for (char c = 'a'; c <= 'z'; c++) put(String.valueOf(c), c - 32, String.valueOf((char) (c - 32)));
        for (char c = '0'; c <= '9'; c++) put(String.valueOf(c), c, String.valueOf(c));
        for (int i = 1; i <= 12; i++) put("f" + i, 289 + i, "F" + i);
    }

    private static void put(String name, int code, String label) {
        CODES.put(name, code);
        LABELS.put(code, label);
    }

    /** GLFW key code for a name such as "a", "enter", "left", "f3"; -1 if unknown. */
    public static int stubCode(String name) { return CODES.getOrDefault(name.toLowerCase(), -1); }

    /** English label of a key code, as the game's key.keyboard.* translations give it. */
    public static String stubLabel(int code) { return LABELS.getOrDefault(code, "Key " + code); }

    public static boolean method_15987(long window, int code) { return STUB_HELD.contains(code); }

    public enum class_307 { field_1668 }
}
