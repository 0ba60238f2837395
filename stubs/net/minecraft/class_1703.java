// Stand-in for Minecraft's ScreenHandler (class_1703): nothing to sync here.
package net.minecraft;

public class class_1703 {
    public void method_7623() {
    }
}
