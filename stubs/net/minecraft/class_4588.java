// Stand-in for Minecraft's VertexConsumer (class_4588): vertices with colour; the matrix variant transforms the position.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface class_4588 {
    class_4588 method_22912(float x, float y, float z);
    class_4588 method_22915(float red, float green, float blue, float alpha);

    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f v = matrix.transformPosition(x, y, z, new Vector3f());
        return method_22912(v.x(), v.y(), v.z());
    }
}
