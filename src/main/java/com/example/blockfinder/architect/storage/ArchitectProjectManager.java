/*
 * Saves, lists, loads and deletes architect projects as pretty-printed JSON files in the config
 * directory's blockpalettestudio/architect_projects folder. Writing turns a VoxelVolume into
 * ProjectFile and VoxelData objects and hands them to Gson. Reading goes through read, which
 * rejects any file with a non-positive size. Its result feeds either readHeader, which builds the
 * project list, or loadProject, which builds a fresh volume and copies it into the caller's. One
 * fixed file name holds the auto-save and is kept out of the project list.
 */
package com.example.blockfinder.architect.storage;

import com.example.blockfinder.BlockPaletteStudioFabric;
import com.example.blockfinder.architect.model.VoxelVolume;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.brigadier.StringReader;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2259;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Architect projects as JSON files (name, save time, size, voxels with state strings) in the config
 * directory, plus an auto-save slot written when the architect screen closes.
 */
public class ArchitectProjectManager {
    /**
     * The same instance writes the files and parses them back in read.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * sanitize turns every dot into an underscore, so no name given to saveProject can produce
     * this file name.
     */
    private static final String AUTO_SAVE = ".autosave.json";

    /**
     * A listing entry built by readHeader; voxelCount is the number of voxel entries in the file,
     * counted before any state string is parsed.
     */
    public static class ProjectHeader {
        public String name;
        public String filename;
        public int voxelCount;
        public int sizeX, sizeY, sizeZ;
        public long savedAt;

