package com.example.blockfinder;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_2246;
import org.junit.jupiter.api.Test;

class WorldEditExporterTest {
    @Test
    void weightNeverDropsBelowOne() {
        WorldEditExporter.decrementWeight(class_2246.field_10093);
        assertEquals(1, WorldEditExporter.getWeight(class_2246.field_10093));
        WorldEditExporter.incrementWeight(class_2246.field_10093);
        WorldEditExporter.incrementWeight(class_2246.field_10093);
        WorldEditExporter.decrementWeight(class_2246.field_10093);
        assertEquals(2, WorldEditExporter.getWeight(class_2246.field_10093));
        assertEquals(1, WorldEditExporter.getWeight(class_2246.field_10065));
    }
}
