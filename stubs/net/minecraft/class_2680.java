// Stand-in for Minecraft's BlockState (class_2680, with State class_2688 and AbstractBlockState class_4970.class_4971 folded in): interned property values.
package net.minecraft;

import java.util.*;

public class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> entries;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) {
        this.block = block;
        this.entries = entries;
    }

    public class_2248 method_26204() { return block; }
    public boolean method_27852(class_2248 b) { return block == b; }
    public boolean method_26215() { return block.air; }
    public boolean method_45474() { return block.replaceable; }
    public Map<class_2769<?>, Comparable<?>> method_11656() { return entries; }
    public Collection<class_2769<?>> method_28501() { return entries.keySet(); }
    public boolean method_28498(class_2769<?> p) { return entries.containsKey(p); }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> p, V value) {
        return stubWith(p, value);
    }

    class_2680 stubWith(class_2769<?> p, Object value) {
        if (!entries.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + block);
        if (entries.get(p) == value) return this;
        Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>(entries);
        m.put(p, (Comparable<?>) value);
        class_2680 s = block.states.get(m);
        if (s == null) throw new IllegalArgumentException("Cannot set property " + p + " to " + value + " on " + block + ", it is not an allowed value");
        return s;
    }

    /** As the game's blocks do: facings turn with the rotation, pillar axes swap X/Z on quarter turns. */
    public class_2680 method_26186(class_2470 rotation) {
        // In the game each block class decides its own rotation and the base block returns the
        // state unchanged; this stub turns every direction- or axis-valued property of any block.
        class_2680 s = this;
        for (Map.Entry<class_2769<?>, Comparable<?>> e : entries.entrySet()) {
            Object v = e.getValue();
            if (v instanceof class_2350 d) s = s.stubWith(e.getKey(), rotation.method_10503(d));
            else if (v instanceof class_2350.class_2351 a && a != class_2350.class_2351.field_11052 && rotation.ordinal() % 2 == 1)
                s = s.stubWith(e.getKey(), a == class_2350.class_2351.field_11048 ? class_2350.class_2351.field_11051 : class_2350.class_2351.field_11048);
        }
        return s;
    }

    @Override public String toString() {
        String s = class_2259.method_9685(this);
        return block + s.substring(s.indexOf('[') < 0 ? s.length() : s.indexOf('['));
    }
}
