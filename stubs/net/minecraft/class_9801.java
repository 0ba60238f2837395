// Stand-in for Minecraft's BuiltBuffer (class_9801): the vertices a BufferBuilder collected, described as one line
// ("lines N box x1 y1 z1 x2 y2 z2 color r g b a", colour of the first vertex).
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.List;

public class class_9801 {
    final List<float[]> vertices;
    final boolean gui;
    private final String description;

    class_9801(class_293.class_5596 mode, List<float[]> vertices, boolean gui) {
        this.vertices = vertices;
        this.gui = gui;
        float[] box = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (float[] v : vertices)
            for (int i = 0; i < 3; i++) {
                box[i] = Math.min(box[i], v[i]);
                box[i + 3] = Math.max(box[i + 3], v[i]);
            }
        StringBuilder s = new StringBuilder(mode.stubName + " " + vertices.size() / mode.stubPerPrimitive + " box");
        for (float v : box) s.append(' ').append(RenderSystem.stubNum(v));
        s.append(" color");
        for (int i = 3; i < 7; i++) s.append(' ').append(RenderSystem.stubNum(vertices.get(0)[i]));
        this.description = s.toString();
    }

    public String stubDescription() { return description; }
}
