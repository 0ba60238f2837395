// Stand-in for Minecraft's PlayerEntity (class_1657): inventory, creative flag and messages (into STUB_CHAT).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 extends class_1309 {
    /** Every chat/action-bar message any player got, as "[chat] text" / "[actionbar] text". */
    public static final List<String> STUB_CHAT = new ArrayList<>();
    public class_1703 field_7512 = new class_1703();
    private final class_1661 inventory;
    private boolean creative;

    /** twin: the player whose inventory, creative flag and body this one shares (null for none). */
    protected class_1657(class_1937 world, class_1657 twin) {
        super(world, twin);
        this.inventory = twin == null ? new class_1661() : twin.inventory;
    }

    public class_1661 method_31548() { return inventory; }
    public boolean method_7337() { return ((class_1657) stubBody).creative; }
    public void stubSetCreative(boolean creative) { ((class_1657) stubBody).creative = creative; }

    public void method_7353(class_2561 message, boolean overlay) {
        STUB_CHAT.add((overlay ? "[actionbar] " : "[chat] ") + message.getString());
    }

    public void method_43496(class_2561 message) { method_7353(message, false); }
}
