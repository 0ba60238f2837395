// Stand-in for Minecraft's PlayerInventory (class_1661): 36 main (0-8 hotbar) + 4 armor + 1 offhand slots.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    private final class_1799[] slots = new class_1799[41];
    public int field_7545;

    public class_1661() { Arrays.fill(slots, class_1799.field_8037); }

    public int method_5439() { return slots.length; }
    public class_1799 method_5438(int i) { return i >= 0 && i < slots.length ? slots[i] : class_1799.field_8037; }
    public void method_5447(int i, class_1799 stack) { slots[i] = stack == null ? class_1799.field_8037 : stack; }

    public int method_7386() {
        for (int i = 0; i < 9; i++) if (slots[(field_7545 + i) % 9].method_7960()) return (field_7545 + i) % 9;
        return field_7545;
    }

    public void method_7365(int slot) {
        field_7545 = method_7386();
        class_1799 held = slots[field_7545];
        slots[field_7545] = slots[slot];
        slots[slot] = held;
    }

    /** Merges into same-item stacks (max 64), else the first empty main slot. */
    public boolean method_7394(class_1799 stack) {
        // Every stack caps at 64 and merges by item identity alone, where the game uses each
        // item's own maximum and also compares components.
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            class_1799 s = slots[i];
            int n = Math.min(stack.method_7947(), 64 - s.method_7947());
            if (!s.method_7960() && s.method_7909() == stack.method_7909() && n > 0) {
                s.method_7933(n);
                stack.method_7934(n);
            }
        }
        int i = 0;
        while (i < 36 && !slots[i].method_7960()) i++;
        if (i < 36 && !stack.method_7960()) {
            slots[i] = stack.method_7972();
            stack.method_7939(0);
        }
        return stack.method_7960();
    }
}