        /**
         * Uses the JVM's default time zone and a new formatter on each call.
         */
        public String getFormattedDate() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(savedAt));
        }
    }

    /**
     * Gson fills these fields by name from the JSON; read replaces a null voxels list with an
     * empty one so callers can always iterate it.
     */
    private static class ProjectFile {
        String name;
        long savedAt;
        int sizeX, sizeY, sizeZ;
        List<VoxelData> voxels = new ArrayList<>();
    }

    /**
     * One non-empty cell: its coordinates and the state text that write produces and parseState
     * reads back.
     */
    private static class VoxelData {
        int x, y, z;
        String state;
    }

    /**
     * Resolved again on every call rather than cached.
     */
    private static Path dir() {
        return FabricLoader.getInstance().getConfigDir().resolve("blockpalettestudio").resolve("architect_projects");
    }

    /** Saved projects (not the auto-save), newest first; unreadable files are left out. */
    public static List<ProjectHeader> listProjects() {
        List<ProjectHeader> list = new ArrayList<>();
        // A missing folder means there are no projects yet: an empty list and no error.
        if (!Files.isDirectory(dir())) return list;
        try (Stream<Path> files = Files.list(dir())) {
            // The cast lets a for-each loop walk the stream; try-with-resources closes the
            // directory listing when the loop ends or throws.
            for (Path p : (Iterable<Path>) files::iterator) {
                String fn = p.getFileName().toString();
                if (!fn.endsWith(".json") || fn.equals(AUTO_SAVE)) continue;
                ProjectHeader h = readHeader(fn);
                // Files that read rejects (bad JSON, a size of zero or less) are left out; read
                // has already logged a warning for parse failures.
                if (h != null) list.add(h);
            }
        } catch (IOException e) {
            // After a listing error the headers gathered so far are still sorted and returned.
            BlockPaletteStudioFabric.LOGGER.error("Failed to list architect projects", e);
        }
        // Largest savedAt first: headers saved at 500 and 900 come out as 900, then 500.
        list.sort(Comparator.comparingLong((ProjectHeader h) -> h.savedAt).reversed());
        return list;
    }

    /** Saves the volume under a name (file name derived from it; same name overwrites). */
    public static boolean saveProject(String name, VoxelVolume volume) {
        // Blank or all-whitespace names are refused before anything touches the disk.
        if (name == null || name.trim().isEmpty()) return false;
        // "My House!" is stored with that name in my_house_.json; "my house?" maps to the same
        // file and replaces it.
        return write(sanitize(name.trim()) + ".json", name.trim(), volume);
    }

    /** Loads a project into the volume (its size and contents); false, volume untouched, when unreadable. */
    public static boolean loadProject(String filename, VoxelVolume volume) {
        // read returns null for a missing, malformed or non-positive-sized file, so in that case
        // the caller's volume is left as it was.
        ProjectFile pf = read(filename);
        if (pf == null || volume == null) return false;
        // Building into a separate volume and then calling copyFrom replaces size and contents
        // together; the file's size wins over the volume's current size.
        VoxelVolume loaded = new VoxelVolume(pf.sizeX, pf.sizeY, pf.sizeZ);
        for (VoxelData v : pf.voxels) {
            // Null entries and states that parse to nothing are dropped; setBlock itself drops
            // coordinates outside the new size.
            class_2680 state = v == null ? null : parseState(v.state);
            if (state != null) loaded.setBlock(v.x, v.y, v.z, state);
        }
        volume.copyFrom(loaded);
        return true;
    }

    /**
     * False when the file was already gone or the delete failed; the file name is resolved inside
     * the projects folder.
     */
    public static boolean deleteProject(String filename) {
        try {
            return Files.deleteIfExists(dir().resolve(filename));
        } catch (IOException e) {
            BlockPaletteStudioFabric.LOGGER.error("Failed to delete architect project " + filename, e);
            return false;
        }
    }

    /** Writes the auto-save slot; an empty volume is not saved. */
    public static boolean saveAutoSave(VoxelVolume volume) {
        // Short-circuit: write runs only for a non-null volume with at least one voxel, so an
        // empty build never replaces the previous auto-save.
        return volume != null && volume.getVoxelCount() > 0 && write(AUTO_SAVE, "Auto-Save", volume);
    }

    public static boolean hasAutoSave() {
        // True whenever the file exists, even if it can no longer be read; getAutoSaveHeader
        // returns null in that case.
        return Files.isRegularFile(dir().resolve(AUTO_SAVE));
    }

    public static ProjectHeader getAutoSaveHeader() {
        return readHeader(AUTO_SAVE);
    }

    public static boolean loadAutoSave(VoxelVolume volume) {
        return loadProject(AUTO_SAVE, volume);
    }

    /**
     * Rewrites the whole file on each call; savedAt is the current time in milliseconds, the value
     * that listProjects sorts on.
     */
    private static boolean write(String filename, String name, VoxelVolume volume) {
        if (volume == null) return false;
        ProjectFile pf = new ProjectFile();
        pf.name = name;
        pf.savedAt = System.currentTimeMillis();
        pf.sizeX = volume.getSizeX();
        pf.sizeY = volume.getSizeY();
        pf.sizeZ = volume.getSizeZ();
        for (VoxelVolume.VoxelEntry e : volume.getAllVoxels()) {
            VoxelData v = new VoxelData();
            v.x = e.x;
            v.y = e.y;
            v.z = e.z;
            // The state's text form, in the syntax parseState parses back.
            v.state = class_2259.method_9685(e.state);
            pf.voxels.add(v);
        }
        try {
            // The folder is created on the first save.
            Files.createDirectories(dir());
            Files.writeString(dir().resolve(filename), GSON.toJson(pf), StandardCharsets.UTF_8);
            return true;
        } catch (IOException e) {
            BlockPaletteStudioFabric.LOGGER.error("Failed to save architect project " + name, e);
            return false;
        }
    }

    private static ProjectFile read(String filename) {
        Path file = dir().resolve(filename);
        if (!Files.isRegularFile(file)) return null;
        try {
            // An empty file makes Gson return null, which the next check catches; syntax errors
            // land in the catch below.
            ProjectFile pf = GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), ProjectFile.class);
            // A size of zero or below on any axis marks the file unreadable.
            if (pf == null || pf.sizeX <= 0 || pf.sizeY <= 0 || pf.sizeZ <= 0) return null;
            if (pf.voxels == null) pf.voxels = new ArrayList<>();
            return pf;
        } catch (Exception e) {
            // Logs only the exception text, without a stack trace, and reports the file as
            // unreadable.
            BlockPaletteStudioFabric.LOGGER.warn("Failed to read architect project {}: {}", filename, e.toString());
            return null;
        }
    }

    private static ProjectHeader readHeader(String filename) {
        ProjectFile pf = read(filename);
        if (pf == null) return null;
        ProjectHeader h = new ProjectHeader();
        // A file without a name is listed under its file name.
        h.name = pf.name != null ? pf.name : filename;
        h.filename = filename;
        h.voxelCount = pf.voxels.size();
        h.sizeX = pf.sizeX;
        h.sizeY = pf.sizeY;
        h.sizeZ = pf.sizeZ;
        h.savedAt = pf.savedAt;
        return h;
    }

    private static class_2680 parseState(String s) {
        if (s == null || s.isEmpty()) return null;
        try {
            // First tries the full state string, properties included, against the block registry.
            return class_2259.method_41955(class_7923.field_41175.method_46771(), new StringReader(s), false).comp_622();
        } catch (Exception e) {
            // fall back to the block id with its default state
            try {
                // The fallback keeps only the id before any property list: "a:b[k=v]" becomes
                // "a:b", which gives that block's default state and drops the properties.
                int bracket = s.indexOf('[');
                class_2960 id = class_2960.method_12829(bracket >= 0 ? s.substring(0, bracket) : s);
                class_2248 block = id == null ? null : class_7923.field_41175.method_10223(id);
                // An unknown id, or one that resolves to class_2246.field_10124, gives null, so
                // loadProject skips that voxel.
                return block == null || block == class_2246.field_10124 ? null : block.method_9564();
            } catch (Exception ignored) {
                return null;
            }
        }
    }

    /**
     * Lowercases the name, then replaces each character outside a-z, 0-9, _ and - with _: "Big
     * Tower 2" becomes "big_tower_2".
     */
    private static String sanitize(String name) {
        return name.toLowerCase().replaceAll("[^a-z0-9_-]", "_");
    }
}
