/*
 * Checks the mod's data generation and biome feature lists end to end through HostLauncher. A
 * single datagen run before any test writes the generated JSON files into one shared temporary
 * folder, and each test then reads single values out of those files with at(). Feature lists come
 * from a second launcher mode whose standard output is captured and split into one entry per line.
 * The @BeforeAll run must come first, because at() only reads files and never generates them.
 */
package io.github.dralanex.regenerativeagriculture.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.github.dralanex.regenerativeagriculture.registry.ModCrops;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.impl.launch.HostLauncher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GenerationJobsTest {
    /**
     * The namespace prefix of the mod's ids in generated files, so expected values are written as
     * NS + "grapes" and so on.
     */
    private static final String NS = "regenerative_agriculture:";

    @TempDir
    static Path out;

    @BeforeAll
    static void generate() throws IOException {
        HostLauncher.main(new String[]{"--datagen", out.toString()});
    }

    private static List<String> features(String biome) throws IOException {
        // System.out is swapped for a buffer while the launcher prints, and restored in finally so
        // a launcher that throws, as for an unknown biome, does not leave later output captured.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            HostLauncher.main(new String[]{"--features", biome});
        } finally {
            System.setOut(console);
        }
        // Each printed line becomes one entry, in printed order, so the assertions also check
        // order; for example "regenerative_agriculture:patch_wild_rye" becomes "rye", while a line
        // without that prefix is kept as printed.
        return printed.toString().lines().map(line -> line.replace(NS + "patch_wild_", "")).toList();
    }

    /** The value at a dotted path ("size" counts) in a generated file, e.g. data/recipe/x for data/<mod>/recipe/x.json. */
    private static String at(String file, String path) throws IOException {
        // Only the first slash gets the namespace inserted after it, so "data/recipe/x" resolves
        // to out/data/regenerative_agriculture/recipe/x.json.
        JsonElement node = JsonParser.parseString(Files.readString(out.resolve(file.replaceFirst("/", "/regenerative_agriculture/") + ".json")));
        for (String step : path.split("\\.")) {
            // One step per dot: "size" turns an array or object into its element count, a step on
            // an array is parsed as an index, and any other step is an object key; a missing key
            // gives null, which stays null through the remaining steps.
            node = node == null ? null : step.equals("size") ? new JsonPrimitive(node.isJsonArray() ? node.getAsJsonArray().size()
                    : node.getAsJsonObject().size()) : node.isJsonArray() ? node.getAsJsonArray().get(Integer.parseInt(step))
                    : node.getAsJsonObject().get(step);
        }
        // Null reaches the caller when a key is absent, which assertNull relies on; getAsString
        // turns numbers into text, so counts compare as "16".
        return node == null ? null : node.getAsString();
    }

    @Test
    void j28PlainsListsItsCropPatches() throws IOException {
        assertEquals(List.of("arugula", "soybean", "sunflower", "onion", "corn", "bean", "clover", "rye"), features("minecraft:plains"));
    }

    @Test
    void j29DataGenerationWritesEveryKind() throws IOException {
        assertEquals("16", at("assets/blockstates/drying_rack", "variants.size"));
        assertEquals("90", at("assets/blockstates/drying_rack", "variants.contents=dry,facing=east.y"));
        String vine = "data/loot_table/blocks/grapevine";
        assertEquals("3", at(vine, "pools.size"));
        assertEquals(NS + "grapevine", at(vine, "pools.0.entries.0.name"));
        // Pools 1 and 2 get the same checks: both drop grapes and both carry an age=6 block state
        // condition.
        for (String pool : List.of("pools.1.", "pools.2.")) {
            assertEquals(NS + "grapes", at(vine, pool + "entries.0.name"));
            assertEquals("6", at(vine, pool + "conditions.0.properties.age"));
        }
        assertEquals("minecraft:crafting_shapeless", at("data/recipe/straw_mulch_from_rye", "type"));
        assertEquals(NS + "route/grow_light", at("data/advancement/route/grow_room", "parent"));
        // Each crop in ModCrops.ALL must have both files, and the placed feature refers to the
        // configured feature by the same id.
        for (ModCrops.Crop crop : ModCrops.ALL) {
            assertEquals(NS + "wild_" + crop.name(), at("data/worldgen/placed_feature/patch_wild_" + crop.name(), "feature"));
            assertEquals(NS + "wild_" + crop.name(), at("data/worldgen/configured_feature/wild_" + crop.name(), "config.to_place.state.Name"));
        }
    }

    @Test
    void habitatsSelectBiomesByTagOrByKey() throws IOException {
        assertEquals(List.of("lettuce", "squash", "hop"), features("minecraft:birch_forest"));
        assertEquals(List.of(), features("minecraft:desert"));
        // The launcher's IllegalStateException passes out of features() after System.out has been
        // restored.
        assertThrows(IllegalStateException.class, () -> features("minecraft:nowhere"));
    }

    @Test
    void cropAndLeafTablesReplaceTheSelfDrop() throws IOException {
        assertEquals("minecraft:alternatives", at("data/loot_table/blocks/rye_crop", "pools.0.entries.0.type"));
        assertEquals("7", at("data/loot_table/blocks/rye_crop", "pools.1.conditions.0.properties.age"));
        assertEquals(NS + "rye_seeds", at("data/loot_table/blocks/wild_rye", "pools.0.entries.0.name"));
        assertEquals("3", at("data/loot_table/blocks/peach_leaves", "pools.2.conditions.0.properties.age"));
    }

    @Test
    void recipesAndAdvancementsKeepTheirKindsAndTree() throws IOException {
        assertEquals("#minecraft:planks", at("data/recipe/compost_bin", "key.P"));
        assertEquals("600", at("data/recipe/roasted_sunflower_seeds_from_campfire_cooking", "cookingtime"));
        assertEquals("minecraft:recipes/root", at("data/advancement/recipes/misc/straw_mulch_from_rye", "parent"));
        // at() gives null here because the advancement has no parent key at all.
        assertNull(at("data/advancement/route/wild_seeds", "parent"));
        assertEquals("minecraft:consume_item", at("data/advancement/route/salad", "criteria.salad.trigger"));
    }

    @Test
    void modelsFollowTheirStates() throws IOException {
        assertEquals(NS + "block/drying_rack_dry", at("assets/items/drying_rack", "model.model"));
        assertEquals("9", at("assets/blockstates/compost_bin", "multipart.size"));
        assertEquals(NS + "block/rye_crop_stage2", at("assets/blockstates/rye_crop", "variants.age=6.model"));
    }
}
