/*
 * Tests the JSON codec for crop profiles: how optional fields are filled with defaults, how a full
 * entry decodes and survives an encode-parse round trip, and which out-of-range or unknown values
 * fail the entry as a whole. Each case starts from BASE with some fields changed, so any failure
 * comes from the changed field alone.
 */
package io.github.dralanex.regenerativeagriculture.crop;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import io.github.dralanex.regenerativeagriculture.season.Season;
import java.util.List;
import java.util.Optional;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CropProfileCodecTest {
    /**
     * Holds only the fields every entry needs: block, family, seasons and the four temperature
     * bounds.
     */
    private static final String BASE = """
            {"block": "minecraft:wheat", "family": "grasses", "seasons": ["spring", "summer"],
             "temperature": {"min": 0, "optimal_min": 10, "optimal_max": 25, "max": 35}}""";

    @BeforeAll
    static void boot() {
        // Registries must be bootstrapped so that block ids such as "minecraft:wheat" resolve
        // during decoding.
        Bootstrap.bootStrap();
    }

    /** BASE with the given fields added or replaced. */
    private static DataResult<CropProfile> decode(String fields) {
        JsonObject json = JsonParser.parseString(BASE).getAsJsonObject();
        // json.add replaces a key that already exists, so a field can also override one from BASE.
        JsonParser.parseString("{" + fields + "}").getAsJsonObject().entrySet().forEach(e -> json.add(e.getKey(), e.getValue()));
        return CropProfile.CODEC.parse(json);
    }

    @Test
    void optionalFieldsTakeTheirDefaults() {
        GrowthRequirements needs = new GrowthRequirements(List.of(Season.SPRING, Season.SUMMER),
                new GrowthRequirements.TemperatureRange(0, 10, 25, 35), false, 1f);
        // With nothing added, the result is not frost tolerant, has rate 1, empty optionals and
        // lists, and a -10 value.
        assertEquals(new CropProfile(Blocks.WHEAT, PlantFamily.GRASSES, needs, Optional.empty(), -10, List.of(), List.of(),
                Optional.empty()), decode("").getOrThrow());
    }

    @Test
    void fullEntryDecodesNeighboursAndRoundTrips() {
        // The unknown companion id does not fail the decode, unlike an unknown "block"; the rate
        // of 0 and nitrogen of -50 are accepted as in range.
        CropProfile p = decode("""
                "regrow_age": 6, "nitrogen": -50, "frost_tolerant": true, "growth_rate": 0,
                "companions": ["minecraft:carrots", "minecraft:no_such_block"], "antagonists": ["minecraft:potatoes"],
                "green_manure": {"nitrogen": 100, "organic": 0}""").getOrThrow();
        assertEquals(Optional.of(6), p.regrowAge());
        assertEquals(Optional.of(new CropProfile.GreenManure(100, 0)), p.greenManure());
        assertTrue(p.requirements().frostTolerant());
        assertTrue(p.isCompanion(Blocks.CARROTS));
        assertFalse(p.isCompanion(Blocks.POTATOES));
        assertTrue(p.isAntagonist(Blocks.POTATOES));
        assertFalse(p.isAntagonist(Blocks.BEETROOTS));
        // Encoding and parsing again must give an equal record.
        assertEquals(p, CropProfile.CODEC.parse(CropProfile.CODEC.encodeStart(p).getOrThrow()).getOrThrow());
    }

    @Test
    void valuesOutOfRangeFailTheWholeEntry() {
        // Each case breaks one rule: regrow_age above 6, nitrogen below -50, rate above 1, a
        // green_manure missing organic or with organic above 100, an unknown family, season or
        // block, and a temperature without max.
        for (String bad : List.of("\"regrow_age\": 7", "\"nitrogen\": -51",
                "\"growth_rate\": 1.01", "\"green_manure\": {\"nitrogen\": 10}", "\"green_manure\": {\"nitrogen\": 10, \"organic\": 101}",
                "\"family\": \"cacti\"", "\"seasons\": [\"monsoon\"]", "\"block\": \"minecraft:no_such_block\"",
                "\"temperature\": {\"min\": 0, \"optimal_min\": 10, \"optimal_max\": 25}")) {
            assertTrue(decode(bad).isError(), bad);
        }
        // The temperature object is required as a whole, with no default.
        JsonObject noTemperature = JsonParser.parseString(BASE).getAsJsonObject();
        noTemperature.remove("temperature");
        assertTrue(CropProfile.CODEC.parse(noTemperature).isError());
    }
}
