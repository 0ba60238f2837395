// Stand-in for Minecraft's BufferRenderer (class_286): records the built buffer; GUI-space lines are painted on the frame.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public class class_286 {
    public static void method_43433(class_9801 buffer) {
        RenderSystem.STUB_DRAWS.add(buffer.stubDescription());
        if (buffer.gui) class_332.stubPaintLines(buffer.vertices);
    }
}
