// Stand-in for Fabric API's FabricDataGenerator: a mod's packs of data providers, run against the generation registries.
package net.fabricmc.fabric.api.datagen.v1;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;

/**
 * The host makes one per mod, passes {@link #registryBuilder()} to the entrypoint's buildRegistry,
 * calls onInitializeDataGenerator, then {@link #run}.
 */
public final class FabricDataGenerator {
    private final String modId;
    private final Path outputFolder;
    private final RegistrySetBuilder registryBuilder = new RegistrySetBuilder();
    private final CompletableFuture<HolderLookup.Provider> registries = new CompletableFuture<>();
    private final List<DataProvider> providers = new ArrayList<>();

    public FabricDataGenerator(String modId, Path outputFolder) {
        this.modId = modId;
        this.outputFolder = outputFolder;
    }

    public String getModId() {
        return modId;
    }

    public RegistrySetBuilder registryBuilder() {
        return registryBuilder;
    }

    /**
     * Only the mod's main pack can be made here; Fabric API's class can also make a built-in
     * resource pack through createBuiltinResourcePack.
     */
    public Pack createPack() {
        return new Pack(new FabricPackOutput(modId, outputFolder));
    }

    /** Every provider added to any pack, in order. */
    public List<DataProvider> providers() {
        return Collections.unmodifiableList(providers);
    }

    /** Builds the registries (built-in ones plus the bootstrapped ones) and runs every provider in order. */
    public void run(CachedOutput output) {
        registries.complete(registryBuilder.build(HolderLookup.Provider.create(builtInRegistries())));
        for (DataProvider provider : providers) {
            provider.run(output).join();
        }
    }

    private static Stream<Registry<?>> builtInRegistries() {
        List<Registry<?>> all = new ArrayList<>();
        for (Field field : BuiltInRegistries.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && Registry.class.isAssignableFrom(field.getType())) {
                try {
                    all.add((Registry<?>) field.get(null));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return all.stream();
    }

    public final class Pack {
        private final FabricPackOutput output;

        private Pack(FabricPackOutput output) {
            this.output = output;
        }

        public <T extends DataProvider> T addProvider(Factory<T> factory) {
            T provider = factory.create(output);
            providers.add(provider);
            return provider;
        }

        public <T extends DataProvider> T addProvider(RegistryDependentFactory<T> factory) {
            T provider = factory.create(output, registries);
            providers.add(provider);
            return provider;
        }

        @FunctionalInterface
        public interface Factory<T extends DataProvider> {
            T create(FabricPackOutput output);
        }

        @FunctionalInterface
        public interface RegistryDependentFactory<T extends DataProvider> {
            T create(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries);
        }
    }
}
