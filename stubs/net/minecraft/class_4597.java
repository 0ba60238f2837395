// Stand-in for Minecraft's VertexConsumerProvider (class_4597): nothing is buffered, so drawing is a no-op.
package net.minecraft;

public interface class_4597 {
    class class_4598 implements class_4597 {
        public void method_22993() {}
    }
}
