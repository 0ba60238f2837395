// Stand-in for Minecraft's TextRenderer (class_327): the default font's advance widths (6 px for most characters).
package net.minecraft;

public class class_327 {
    public static int stubAdvance(int cp) {
        return switch (cp) {
            case 'i', '!', '.', ',', ':', ';', '\'', '|' -> 2;
            case 'l', '`' -> 3;
            case ' ', 't', 'I', '[', ']', '"', '(', ')', '{', '}', '*' -> 4;
            case 'f', 'k', '<', '>' -> 5;
            case '@', '~' -> 7;
            default -> 6;
        };
    }

    /**
     * Each code point takes its width from the fixed stubAdvance table, and section-sign
     * formatting codes count as ordinary characters, whereas Minecraft's font skips them.
     */
    public int method_1727(String text) {
        int w = 0;
        for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i))) w += stubAdvance(text.codePointAt(i));
        return w;
    }

    public int method_27525(class_5348 text) { return method_1727(text.getString()); }

    public String method_27523(String text, int width) { return method_27524(text, width, false); }

    public String method_27524(String text, int width, boolean backwards) {
        int w = 0, n = text.length();
        for (int k = 0; k < n; k++) {
            int i = backwards ? n - 1 - k : k;
            w += stubAdvance(text.charAt(i));
            if (w > width) return backwards ? text.substring(i + 1) : text.substring(0, i);
        }
        return text;
    }
}
