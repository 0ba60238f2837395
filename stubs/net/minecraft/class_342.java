// Stand-in for Minecraft's TextFieldWidget (class_342): one line of editable text with a cursor, max length and change listener.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private final class_327 field_2105;
    private String field_2092 = "";
    private int field_2108 = 32;
    private int cursor;
    private Consumer<String> field_2088;
    private class_2561 field_41098;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
        this.field_2105 = textRenderer;
    }

    public void method_1863(Consumer<String> listener) { this.field_2088 = listener; }
    public void method_47404(class_2561 placeholder) { this.field_41098 = placeholder; }
    public String method_1882() { return field_2092; }
    public boolean method_20315() { return field_22764 && method_25370(); }

    public void method_1852(String text) {
        field_2092 = text.length() > field_2108 ? text.substring(0, field_2108) : text;
        cursor = field_2092.length();
        method_1874(field_2092);
    }

    public void method_1880(int maxLength) {
        field_2108 = maxLength;
        if (field_2092.length() > maxLength) method_1852(field_2092);
    }

    /**
     * The shiftKeyPressed argument is ignored and no selection is kept, whereas Minecraft extends
     * the selection when it is true.
     */
    public void method_1883(int cursor, boolean shiftKeyPressed) { this.cursor = Math.max(0, Math.min(field_2092.length(), cursor)); }

    private void method_1874(String text) {
        if (field_2088 != null) field_2088.accept(text);
    }

    public void method_1867(String text) {
        StringBuilder ok = new StringBuilder();
        for (char c : text.toCharArray()) if (c >= ' ' && c != 127 && c != '\u00a7') ok.append(c);
        int room = field_2108 - field_2092.length();
        if (room <= 0) return;
        String add = ok.length() > room ? ok.substring(0, room) : ok.toString();
        field_2092 = field_2092.substring(0, cursor) + add + field_2092.substring(cursor);
        cursor += add.length();
        method_1874(field_2092);
    }

    private void erase(int from, int to) {
        if (from < 0 || to > field_2092.length() || from >= to) return;
        field_2092 = field_2092.substring(0, from) + field_2092.substring(to);
        cursor = from;
        method_1874(field_2092);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!method_20315() || chr < ' ' || chr == 127 || chr == '\u00a7') return false;
        method_1867(Character.toString(chr));
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!method_20315()) return false;
        // Only backspace, delete, the arrows, home and end are handled, whereas Minecraft also
        // handles select-all, copy, cut, paste and word jumps with control held.
        switch (keyCode) {
            case 259 -> erase(cursor - 1, cursor);
            case 261 -> erase(cursor, cursor + 1);
            case 262 -> method_1883(cursor + 1, false);
            case 263 -> method_1883(cursor - 1, false);
            case 268 -> cursor = 0;
            case 269 -> cursor = field_2092.length();
            default -> { return false; }
        }
        return true;
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        int rel = (int) mouseX - method_46426() - 4;
        // The click offset is measured from the start of the text rather than from the first
        // visible character, unlike Minecraft, which adds its scroll offset.
        method_1883(field_2105.method_27523(field_2092, rel).length(), false);
    }

    /**
     * This always shows the tail of the text that fits, whereas Minecraft scrolls the visible
     * window to follow the cursor.
     */
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427(), w = field_22758, h = field_22759;
        context.method_25294(x - 1, y - 1, x + w + 1, y + h + 1, method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(x, y, x + w, y + h, 0xFF000000);
        int ty = y + (h - 8) / 2;
        String shown = field_2105.method_27524(field_2092, w - 8, true);
        if (field_2092.isEmpty() && field_41098 != null && !method_25370()) {
            context.method_27535(field_2105, field_41098, x + 4, ty, 0xFF707070);
        } else if (!shown.isEmpty()) {
            context.method_25303(field_2105, shown, x + 4, ty, 0xE0E0E0);
        }
        if (method_20315()) {
            int cx = x + 4 + field_2105.method_1727(shown) - field_2105.method_1727(field_2092.substring(cursor));
            context.method_25294(cx, ty - 1, cx + 1, ty + 9, 0xFFD0D0D0);
        }
    }

    @Override
    protected void method_47399(class_6382 builder) {}
}
