/*
 * Runs only during data generation and writes the mod's data. It adds five providers to one pack:
 * models, block loot, recipes, advancements and world generation. It also registers bootstrap
 * methods for configured and placed features, so their registry entries exist while the providers
 * run.
 */
package io.github.dralanex.regenerativeagriculture.client;

import io.github.dralanex.regenerativeagriculture.client.datagen.ModAdvancementProvider;
import io.github.dralanex.regenerativeagriculture.client.datagen.ModBlockLootProvider;
import io.github.dralanex.regenerativeagriculture.client.datagen.ModModelProvider;
import io.github.dralanex.regenerativeagriculture.client.datagen.ModRecipeProvider;
import io.github.dralanex.regenerativeagriculture.client.datagen.ModWorldGenProvider;
import io.github.dralanex.regenerativeagriculture.worldgen.ModWorldGen;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;

public class RegenerativeAgricultureDataGenerator implements DataGeneratorEntrypoint {

    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
        // All five providers write into this single pack.
        FabricDataGenerator.Pack pack = fabricDataGenerator.createPack();
        pack.addProvider(ModModelProvider::new);
        pack.addProvider(ModBlockLootProvider::new);
        pack.addProvider(ModRecipeProvider::new);
        pack.addProvider(ModAdvancementProvider::new);
        // This provider handles world generation data, alongside the feature entries that
        // buildRegistry supplies.
        pack.addProvider(ModWorldGenProvider::new);
    }

    @Override
    public void buildRegistry(RegistrySetBuilder registryBuilder) {
        // Each bootstrap method fills its registry key: one for configured features, the other for
        // placed features.
        registryBuilder.add(Registries.CONFIGURED_FEATURE, ModWorldGen::bootstrapFeatures);
        registryBuilder.add(Registries.PLACED_FEATURE, ModWorldGen::bootstrapPlacedFeatures);
    }
}
