/*
 * Builds a block grid for a wall preview from a palette, using one of three layouts. Size, layout,
 * view type and random seed are shared static settings. The UI-facing methods only change those
 * statics; generateWall reads them at call time, so it must be called again to reflect a change.
 * The same seed, palette and settings give the same grid, and shuffle draws a new seed. Block
 * weights from WorldEditExporter.getWeight drive all three layouts. The gradient layout also
 * orders blocks by brightness from ColorAnalyzer's color cache.
 */
package com.example.blockfinder.simulator;

import com.example.blockfinder.ColorAnalyzer;
import com.example.blockfinder.WorldEditExporter;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_2248;

public class WallSimulator {

    public enum WallPatternMode {
        NOISE("gui.blockfinder.wall.mode.noise"),
        GRADIENT("gui.blockfinder.wall.mode.gradient"),
        RANDOM("gui.blockfinder.wall.mode.random");

        public final String translationKey;
        WallPatternMode(String translationKey) {
            this.translationKey = translationKey;
        }
    }

    public enum ViewType {
        DIORAMA_3D("gui.blockfinder.wall.view.3d"),
        FLAT_2D("gui.blockfinder.wall.view.2d");

        public final String translationKey;
        ViewType(String translationKey) {
            this.translationKey = translationKey;
        }
    }

    public static WallPatternMode currentMode = WallPatternMode.NOISE;
    public static ViewType currentViewType = ViewType.DIORAMA_3D;
    public static int wallWidth = 8;
    public static int wallHeight = 8;
    /**
     * Kept equal to the larger side only by setDimensions. Assigning wallWidth or wallHeight
     * directly leaves it unchanged.
     */
    public static int gridSize = 8; // larger of wallWidth and wallHeight
    /**
     * With this fixed start value, the first preview is the same on every run until shuffle is
     * called.
     */
    public static long seed = 1234567L;

    public static void setDimensions(int w, int h) {
        // Both sides are clamped to 1..48, so 0 becomes 1 and 64 becomes 48.
        wallWidth = Math.max(1, Math.min(48, w));
        wallHeight = Math.max(1, Math.min(48, h));
        gridSize = Math.max(wallWidth, wallHeight);
    }

    public static void shuffle() {
        seed = new Random().nextLong();
    }

    public static void cycleMode() {
        WallPatternMode[] modes = WallPatternMode.values();
        currentMode = modes[(currentMode.ordinal() + 1) % modes.length];
    }

    public static void cycleViewType() {
        currentViewType = (currentViewType == ViewType.DIORAMA_3D) ? ViewType.FLAT_2D : ViewType.DIORAMA_3D;
    }

    /**
     * Steps through 8x8, 16x16, 15x32 and 24x12, then back to 8x8. Any other size, such as one set
     * through setDimensions, restarts at 8x8.
     */
    public static void cyclePresetSize() {
        if (wallWidth == 8 && wallHeight == 8) {
            setDimensions(16, 16);
        } else if (wallWidth == 16 && wallHeight == 16) {
            setDimensions(15, 32);
        } else if (wallWidth == 15 && wallHeight == 32) {
            setDimensions(24, 12);
        } else {
            setDimensions(8, 8);
        }
    }

