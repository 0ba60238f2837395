// Stand-in for Minecraft's BlockRenderManager (class_776): block models with a sprite in the block's colour; rendering is recorded.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.HashMap;
import java.util.Map;

public class class_776 {
    private final class_1092 modelManager;
    private final Map<class_2248, class_1087> models = new HashMap<>();

    public class_776(class_1092 modelManager) { this.modelManager = modelManager; }

    public class_1087 method_3349(class_2680 state) {
        if (state.method_26215()) return modelManager.method_4744();
        return models.computeIfAbsent(state.method_26204(), b -> class_1087.stubOf(class_7923.field_41175.method_10221(b), "block/", b.getStubColor()));
    }

    /**
     * Only a line is recorded in RenderSystem.STUB_DRAWS, with light and overlay ignored, whereas
     * Minecraft renders the block's model.
     */
    public void method_3353(class_2680 state, class_4587 matrices, class_4597 consumers, int light, int overlay) {
        if (state.method_26215()) return;
        float alpha = RenderSystem.getShaderColor()[3];
        RenderSystem.STUB_DRAWS.add("block " + class_2259.method_9685(state) + " at " + RenderSystem.stubPos(matrices)
                + (alpha < 1f ? " alpha " + RenderSystem.stubNum(alpha) : ""));
    }
}
