// Stand-in for Minecraft's Property (class_2769): a named set of values of StringIdentifiable enums.
package net.minecraft;

import java.util.*;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected class_2769(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String method_11899() { return name; }
    public Collection<T> method_11898() { return values; }
    public String method_11901(T value) { return ((class_3542) value).method_15434(); }

    String stubName(Object value) { return ((class_3542) value).method_15434(); }

    public Optional<T> method_11900(String s) {
        for (T v : values) if (method_11901(v).equals(s)) return Optional.of(v);
        return Optional.empty();
    }

    /**
     * Gives name[values]; the game's Property prints name, value class and values via Guava's
     * toStringHelper.
     */
    @Override public String toString() { return name + values; }
}
