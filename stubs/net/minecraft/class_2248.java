// Stand-in for Minecraft's Block (class_2248, with AbstractBlock class_4970 folded in): states, item, name, colour.
package net.minecraft;

import java.util.*;

public class class_2248 implements class_1935 {
    final Map<Map<class_2769<?>, Comparable<?>>, class_2680> states = new LinkedHashMap<>();
    private final int color;
    private class_2680 defaultState;
    class_1792 item;
    boolean air, replaceable;

    /** defaults: property, default value, property, default value, ... */
    public class_2248(int color, Object... defaults) {
        this.color = color;
        List<class_2769<?>> props = new ArrayList<>();
        for (int i = 0; i < defaults.length; i += 2) props.add((class_2769<?>) defaults[i]);
        props.sort(Comparator.comparing(class_2769::method_11899));
        List<Map<class_2769<?>, Comparable<?>>> all = List.of(new LinkedHashMap<>());
        for (class_2769<?> p : props) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> m : all)
                for (Comparable<?> v : p.method_11898()) {
                    Map<class_2769<?>, Comparable<?>> c = new LinkedHashMap<>(m);
                    c.put(p, v);
                    next.add(c);
                }
            all = next;
        }
        for (Map<class_2769<?>, Comparable<?>> m : all) states.put(m, new class_2680(this, Collections.unmodifiableMap(m)));
        class_2680 s = states.values().iterator().next();
        // The game builds states from appendProperties and block settings; this stub instead
        // enumerates every value combination of the given properties and sets the default from the
        // property/value pairs.
        for (int i = 0; i < defaults.length; i += 2) s = s.stubWith((class_2769<?>) defaults[i], defaults[i + 1]);
        defaultState = s;
    }

    public class_2680 method_9564() { return defaultState; }
    @Override public class_1792 method_8389() { return item != null ? item : class_1802.field_8162; }

    public String method_9539() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "block." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public class_5250 method_9518() { return class_2561.method_43471(method_9539()); }

    /** 0xRRGGBB texture colour. */
    public int getStubColor() { return color; }

    @Override public String toString() { return "Block{" + class_7923.field_41175.method_10221(this) + "}"; }
}
