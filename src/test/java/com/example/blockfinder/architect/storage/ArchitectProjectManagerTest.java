package com.example.blockfinder.architect.storage;

import static org.junit.jupiter.api.Assertions.*;

import com.example.blockfinder.architect.model.VoxelVolume;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2246;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArchitectProjectManagerTest {
    static final class_2680 STONE = class_2246.field_10340.method_9564();
    @TempDir
    Path gameDir;

    @BeforeEach
    void useTempConfigDir() {
        // Each test gets its own empty game directory, so projects and auto-saves from other tests
        // can't reach the empty-list and no-auto-save checks.
        FabricLoader.getInstance().stubSetGameDir(gameDir);
    }

    @Test
    void savedProjectsListNewestFirstAndLoadBackWithTheirBlockStates() throws Exception {
        VoxelVolume house = new VoxelVolume(4, 5, 6);
        class_2680 stairs = class_2246.field_10563.method_9564().method_11657(class_2741.field_12481, class_2350.field_11034);
        house.setBlock(0, 0, 0, STONE);
        house.setBlock(3, 4, 5, stairs);
        assertTrue(ArchitectProjectManager.saveProject("My House", house));
        // The pause gives Tower a later save time than My House, so the newest-first order can't
        // tie.
        Thread.sleep(5);
        assertTrue(ArchitectProjectManager.saveProject("Tower", new VoxelVolume(1, 1, 1)));

        List<ArchitectProjectManager.ProjectHeader> list = ArchitectProjectManager.listProjects();
        assertEquals(List.of("Tower", "My House"), list.stream().map(h -> h.name).toList());
        // Starts at 2x2x2, so the 4x5x6 sizes checked below prove that the load resized it.
        VoxelVolume vol = new VoxelVolume(2, 2, 2);
        assertTrue(ArchitectProjectManager.loadProject(list.get(1).filename, vol));
        assertEquals(List.of(4, 5, 6), List.of(vol.getSizeX(), vol.getSizeY(), vol.getSizeZ()));
        assertEquals(STONE, vol.getBlock(0, 0, 0));
        assertEquals(stairs, vol.getBlock(3, 4, 5));
    }

    @Test
    void missingOrCorruptFileLoadsAsFalseAndLeavesTheVolume() throws Exception {
        Path dir = FabricLoader.getInstance().getConfigDir().resolve("blockpalettestudio/architect_projects");
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("broken.json"), "{\"name\": \"x\", \"sizeX\": [");
        // This file parses as JSON, but a zero size still fails the load.
        Files.writeString(dir.resolve("zero.json"), "{\"name\": \"x\", \"sizeX\": 0, \"sizeY\": 2, \"sizeZ\": 2}");
        // The volume is filled, so each failed load must leave both its size and its voxel
        // untouched.
        VoxelVolume vol = new VoxelVolume(3, 3, 3);
        vol.setBlock(1, 1, 1, STONE);
        for (String f : List.of("broken.json", "zero.json", "missing.json")) {
            assertFalse(ArchitectProjectManager.loadProject(f, vol), f);
        }
        assertEquals(3, vol.getSizeX());
        assertEquals(STONE, vol.getBlock(1, 1, 1));
        assertFalse(ArchitectProjectManager.hasAutoSave());
        assertFalse(ArchitectProjectManager.loadAutoSave(vol));
        assertTrue(ArchitectProjectManager.listProjects().isEmpty());
    }
}