    public static class_2248[][] generateWall(List<class_2248> palette) {
        // Nulls and duplicates are dropped, and first-seen order is kept, which is the order the
        // weighted picks below walk in.
        List<class_2248> validBlocks = new ArrayList<>();
        if (palette != null) {
            for (class_2248 b : palette) {
                if (b != null && !validBlocks.contains(b)) {
                    validBlocks.add(b);
                }
            }
        }
        
        // A null or empty palette yields an all-null grid at the current size, which the renderers
        // draw as empty.
        if (validBlocks.isEmpty()) {
            return new class_2248[wallHeight][wallWidth];
        }
        
        class_2248[][] grid = new class_2248[wallHeight][wallWidth];
        int count = validBlocks.size();
        
        // A single block fills every cell without consulting weights or the seed.
        if (count == 1) {
            for (int y = 0; y < wallHeight; y++) {
                for (int x = 0; x < wallWidth; x++) {
                    grid[y][x] = validBlocks.get(0);
                }
            }
            return grid;
        }

        int totalWeight = 0;
        for (class_2248 b : validBlocks) {
            totalWeight += WorldEditExporter.getWeight(b);
        }
        // A weight sum of zero or less falls back to the block count, so nextInt still gets a
        // positive bound. The picks still subtract the real weights: with every weight 0, r never
        // drops below zero and each pick falls back to the first block.
        if (totalWeight <= 0) totalWeight = count;

        switch (currentMode) {
            case GRADIENT:
                List<class_2248> sorted = new ArrayList<>(validBlocks);
                // Blocks are sorted by HSB brightness, darkest first. A block missing from the
                // color cache compares as equal to any other block.
                sorted.sort((b1, b2) -> {
                    Color c1 = ColorAnalyzer.BLOCK_COLOR_CACHE.get(b1);
                    Color c2 = ColorAnalyzer.BLOCK_COLOR_CACHE.get(b2);
                    if (c1 == null || c2 == null) return 0;
                    float[] hsb1 = Color.RGBtoHSB(c1.getRed(), c1.getGreen(), c1.getBlue(), null);
                    float[] hsb2 = Color.RGBtoHSB(c2.getRed(), c2.getGreen(), c2.getBlue(), null);
                    return Float.compare(hsb1[2], hsb2[2]);
                });
                
                // Thresholds are running sums of weight fractions: weights 1, 2, 1 give 0.25, 0.75
                // and 1.0. The last is forced to 1.0 so float rounding cannot leave values above
                // it.
                float[] thresholds = new float[sorted.size()];
                float currentThreshold = 0.0f;
                for (int i = 0; i < sorted.size(); i++) {
                    float weightFraction = (float) WorldEditExporter.getWeight(sorted.get(i)) / totalWeight;
                    currentThreshold += weightFraction;
                    thresholds[i] = currentThreshold;
                }
                thresholds[sorted.size() - 1] = 1.0f;
                
                Random jitterRng = new Random(seed);
                for (int y = 0; y < wallHeight; y++) {
                    // rowProgress falls from 1 on the top row to 0 on the bottom, so brighter
                    // blocks sit higher. Jitter adds up to ±0.125 and the sum is clamped to
                    // 0..0.999. For example, on the top row the value is clamped to at most 0.999,
                    // and with thresholds 0.25, 0.75, 1.0 it picks the third, brightest block
                    // whenever it is above 0.75.
                    float rowProgress = 1.0f - ((float) y / Math.max(1, wallHeight - 1));
                    for (int x = 0; x < wallWidth; x++) {
                        float jitter = (jitterRng.nextFloat() - 0.5f) * 0.25f;
                        float val = Math.max(0.0f, Math.min(0.999f, rowProgress + jitter));
                        
                        class_2248 chosen = sorted.get(sorted.size() - 1);
                        for (int i = 0; i < sorted.size(); i++) {
                            if (val <= thresholds[i]) {
                                chosen = sorted.get(i);
                                break;
                            }
                        }
                        grid[y][x] = chosen;
                    }
                }
                break;

            case RANDOM:
                Random rng = new Random(seed);
                for (int y = 0; y < wallHeight; y++) {
                    for (int x = 0; x < wallWidth; x++) {
                        // Weighted pick: r falls in 0..totalWeight - 1, and each block's weight is
                        // subtracted until r goes negative. With weights 1, 2, 1 and r = 2, the
                        // first block leaves 1 and the second reaches -1, so the second is chosen.
                        int r = rng.nextInt(totalWeight);
                        class_2248 chosen = validBlocks.get(0);
                        for (class_2248 b : validBlocks) {
                            r -= WorldEditExporter.getWeight(b);
                            if (r < 0) {
                                chosen = b;
                                break;
                            }
                        }
                        grid[y][x] = chosen;
                    }
                }
                break;

            case NOISE:
            default:
                Random cellRng = new Random(seed);
                // A Voronoi-style layout. It uses three seed points per block, but never fewer
                // than 16. Each point is placed uniformly over the wall and given a
                // weighted-random block.
                int numSeeds = Math.max(count * 3, 16);
                float[] seedX = new float[numSeeds];
                float[] seedY = new float[numSeeds];
                class_2248[] seedBlock = new class_2248[numSeeds];

                for (int i = 0; i < numSeeds; i++) {
                    seedX[i] = cellRng.nextFloat() * wallWidth;
                    seedY[i] = cellRng.nextFloat() * wallHeight;
                    
                    int r = cellRng.nextInt(totalWeight);
                    class_2248 chosen = validBlocks.get(0);
                    for (class_2248 b : validBlocks) {
                        r -= WorldEditExporter.getWeight(b);
                        if (r < 0) {
                            chosen = b;
                            break;
                        }
                    }
                    seedBlock[i] = chosen;
                }

                for (int y = 0; y < wallHeight; y++) {
                    for (int x = 0; x < wallWidth; x++) {
                        // Each cell center (x + 0.5, y + 0.5) takes the block of its nearest seed
                        // point by squared distance. On equal distances the earlier seed wins,
                        // because the test is strict.
                        float minDistSq = Float.MAX_VALUE;
                        class_2248 closest = validBlocks.get(0);
                        for (int i = 0; i < numSeeds; i++) {
                            float dx = x + 0.5f - seedX[i];
                            float dy = y + 0.5f - seedY[i];
                            float distSq = dx * dx + dy * dy;
                            if (distSq < minDistSq) {
                                minDistSq = distSq;
                                closest = seedBlock[i];
                            }
                        }
                        grid[y][x] = closest;
                    }
                }
                break;
        }
        return grid;
    }
}
