// Stand-in for Fabric API's BiomeModifications: records the features added to the biomes a predicate selects.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public final class BiomeModifications {
    private static final List<FeatureAddition> FEATURE_ADDITIONS = new ArrayList<>();

    private BiomeModifications() {}

    /** One addFeature call: the placed feature goes into every selected biome, in that decoration step. */
    public record FeatureAddition(Predicate<BiomeSelectionContext> selector, GenerationStep.Decoration step,
                                  ResourceKey<PlacedFeature> placedFeature) {}

    public static void addFeature(Predicate<BiomeSelectionContext> selector, GenerationStep.Decoration step,
                                  ResourceKey<PlacedFeature> placedFeatureKey) {
        FEATURE_ADDITIONS.add(new FeatureAddition(selector, step, placedFeatureKey));
    }

    /** The additions recorded so far, in call order; the host applies them when it builds biomes. */
    public static List<FeatureAddition> featureAdditions() {
        return Collections.unmodifiableList(FEATURE_ADDITIONS);
    }

    /** Adds each recorded feature to the biomes its selector picks, asked with the biome's key and tags. */
    public static void apply(Registry<Biome> biomes) {
        biomes.listElements().forEach(biome -> {
            BiomeSelectionContext context = new BiomeSelectionContext() {
                @Override
                public ResourceKey<Biome> getBiomeKey() {
                    return biome.key();
                }

                @Override
                public Biome getBiome() {
                    return biome.value();
                }

                @Override
                public boolean hasTag(TagKey<Biome> tag) {
                    return biome.is(tag);
                }
            };
            for (FeatureAddition addition : FEATURE_ADDITIONS) {
                if (addition.selector().test(context)) {
                    biome.value().features.computeIfAbsent(addition.step(), step -> new ArrayList<>()).add(addition.placedFeature());
                }
            }
        });
    }
}
