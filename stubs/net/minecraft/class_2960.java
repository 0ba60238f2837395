// Stand-in for Minecraft's Identifier (class_2960): "namespace:path" ids with the game's character rules.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2960 {
    private final String ns, path;

    private class_2960(String ns, String path) {
        // Bad characters throw IllegalArgumentException here, where the game throws its own
        // identifier exception; method_12829 catches this one and gives null.
        if (!ns.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9/._-]*"))
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in id: " + ns + ":" + path);
        this.ns = ns;
        this.path = path;
    }

    public static class_2960 method_60656(String path) { return new class_2960("minecraft", path); }

    public static class_2960 method_60654(String id) {
        int i = id.indexOf(':');
        return new class_2960(i < 1 ? "minecraft" : id.substring(0, i), id.substring(i + 1));
    }

    public static class_2960 method_12829(String id) {
        try {
            return method_60654(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static boolean method_12831(char c) {
        return c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c == '_' || c == ':' || c == '/' || c == '.' || c == '-';
    }

    public static class_2960 method_12835(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && method_12831(reader.peek())) reader.skip();
        class_2960 id = method_12829(reader.getString().substring(start, reader.getCursor()));
        if (id != null) return id;
        reader.setCursor(start);
        throw new CommandSyntaxException("Invalid ID");
    }

    public String method_12836() { return ns; }
    public String method_12832() { return path; }

    @Override public String toString() { return ns + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof class_2960 i && i.ns.equals(ns) && i.path.equals(path); }
    @Override public int hashCode() { return 31 * ns.hashCode() + path.hashCode(); }
}
