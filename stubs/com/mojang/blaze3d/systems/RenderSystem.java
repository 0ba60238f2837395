// Stand-in for Blaze3D's RenderSystem: GL state calls are no-ops; STUB_DRAWS keeps what the renderers were asked to draw.
package com.mojang.blaze3d.systems;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;
import net.minecraft.class_4587;
import net.minecraft.class_5944;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class RenderSystem {
    /** Draws recorded since the host last cleared it, e.g. "item minecraft:stone at 1.5 0.5 2.5", "lines 12 box ...". */
    public static final List<String> STUB_DRAWS = new ArrayList<>();

    private RenderSystem() {}

    public static void setShader(Supplier<class_5944> program) {}
    private static final float[] shaderColor = {1f, 1f, 1f, 1f};

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static float[] getShaderColor() { return shaderColor; }

    public static void setShaderLights(Vector3f light0, Vector3f light1) {}
    public static void enableDepthTest() {}
    public static void disableDepthTest() {}
    public static void depthFunc(int func) {}
    public static void depthMask(boolean mask) {}
    public static void enableBlend() {}
    public static void defaultBlendFunc() {}
    public static void clear(int mask, boolean getError) {}

    /** The translation of the stack's current matrix, as "x y z". */
    public static String stubPos(class_4587 matrices) {
        Matrix4f m = matrices.method_23760().method_23761();
        return stubNum(m.m30()) + " " + stubNum(m.m31()) + " " + stubNum(m.m32());
    }

    public static String stubNum(float v) {
        return new BigDecimal(String.format(Locale.ROOT, "%.2f", v)).stripTrailingZeros().toPlainString();
    }
}
