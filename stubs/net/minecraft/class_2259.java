// Stand-in for Minecraft's BlockArgumentParser (class_2259): prints and parses "minecraft:oak_stairs[facing=east,half=top]".
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class class_2259 {
    /**
     * Holds only the parsed state, without the property map and block entity data that the game's
     * result also carries.
     */
    public record class_7211(class_2680 comp_622) {
    }

    public static String method_9685(class_2680 state) {
        StringBuilder sb = new StringBuilder(class_7923.field_41175.method_10221(state.method_26204()).toString());
        String sep = "[";
        for (Map.Entry<class_2769<?>, Comparable<?>> e : state.method_11656().entrySet()) {
            sb.append(sep).append(e.getKey().method_11899()).append('=').append(e.getKey().stubName(e.getValue()));
            sep = ",";
        }
        return state.method_11656().isEmpty() ? sb.toString() : sb.append(']').toString();
    }

    /**
     * allowSnbt is ignored: a trailing {...} block entity tag is never read, as the game would
     * read it when the flag is true.
     */
    public static class_7211 method_41955(class_7225<class_2248> registry, StringReader reader, boolean allowSnbt) throws CommandSyntaxException {
        int start = reader.getCursor();
        class_2960 id = class_2960.method_12835(reader);
        if (!registry.stubRegistry.method_10250(id)) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Unknown block type '" + id + "'");
        }
        class_2680 state = registry.stubRegistry.method_10223(id).method_9564();
        if (!reader.canRead() || reader.peek() != '[') return new class_7211(state);
        reader.skip();
        reader.skipWhitespace();
        Set<class_2769<?>> seen = new HashSet<>();
        while (reader.canRead() && reader.peek() != ']') {
            reader.skipWhitespace();
            String name = reader.readString();
            class_2769<?> property = null;
            for (class_2769<?> p : state.method_28501()) if (p.method_11899().equals(name)) property = p;
            if (property == null) throw new CommandSyntaxException("Block " + id + " does not have property '" + name + "'");
            if (!seen.add(property)) throw new CommandSyntaxException("Property '" + name + "' can only be set once for block " + id);
            reader.skipWhitespace();
            if (!reader.canRead() || reader.peek() != '=') throw new CommandSyntaxException("Expected value for property '" + name + "' on block " + id);
            reader.skip();
            reader.skipWhitespace();
            String value = reader.readString();
            Object v = property.method_11900(value).orElse(null);
            if (v == null) throw new CommandSyntaxException("Block " + id + " does not accept '" + value + "' for " + name + " property");
            state = state.stubWith(property, v);
            reader.skipWhitespace();
            if (reader.canRead() && reader.peek() == ',') reader.skip();
            else if (reader.canRead() && reader.peek() != ']') break;
        }
        if (!reader.canRead() || reader.peek() != ']') throw new CommandSyntaxException("Expected closing ] for block state properties");
        reader.skip();
        return new class_7211(state);
    }
}
