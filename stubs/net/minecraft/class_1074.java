// Stand-in for Minecraft's I18n (class_1074): English from every assets/*/lang/en_us.json, plus generated block/item names.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.file.*;
import java.util.*;

public class class_1074 {
    private static Map<String, String> lang;

    public static String method_4662(String key, Object... args) {
        String t = stubLang(key);
        try {
            return String.format(t, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + t;
        }
    }

    public static synchronized String stubLang(String key) {
        if (lang == null) {
            lang = new HashMap<>();
            try {
                for (URL u : Collections.list(class_1074.class.getClassLoader().getResources("assets"))) load(u.toURI());
            } catch (Exception e) {
                System.err.println("I18n stand-in: " + e);
            }
        }
        String t = lang.get(key);
        if (t != null) return t;
        // The game hands back a key without an entry unchanged, but here block and item keys
        // without a lang entry get a name built from the id, so block.minecraft.oak_stairs gives
        // Oak Stairs.
        if (!key.matches("(block|item)\\.minecraft\\.[a-z0-9_]+")) return key;
        StringBuilder sb = new StringBuilder(); // oak_stairs -> Oak Stairs
        for (String w : key.substring(key.lastIndexOf('.') + 1).split("_+")) if (!w.isEmpty()) sb.append(' ').append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        return sb.toString().trim();
    }

    private static void load(URI uri) throws Exception {
        // Lang files are read only from directories on the class path, never from jars.
        if (!uri.getScheme().equals("file")) return; // class directories only
        try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(Path.of(uri))) {
            for (Path ns : namespaces) {
                Path f = ns.resolve("lang").resolve("en_us.json");
                if (!Files.isRegularFile(f)) continue;
                try (Reader r = Files.newBufferedReader(f)) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet())
                        lang.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
    }
}
