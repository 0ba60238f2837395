// Stand-in for Minecraft's VertexFormat (class_293) and its DrawMode.
package net.minecraft;

public class class_293 {
    private final String name;

    public class_293(String name) { this.name = name; }

    @Override
    public String toString() { return name; }

    public enum class_5596 {
        /**
         * Only lines here; the game has more modes.
         */
        field_29344("lines", 2);

        final String stubName;
        final int stubPerPrimitive;

        class_5596(String name, int perPrimitive) {
            this.stubName = name;
            this.stubPerPrimitive = perPrimitive;
        }
    }
}
