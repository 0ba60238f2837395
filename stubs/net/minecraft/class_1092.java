// Stand-in for Minecraft's BakedModelManager (class_1092): the missing model, whose sprite is minecraft:missingno.
package net.minecraft;

public class class_1092 {
    private final class_1087 missing;

    public class_1092() {
        class_1058 sprite = class_1058.stubSolid(class_2960.method_12829("minecraft:missingno"), 0xF800F8);
        this.missing = () -> sprite;
    }

    public class_1087 method_4744() { return missing; }
}
