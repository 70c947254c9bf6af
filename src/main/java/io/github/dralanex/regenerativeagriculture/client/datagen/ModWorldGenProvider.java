package io.github.dralanex.regenerativeagriculture.client.datagen;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricDynamicRegistryProvider;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;

/**
 * Writes the world-gen entries: the wild-plant features and their placed features, as
 * {@link io.github.dralanex.regenerativeagriculture.worldgen.ModWorldGen}'s bootstraps register them
 * through the data generator's registry builder.
 */
public class ModWorldGenProvider extends FabricDynamicRegistryProvider {

    public ModWorldGenProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    @Override
    protected void configure(HolderLookup.Provider registries, Entries entries) {
        // Both registries hold only what the bootstraps registered, so every entry is the mod's.
        entries.addAll(registries.lookupOrThrow(Registries.CONFIGURED_FEATURE));
        entries.addAll(registries.lookupOrThrow(Registries.PLACED_FEATURE));
    }

    @Override
    public String getName() {
        // Label for this provider in data generator logs.
        return "World Gen";
    }
}
