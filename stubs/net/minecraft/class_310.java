// Stand-in for Minecraft's MinecraftClient (class_310): the client singleton the host creates; holds world, player, screen and renderers.
package net.minecraft;

import java.io.File;

public class class_310 {
    public static final boolean field_1703 = false;
    private static class_310 field_1700;
    public class_638 field_1687;
    public class_746 field_1724;
    public class_636 field_1761;
    public class_239 field_1765;
    public class_437 field_1755;
    public class_1132 field_1766;
    public final File field_1697;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_312 field_1729;
    public final class_309 field_1774;
    private final class_1041 field_1704 = new class_1041();
    private final class_1092 field_1763 = new class_1092();
    private final class_776 field_1756 = new class_776(field_1763);
    private final class_918 field_1742 = new class_918();
    private final class_4599 bufferBuilders = new class_4599();
    private final class_1144 field_1727 = new class_1144();

    public class_310(File runDirectory) {
        this.field_1697 = runDirectory;
        this.field_1729 = new class_312(this);
        this.field_1774 = new class_309(this);
        field_1700 = this;
    }

    public static class_310 method_1551() { return field_1700; }

    /**
     * A null screen just clears the current one here, while the game opens the title screen when
     * no world is loaded, or the death screen for a dead player.
     */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) {
            class_304.method_1437();
            screen.method_25423(this, field_1704.method_4486(), field_1704.method_4502());
        }
    }

    public class_1041 method_22683() { return field_1704; }
    public class_918 method_1480() { return field_1742; }
    public class_776 method_1541() { return field_1756; }
    public class_1092 method_1554() { return field_1763; }
    public class_4599 method_22940() { return bufferBuilders; }
    public class_1144 method_1483() { return field_1727; }
    public class_1132 method_1576() { return field_1766; }
    public boolean method_47392() { return field_1766 != null; }
}
