// Stand-in for Minecraft's ClickableWidget (class_339): bounds, message, hover, focus, left-click -> onClick.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364, class_6379 {
    private int field_22760;
    private int field_22761;
    protected int field_22758;
    protected int field_22759;
    private class_2561 field_22754;
    protected boolean field_22762;
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    private boolean field_22756;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.field_22760 = x;
        this.field_22761 = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.field_22754 = message;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        field_22762 = context.method_58135(mouseX, mouseY) && mouseX >= field_22760 && mouseY >= field_22761
                && mouseX < field_22760 + field_22758 && mouseY < field_22761 + field_22759;
        method_48579(context, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    protected abstract void method_47399(class_6382 builder);

    /**
     * Empty in this stub, whereas Minecraft adds the widget's message and usage hints to the
     * narration builder.
     */
    protected void method_37021(class_6382 builder) {}

    public void method_25348(double mouseX, double mouseY) {}
    public void method_25357(double mouseX, double mouseY) {}
    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {}

    protected boolean method_25351(int button) { return button == 0; }

    protected boolean method_25361(double mouseX, double mouseY) {
        return field_22763 && field_22764 && mouseX >= field_22760 && mouseY >= field_22761
                && mouseX < field_22760 + field_22758 && mouseY < field_22761 + field_22759;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (field_22763 && field_22764 && method_25351(button) && method_25361(mouseX, mouseY)) {
            method_25354(class_310.method_1551().method_1483());
            method_25348(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (!method_25351(button)) return false;
        method_25357(mouseX, mouseY);
        return true;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (!method_25351(button)) return false;
        method_25349(mouseX, mouseY, deltaX, deltaY);
        return true;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) { return method_25361(mouseX, mouseY); }

    /**
     * Empty in this stub, whereas Minecraft plays the button click sound through the given sound
     * manager.
     */
    public void method_25354(class_1144 soundManager) {}

    public boolean method_49606() { return field_22762; }
    public boolean method_25367() { return method_49606() || method_25370(); }
    public void method_25355(class_2561 message) { this.field_22754 = message; }
    public class_2561 method_25369() { return field_22754; }
    @Override public void method_25365(boolean focused) { this.field_22756 = focused; }
    @Override public boolean method_25370() { return field_22756; }
    public int method_46426() { return field_22760; }
    public int method_46427() { return field_22761; }
}
