// Stand-in for Minecraft's SpriteContents (class_7764): a sprite's id and image.
package net.minecraft;

public class class_7764 implements class_1055.class_7769 {
    private final class_2960 id;
    public final class_1011[] field_40540;

    public class_7764(class_2960 id, class_1011 image) {
        this.id = id;
        this.field_40540 = new class_1011[] {image};
    }

    /**
     * Whole-image size; the game gives the animation frame size.
     */
    @Override public int method_45807() { return field_40540[0].method_4307(); }
    @Override public int method_45815() { return field_40540[0].method_4323(); }
    @Override public class_2960 method_45816() { return id; }
}
