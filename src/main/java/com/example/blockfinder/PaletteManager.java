/*
 * Holds three pieces of static state: an in-memory active palette of blocks, a map of named saved
 * palettes stored as block-id strings, and a blacklist of block ids. The map and the blacklist are
 * stored as pretty-printed JSON files in the loader's config directory. loadPalettes reads both
 * files, and the methods here that change the map or the blacklist rewrite the matching file at
 * once. The active palette is kept as block objects and reaches disk only when saveActivePalette
 * copies it into the map. Blocks and strings are converted through the registry: ids come from
 * blocks when saving and checking the blacklist, and ids are parsed back to blocks when a palette
 * is loaded.
 */
package com.example.blockfinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class PaletteManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File FILE = FabricLoader.getInstance().getConfigDir()
            .resolve("blockfinder_palettes.json").toFile();
    private static final File BLACKLIST_FILE = FabricLoader.getInstance().getConfigDir()
            .resolve("blockfinder_blacklist.json").toFile();

    public static final List<class_2248> activePalette = new ArrayList<>();
    /**
     * Not final because loadPalettes replaces the whole map, so a reference held to the old map
     * would not see the reload.
     */
    public static Map<String, List<String>> savedPalettes = new HashMap<>();
    public static final List<String> blacklist = new ArrayList<>();

    public static void loadPalettes() {
        if (FILE.exists()) {
            try (FileReader reader = new FileReader(FILE)) {
                // If parsing fails, the error is logged and the previous map stays; an empty file
                // makes Gson return null, which is handled just below.
                savedPalettes = GSON.fromJson(reader, new TypeToken<Map<String, List<String>>>() {
                }.getType());
                if (savedPalettes == null)
                    savedPalettes = new HashMap<>();
            } catch (Exception e) {
                BlockPaletteStudioFabric.LOGGER.error("Failed to load saved palettes", e);
            }
        }
        if (BLACKLIST_FILE.exists()) {
            try (FileReader reader = new FileReader(BLACKLIST_FILE)) {
                List<String> loadedBlacklist = GSON.fromJson(reader, new TypeToken<List<String>>() {
                }.getType());
                if (loadedBlacklist != null) {
                    // The list is cleared and refilled in place because the field is final; a null
                    // result leaves the current list untouched.
                    blacklist.clear();
                    blacklist.addAll(loadedBlacklist);
                }
            } catch (Exception e) {
                BlockPaletteStudioFabric.LOGGER.error("Failed to load blacklist", e);
            }
        }
    }

    public static void savePalettes() {
        // Overwrites the whole file with the current map, and errors are logged, not thrown.
        try (FileWriter writer = new FileWriter(FILE)) {
            GSON.toJson(savedPalettes, writer);
        } catch (Exception e) {
            BlockPaletteStudioFabric.LOGGER.error("Failed to save palettes", e);
        }
    }

    public static void saveBlacklist() {
        try (FileWriter writer = new FileWriter(BLACKLIST_FILE)) {
            GSON.toJson(blacklist, writer);
        } catch (Exception e) {
            BlockPaletteStudioFabric.LOGGER.error("Failed to save blacklist", e);
        }
    }

    public static void saveActivePalette(String name) {
        // A null or blank name falls back to one fixed default, so repeated unnamed saves
        // overwrite the same entry.
        if (name == null || name.trim().isEmpty())
            name = "Adsiz Palet";
        List<String> blockIds = new ArrayList<>();
        for (class_2248 b : activePalette) {
            // Blocks without a registry id are skipped, so the saved list can be shorter than the
            // active palette.
            class_2960 key = class_7923.field_41175.method_10221(b);
            if (key != null)
                blockIds.add(key.toString());
        }
        // A palette already saved under this name is replaced.
        savedPalettes.put(name, blockIds);
        savePalettes();
    }

    public static void loadPaletteToActive(String name) {
        // An unknown name leaves the active palette unchanged, while a known name replaces it
        // entirely.
        if (!savedPalettes.containsKey(name))
            return;
        activePalette.clear();
        for (String id : savedPalettes.get(name)) {
            // Entries whose lookup yields null, or whose default state passes the method_26215
            // check, are dropped. For example, three stored ids with one such entry load as two
            // blocks.
            class_2248 b = class_7923.field_41175.method_10223(class_2960.method_12829(id));
            if (b != null && !b.method_9564().method_26215())
                activePalette.add(b);
        }
    }

    public static void deletePalette(String name) {
        savedPalettes.remove(name);
        savePalettes();
    }

    public static void toggleBlacklist(class_2248 block) {
        // Flips membership and rewrites the file every time; a block with no id is ignored.
        class_2960 key = class_7923.field_41175.method_10221(block);
        if (key == null)
            return;
        String id = key.toString();
        if (blacklist.contains(id))
            blacklist.remove(id);
        else
            blacklist.add(id);
        saveBlacklist();
    }

    public static void addToBlacklist(class_2248 block) {
        class_2960 key = class_7923.field_41175.method_10221(block);
        if (key == null)
            return;
        String id = key.toString();
        // Writes only when the id is new, so repeated calls do no file I/O and never add a
        // duplicate.
        if (!blacklist.contains(id)) {
            blacklist.add(id);
            saveBlacklist();
        }
    }

    public static void removeFromBlacklist(class_2248 block) {
        class_2960 key = class_7923.field_41175.method_10221(block);
        if (key == null)
            return;
        String id = key.toString();
        // remove(Object) drops the first matching entry and reports whether one existed; the file
        // is rewritten only then.
        if (blacklist.remove(id)) {
            saveBlacklist();
        }
    }

    public static void clearBlacklist() {
        blacklist.clear();
        saveBlacklist();
    }

    public static boolean isBlacklisted(class_2248 block) {
        // A block with no id counts as not blacklisted, and the check scans the list linearly.
        class_2960 key = class_7923.field_41175.method_10221(block);
        if (key == null)
            return false;
        return blacklist.contains(key.toString());
    }
}
