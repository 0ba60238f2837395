// Stand-in for Minecraft's BakedModel (class_1087): only its particle sprite.
package net.minecraft;

public interface class_1087 {
    class_1058 method_4711();

    /** A model whose sprite is named {@code <namespace>:<prefix><path>} and carries the colour {@code rgb}. */
    static class_1087 stubOf(class_2960 id, String prefix, int rgb) {
        String s = id.toString();
        int c = s.indexOf(':');
        class_1058 sprite = class_1058.stubSolid(class_2960.method_12829(s.substring(0, c + 1) + prefix + s.substring(c + 1)), rgb);
        return () -> sprite;
    }
}
