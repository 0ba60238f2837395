// Stand-in for Minecraft's Keyboard (class_309): keys go to the open screen, or with none open click the KeyBinding bound to them.
package net.minecraft;

public class class_309 {
    private final class_310 field_1678;

    public class_309(class_310 client) { this.field_1678 = client; }

    public void method_1466(long window, int key, int scancode, int action, int modifiers) {
        if (action == 0) class_3675.STUB_HELD.remove(key);
        else class_3675.STUB_HELD.add(key);
        class_437 screen = field_1678.field_1755;
        if (screen != null) {
            if (action == 0) screen.method_16803(key, scancode, modifiers);
            else screen.method_25404(key, scancode, modifiers);
        } else if (action == 1) {
            class_304.stubKey(key);
        }
    }

    public void method_1457(long window, int codePoint, int modifiers) {
        class_437 screen = field_1678.field_1755;
        if (screen == null) return;
        for (char c : Character.toChars(codePoint)) screen.method_25400(c, modifiers);
    }
}
