// Stand-in for Minecraft's ButtonWidget (class_4185): a clickable button with a press action.
package net.minecraft;

public class class_4185 extends class_339 {
    public static final class_7841 field_40754 = supplier -> supplier.get();
    protected final class_4241 field_22767;
    protected final class_7841 field_40755;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narrationSupplier) {
        super(x, y, width, height, message);
        this.field_22767 = onPress;
        this.field_40755 = narrationSupplier;
    }

    public void method_25306() { field_22767.onPress(this); }

    @Override
    public void method_25348(double mouseX, double mouseY) { method_25306(); }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!field_22763 || !field_22764 || (keyCode != 257 && keyCode != 32 && keyCode != 335)) return false;
        method_25354(class_310.method_1551().method_1483());
        method_25306();
        return true;
    }

    /**
     * Flat fills and a one-unit border stand in for Minecraft's textured button sprite.
     */
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427();
        context.method_25294(x, y, x + field_22758, y + field_22759, !field_22763 ? 0xFF2A2A2A : method_25367() ? 0xFF8A8A8A : 0xFF6A6A6A);
        context.method_49601(x, y, field_22758, field_22759, method_25367() && field_22763 ? 0xFFFFFFFF : 0xFF000000);
        context.method_27534(class_310.method_1551().field_1772, method_25369(), x + field_22758 / 2, y + (field_22759 - 8) / 2,
                field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }

    @Override
    protected void method_47399(class_6382 builder) { method_37021(builder); }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public interface class_7841 {
        class_5250 createNarrationMessage(java.util.function.Supplier<class_5250> textSupplier);
    }
}
