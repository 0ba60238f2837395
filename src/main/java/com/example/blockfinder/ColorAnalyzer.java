package com.example.blockfinder;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1058;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_310;
import net.minecraft.class_7923;

public class ColorAnalyzer {
    /**
     * Shared mutable cache filled only by buildColorCache; blocks with no computable colour are
     * simply absent, never mapped to null.
     */
    public static final Map<class_2248, Color> BLOCK_COLOR_CACHE = new HashMap<>();

    public static void buildColorCache() {
        // Cleared first so a rebuild drops entries for blocks that no longer yield a colour.
        BLOCK_COLOR_CACHE.clear();
        for (class_2248 block : class_7923.field_41175) {
            // Blocks whose method_8389 result is class_1802.field_8162 are never given a colour.
            if (block.method_8389() == class_1802.field_8162)
                continue;
            Color avgColor = calculateAverageColor(block);
            if (avgColor != null) {
                BLOCK_COLOR_CACHE.put(block, avgColor);
            }
        }
        BlockPaletteStudioFabric.LOGGER.info("BlockPalette: Color cache generated. Block Count: {}",
                BLOCK_COLOR_CACHE.size());
    }

    private static Color calculateAverageColor(class_2248 block) {
        try {
            // Any exception along this chain returns null, so that block is left out of the cache.
            // A sprite named "missingno" is rejected so it never gets an averaged colour.
            class_1058 sprite = class_310.method_1551().method_1541().method_3349(block.method_9564()).method_4711();
            if (sprite == null || sprite.method_45851() == null
                    || sprite.method_45851().method_45816().method_12832().equals("missingno"))
                return null;

            int width = sprite.method_45851().method_45807();
            int height = sprite.method_45851().method_45815();
            long totalR = 0;
            long totalG = 0;
            long totalB = 0;
            int pixelCount = 0;

            // Averages only index 0 of field_40540.
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // Pixels are packed as ABGR: red in the low byte, blue in the third
                    int pixelColor = sprite.method_45851().field_40540[0].method_4315(x, y);

                    int a = (pixelColor >> 24) & 0xFF;
                    // Only pixels with alpha above 50 count, so transparent areas don't pull the
                    // average toward black.
                    if (a > 50) {
                        totalR += (pixelColor & 0xFF);
                        totalG += ((pixelColor >> 8) & 0xFF);
                        totalB += ((pixelColor >> 16) & 0xFF);
                        pixelCount++;
                    }
                }
            }

            // A fully transparent sprite gives no colour, which also avoids dividing by zero.
            if (pixelCount == 0)
                return null;

            // Integer division truncates; red totals of 301 over 2 pixels give 150.
            return new Color((int) (totalR / pixelCount), (int) (totalG / pixelCount), (int) (totalB / pixelCount));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Hue wraps, so hues 0.9 and 0.1 differ by 0.2, not 0.8. With the weights, the result ranges
     * from 0 up to 4.0 (0.5*3 + 1 + 1.5).
     */
    public static float hsbDistance(Color c1, Color c2) {
        float[] hsb1 = Color.RGBtoHSB(c1.getRed(), c1.getGreen(), c1.getBlue(), null);
        float[] hsb2 = Color.RGBtoHSB(c2.getRed(), c2.getGreen(), c2.getBlue(), null);
        float hueDiff = Math.abs(hsb1[0] - hsb2[0]);
        if (hueDiff > 0.5f)
            hueDiff = 1.0f - hueDiff;
        float satDiff = Math.abs(hsb1[1] - hsb2[1]);
        float briDiff = Math.abs(hsb1[2] - hsb2[2]);
        return (hueDiff * 3.0f) + (satDiff * 1.0f) + (briDiff * 1.5f);
    }

    public static Color getComplementaryColor(Color color) {
        float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
        // Half a turn of hue; the modulo keeps it inside 0 to 1.
        return new Color(Color.HSBtoRGB((hsb[0] + 0.5f) % 1.0f, hsb[1], hsb[2]));
    }

    /**
     * Plus and minus 1/12 turn; adding 11/12 equals subtracting 1/12 without going negative.
     */
    public static Color[] getAnalogousColors(Color color) {
        float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
        return new Color[] {
                new Color(Color.HSBtoRGB((hsb[0] + (1f / 12f)) % 1.0f, hsb[1], hsb[2])),
                new Color(Color.HSBtoRGB((hsb[0] + (11f / 12f)) % 1.0f, hsb[1], hsb[2]))
        };
    }

    /**
     * Hue rotated by one third and two thirds of a turn.
     */
    public static Color[] getTriadicColors(Color color) {
        float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
        return new Color[] {
                new Color(Color.HSBtoRGB((hsb[0] + (1f / 3f)) % 1.0f, hsb[1], hsb[2])),
                new Color(Color.HSBtoRGB((hsb[0] + (2f / 3f)) % 1.0f, hsb[1], hsb[2]))
        };
    }

    /**
     * The two hues either side of the complement, at 5/12 and 7/12 of a turn.
     */
    public static Color[] getSplitComplementaryColors(Color color) {
        float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
        return new Color[] {
                new Color(Color.HSBtoRGB((hsb[0] + (5f / 12f)) % 1.0f, hsb[1], hsb[2])),
                new Color(Color.HSBtoRGB((hsb[0] + (7f / 12f)) % 1.0f, hsb[1], hsb[2]))
        };
    }

    /**
     * One lighter, less saturated variant and one darker, more saturated one, each clamped to the
     * 0 to 1 range.
     */
    public static Color[] getMonochromaticVariations(Color color) {
        float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
        float b1 = Math.min(1f, hsb[2] + 0.3f);
        float s1 = Math.max(0f, hsb[1] - 0.2f);
        float b2 = Math.max(0f, hsb[2] - 0.3f);
        float s2 = Math.min(1f, hsb[1] + 0.2f);

        return new Color[] {
                new Color(Color.HSBtoRGB(hsb[0], s1, b1)),
                new Color(Color.HSBtoRGB(hsb[0], s2, b2))
        };
    }

    /**
     * Endpoints are excluded: steps=3 gives ratios 0.25, 0.5 and 0.75.
     */
    public static Color[] getGradientColors(Color start, Color end, int steps) {
        if (steps <= 0)
            return new Color[0];
        Color[] gradient = new Color[steps];

        float[] hsbStart = Color.RGBtoHSB(start.getRed(), start.getGreen(), start.getBlue(), null);
        float[] hsbEnd = Color.RGBtoHSB(end.getRed(), end.getGreen(), end.getBlue(), null);

        // Takes the shorter way round the hue circle: 0.9 to 0.1 becomes +0.2 instead of -0.8.
        float hueDiff = hsbEnd[0] - hsbStart[0];
        if (hueDiff > 0.5f)
            hueDiff -= 1.0f;
        else if (hueDiff < -0.5f)
            hueDiff += 1.0f;

        for (int i = 0; i < steps; i++) {
            float ratio = (float) (i + 1) / (steps + 1);

            float h = (hsbStart[0] + (hueDiff * ratio)) % 1.0f;
            // Java's % keeps the sign, so a negative hue is wrapped back up here.
            if (h < 0)
                h += 1.0f;

            float s = hsbStart[1] + (hsbEnd[1] - hsbStart[1]) * ratio;
            float b = hsbStart[2] + (hsbEnd[2] - hsbStart[2]) * ratio;

            gradient[i] = new Color(Color.HSBtoRGB(h, s, b));
        }
        return gradient;
    }
}
