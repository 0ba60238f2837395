// Stand-in for Minecraft's Registry (class_2378): ids <-> values in registration order.
package net.minecraft;

import java.util.*;

public class class_2378<T> implements Iterable<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public class_2960 method_10221(T value) { return ids.get(value); }
    public T method_10223(class_2960 id) { return byId.get(id); }
    public boolean method_10250(class_2960 id) { return byId.containsKey(id); }
    public class_7225<T> method_46771() { return new class_7225<>(this); }
    @Override public Iterator<T> iterator() { return Collections.unmodifiableCollection(byId.values()).iterator(); }

    /**
     * Registering an id twice silently replaces the mapping, where the game's registry rejects a
     * duplicate key.
     */
    public <V extends T> V stubRegister(class_2960 id, V value) {
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }
}
