// Stand-in for Minecraft's TextureStitcher (class_1055): only its Stitchable interface.
package net.minecraft;

public class class_1055 {
    public interface class_7769 {
        int method_45807();
        int method_45815();
        class_2960 method_45816();
    }
}
