/*
 * Wild crop plants are spawned across overworld biomes through a table of habitats. init() calls
 * addWildPlant once per wild-growing crop, and each call records the crop's habitats and attaches
 * the crop's placed feature to the matching biomes. The data-gen bootstraps build that configured
 * and placed feature for every crop in ModCrops.ALL, linked by names that featureKey and placedKey
 * derive from crop.name(). habitats() reads the same map, so it returns nothing for any crop until
 * init() has run.
 */
package io.github.dralanex.regenerativeagriculture.worldgen;

import io.github.dralanex.regenerativeagriculture.RegenerativeAgriculture;
import io.github.dralanex.regenerativeagriculture.registry.ModCrops;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.data.worldgen.placement.PlacementUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Util;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.SimpleBlockFeature;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.BlockPredicateFilter;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.InSquarePlacement;
import net.minecraft.world.level.levelgen.placement.OffsetPlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.RarityFilter;

/**
 * Wild-plant worldgen. Each crop's wild plant block grows naturally
 * in the biomes listed in {@link #HABITATS}; the same list is exposed through
 * {@link #habitats(ModCrops.Crop)}, so the two can't drift apart.
 *
 * Each crop has its own placed feature, so its spawn chance is independent:
 * a plant can share a biome with other plants, each rolling its own {@link #RARITY}.
 */
public final class ModWorldGen {

    /** On average one patch per this many chunks. */
    private static final int RARITY = 24;

    /** Placement attempts per patch. */
    private static final int TRIES_PER_PATCH = 12;

    private ModWorldGen() {}

    // -- Habitats ----------------------------------------------------------------
    // The overworld biomes a crop grows in, as biome tags or exact biomes.
    // Each carries a translated display name. This single table drives both the
    // worldgen spawn modifier and habitats(), so they can't disagree.

    private static final Habitat FORESTS = Habitat.tag(BiomeTags.IS_FOREST, "forests");
    private static final Habitat SAVANNAS = Habitat.tag(BiomeTags.IS_SAVANNA, "savannas");
    private static final Habitat JUNGLES = Habitat.tag(BiomeTags.IS_JUNGLE, "jungles");
    private static final Habitat TAIGAS = Habitat.tag(BiomeTags.IS_TAIGA, "taigas");
    private static final Habitat BADLANDS = Habitat.tag(BiomeTags.IS_BADLANDS, "badlands");

    /**
     * Exact biomes reuse the game's own biome translation key for their name, while tag habitats
     * use the mod's habitat.* keys.
     */
    private static final Habitat PLAINS = Habitat.biome(Biomes.PLAINS);
    private static final Habitat SUNFLOWER_PLAINS = Habitat.biome(Biomes.SUNFLOWER_PLAINS);
    private static final Habitat MEADOW = Habitat.biome(Biomes.MEADOW);
    private static final Habitat WINDSWEPT_HILLS = Habitat.biome(Biomes.WINDSWEPT_HILLS);
    private static final Habitat CHERRY_GROVE = Habitat.biome(Biomes.CHERRY_GROVE);
    // individual forest kinds, for crops that fit only some of them.
    private static final Habitat FOREST = Habitat.biome(Biomes.FOREST);
    private static final Habitat BIRCH_FOREST = Habitat.biome(Biomes.BIRCH_FOREST);
    private static final Habitat DARK_FOREST = Habitat.biome(Biomes.DARK_FOREST);
    private static final Habitat FLOWER_FOREST = Habitat.biome(Biomes.FLOWER_FOREST);

    /** Each wild-growing crop → its habitats. Also read through {@link #habitats(ModCrops.Crop)}. */
    private static final Map<ModCrops.Crop, List<Habitat>> HABITATS = new LinkedHashMap<>();

    /**
     * Crops left out here get no biome modification and an empty habitats() list, even though the
     * bootstraps still generate their features. The LinkedHashMap keeps call order, so habitat
     * lookups iterate crops in the order listed.
     */
    public static void init() {
        addWildPlant(ModCrops.LETTUCE, FORESTS);
        addWildPlant(ModCrops.TOMATO, SAVANNAS, JUNGLES);
        addWildPlant(ModCrops.ARUGULA, PLAINS, MEADOW);
        addWildPlant(ModCrops.BROCCOLI, TAIGAS);
        addWildPlant(ModCrops.SOYBEAN, PLAINS, SAVANNAS);
        addWildPlant(ModCrops.SUNFLOWER, SUNFLOWER_PLAINS, PLAINS);
        addWildPlant(ModCrops.BASIL, JUNGLES);
        addWildPlant(ModCrops.SQUASH, JUNGLES, FORESTS);
        addWildPlant(ModCrops.ONION, PLAINS, MEADOW);
        addWildPlant(ModCrops.GARLIC, MEADOW, WINDSWEPT_HILLS, CHERRY_GROVE);
        addWildPlant(ModCrops.CANNABIS, SAVANNAS, MEADOW);
        addWildPlant(ModCrops.TOBACCO, JUNGLES, SAVANNAS);
        addWildPlant(ModCrops.COFFEE, JUNGLES);
        addWildPlant(ModCrops.CHILI, SAVANNAS, BADLANDS);
        addWildPlant(ModCrops.HOP, FOREST, BIRCH_FOREST, DARK_FOREST);
        addWildPlant(ModCrops.YERBA_MATE, JUNGLES, FOREST);
        addWildPlant(ModCrops.CORN, PLAINS, SUNFLOWER_PLAINS, SAVANNAS);
        addWildPlant(ModCrops.BEAN, PLAINS, FOREST, FLOWER_FOREST);
        addWildPlant(ModCrops.CLOVER, PLAINS, MEADOW, FLOWER_FOREST);
        addWildPlant(ModCrops.RYE, PLAINS, TAIGAS, WINDSWEPT_HILLS);
    }

