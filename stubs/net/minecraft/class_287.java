// Stand-in for Minecraft's BufferBuilder (class_287): keeps the vertices and their colours; no GPU.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;

public class class_287 implements class_4588 {
    private final class_293.class_5596 mode;
    private final List<float[]> vertices = new ArrayList<>();
    private boolean gui = true;

    /**
     * format is ignored: each vertex keeps only position and RGBA colour, whatever elements the
     * format lists.
     */
    public class_287(class_293.class_5596 mode, class_293 format) { this.mode = mode; }

    @Override
    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        gui &= class_332.stubIsGui(matrix);
        return class_4588.super.method_22918(matrix, x, y, z);
    }

    @Override
    public class_4588 method_22912(float x, float y, float z) {
        vertices.add(new float[] {x, y, z, 1f, 1f, 1f, 1f});
        return this;
    }

    @Override
    public class_4588 method_22915(float red, float green, float blue, float alpha) {
        float[] v = vertices.get(vertices.size() - 1);
        v[3] = red;
        v[4] = green;
        v[5] = blue;
        v[6] = alpha;
        return this;
    }

    public class_9801 method_60794() { return vertices.isEmpty() ? null : new class_9801(mode, vertices, gui); }
}
