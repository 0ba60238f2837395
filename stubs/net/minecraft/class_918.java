// Stand-in for Minecraft's ItemRenderer (class_918): item models with a sprite in the item's colour; rendering is recorded.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.HashMap;
import java.util.Map;

public class class_918 {
    private final Map<class_1792, class_1087> models = new HashMap<>();

    public class_1087 method_4019(class_1799 stack, class_1937 world, class_1309 entity, int seed) {
        return models.computeIfAbsent(stack.method_7909(), i -> class_1087.stubOf(class_7923.field_41178.method_10221(i), "item/", i.getStubColor()));
    }

    /**
     * Only a draw line is recorded and a square painted; mode, hand, light, overlay and model are
     * ignored, whereas Minecraft renders the model.
     */
    public void method_23179(class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices, class_4597 consumers,
            int light, int overlay, class_1087 model) {
        if (stack.method_7960()) return;
        RenderSystem.STUB_DRAWS.add("item " + class_7923.field_41178.method_10221(stack.method_7909()) + " at " + RenderSystem.stubPos(matrices));
        class_332.stubPaint3D(matrices, stack.method_7909().getStubColor());
    }
}