    /**
     * At least one habitat is required, because habitats[0] throws on an empty array. The
     * selectors are OR-ed, so TOMATO spawns in any biome that is a savanna or a jungle. The
     * feature is referenced only by placedKey, so it spawns only if data gen produced that placed
     * feature.
     */
    private static void addWildPlant(ModCrops.Crop crop, Habitat... habitats) {
        HABITATS.put(crop, List.of(habitats));
        // List.of(habitats) above copies the array into an immutable list, so habitats() callers
        // cannot alter the table.
        Predicate<BiomeSelectionContext> biomes = habitats[0].biomes();
        for (int i = 1; i < habitats.length; i++) biomes = biomes.or(habitats[i].biomes());
        BiomeModifications.addFeature(biomes, GenerationStep.Decoration.VEGETAL_DECORATION, placedKey(crop));
    }

    /**
     * The result is empty for unknown crops or before init(), never null.
     */
    public static List<Habitat> habitats(ModCrops.Crop crop) {
        return HABITATS.getOrDefault(crop, List.of());
    }

    /** Where a crop wild-grows: a biome predicate plus its translated display name. */
    public record Habitat(Predicate<BiomeSelectionContext> biomes, Component name) {
        /**
         * The name becomes a key such as habitat.regenerative_agriculture.forests.
         */
        static Habitat tag(TagKey<Biome> tag, String name) {
            return new Habitat(BiomeSelectors.tag(tag),
                    Component.translatable("habitat.regenerative_agriculture." + name));
        }

        /**
         * makeDescriptionId joins the prefix and the id, so minecraft:plains becomes
         * biome.minecraft.plains, the key the game already translates.
         */
        static Habitat biome(ResourceKey<Biome> biome) {
            return new Habitat(BiomeSelectors.includeByKey(biome),
                    Component.translatable(Util.makeDescriptionId("biome", biome.identifier())));
        }
    }

    // -- Registry keys -----------------------------------------------------------
    public static ResourceKey<Feature> featureKey(ModCrops.Crop crop) {
        // The configured feature is named wild_ followed by crop.name(). The key is rebuilt on
        // every call and matched by value, so bootstrapPlacedFeatures finds what bootstrapFeatures
        // registered.
        return ResourceKey.create(Registries.CONFIGURED_FEATURE, RegenerativeAgriculture.id("wild_" + crop.name()));
    }

    public static ResourceKey<PlacedFeature> placedKey(ModCrops.Crop crop) {
        // The placed feature is named patch_wild_ plus crop.name(), and this is the key
        // addWildPlant hands to the biome modification.
        return ResourceKey.create(Registries.PLACED_FEATURE, RegenerativeAgriculture.id("patch_wild_" + crop.name()));
    }

    // -- Bootstrap (data gen) ----------------------------------------------------
    public static void bootstrapFeatures(BootstrapContext<Feature> context) {
        // Each configured feature places one block: BlockStateProvider.of uses the wild plant's
        // default state.
        for (ModCrops.Crop crop : ModCrops.ALL) {
            context.register(featureKey(crop),
                    new SimpleBlockFeature(BlockStateProvider.of(crop.wildPlant())));
        }
    }

    public static void bootstrapPlacedFeatures(BootstrapContext<PlacedFeature> context) {
        // getOrThrow below fails unless bootstrapFeatures registered the same keys in this
        // data-gen run.
        HolderGetter<Feature> features = context.lookup(Registries.CONFIGURED_FEATURE);
        for (ModCrops.Crop crop : ModCrops.ALL) {
            // The modifiers apply in order. A chunk passes the rarity roll about once in 24
            // (RARITY), one random column is picked and moved to the surface heightmap, and the
            // biome check applies to that centre. The centre is then copied 12 times, and each
            // copy is shifted by a triangular offset set by 4 and 2. Only copies in air where the
            // plant would survive are kept, so a chunk averages 12/24 = 0.5 attempts, and fewer of
            // them succeed.
            PlacementUtils.register(context, placedKey(crop),
                    features.getOrThrow(featureKey(crop)),
                    RarityFilter.onAverageOnceEvery(RARITY),
                    InSquarePlacement.spread(),
                    PlacementUtils.HEIGHTMAP,
                    BiomeFilter.biome(),
                    CountPlacement.of(TRIES_PER_PATCH),
                    OffsetPlacement.ofTriangle(4, 2),
                    BlockPredicateFilter.forPredicate(BlockPredicate.allOf(
                            BlockPredicate.ONLY_IN_AIR_PREDICATE,
                            BlockPredicate.wouldSurvive(crop.wildPlant()))));
        }
    }
}
