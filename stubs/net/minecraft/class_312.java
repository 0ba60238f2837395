// Stand-in for Minecraft's Mouse (class_312): hands button, move and scroll events to the open screen at the cursor.
package net.minecraft;

public class class_312 {
    private final class_310 field_1779;
    private double field_1795;
    private double field_1794;
    private int field_1780 = -1;

    public class_312(class_310 client) { this.field_1779 = client; }

    /**
     * The window handle is ignored here, and cursor positions reach the screen in raw units,
     * whereas Minecraft checks the handle and scales positions to GUI units.
     */
    public void method_1601(long window, int button, int action, int mods) {
        if (action == 1) field_1780 = button;
        else if (button == field_1780) field_1780 = -1;
        class_437 screen = field_1779.field_1755;
        if (screen == null) return;
        if (action == 1) screen.method_25402(field_1795, field_1794, button);
        else screen.method_25406(field_1795, field_1794, button);
    }

    public void method_1600(long window, double x, double y) {
        double dx = x - field_1795, dy = y - field_1794;
        field_1795 = x;
        field_1794 = y;
        class_437 screen = field_1779.field_1755;
        if (screen == null) return;
        screen.method_16014(x, y);
        if (field_1780 != -1) screen.method_25403(x, y, field_1780, dx, dy);
    }

    public void method_1598(long window, double horizontal, double vertical) {
        class_437 screen = field_1779.field_1755;
        if (screen != null) screen.method_25401(field_1795, field_1794, horizontal, vertical);
    }

    public double method_1603() { return field_1795; }
    public double method_1604() { return field_1794; }
}
