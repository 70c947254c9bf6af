/*
 * Checks that SoilData clamps and trims its values when built and when changed, and that its codec
 * fills in defaults, survives a round trip and refuses out-of-range or unknown values.
 */
package io.github.dralanex.regenerativeagriculture.soil;

import static io.github.dralanex.regenerativeagriculture.crop.PlantFamily.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import java.util.List;
import org.junit.jupiter.api.Test;

class SoilDataTest {
    @Test
    void everyInstanceIsClampedAndTrimmed() {
        // Nitrogen 110 becomes 100, organic -3 becomes 0, the history keeps its first three
        // families and mulch -1 becomes 0; the four-argument form leaves worms false.
        SoilData soil = new SoilData(110, -3, List.of(GRASSES, LEGUMES, ROSES, VINES), -1);
        assertEquals(new SoilData(100, 0, List.of(GRASSES, LEGUMES, ROSES), 0, false), soil);
        assertEquals(150, soil.withMulch(150).mulch());
        assertEquals(0, soil.withNitrogen(-20).nitrogen());
        // A new harvest goes in front and the oldest of three falls off.
        assertEquals(List.of(MINTS, GRASSES, LEGUMES), soil.withHarvested(MINTS).history());
    }

    @Test
    void codecAppliesDefaultsAndRejectsRanges() {
        // Only nitrogen and organic are required: mulch, history and worms default to 0, empty and
        // false, and leaving organic out is an error.
        var decoded = SoilData.CODEC.parse(JsonParser.parseString("{\"nitrogen\": 0, \"organic\": 100}"));
        assertEquals(new SoilData(0, 100, List.of(), 0, false), decoded.getOrThrow());
        SoilData full = new SoilData(42, 17, List.of(LEGUMES, ALLIUMS), 3, true);
        assertEquals(full, SoilData.CODEC.parse(SoilData.CODEC.encodeStart(full).getOrThrow()).getOrThrow());
        // Nitrogen above 100, negative organic, mulch above 100 and an unknown family name each
        // make parsing fail.
        for (String bad : List.of("{\"nitrogen\": 101, \"organic\": 0}", "{\"nitrogen\": 0, \"organic\": -1}",
                "{\"nitrogen\": 0, \"organic\": 0, \"mulch\": 101}", "{\"nitrogen\": 0, \"organic\": 0, \"history\": [\"cacti\"]}",
                "{\"nitrogen\": 0}")) {
            assertTrue(SoilData.CODEC.parse(JsonParser.parseString(bad)).isError(), bad);
        }
    }
}
