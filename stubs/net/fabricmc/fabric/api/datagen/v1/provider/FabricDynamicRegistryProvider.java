// Stand-in for Fabric API's FabricDynamicRegistryProvider: collects the dynamic registry entries configure() chooses to write.
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.GeneratedJson;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;

public abstract class FabricDynamicRegistryProvider implements DataProvider {
    protected final FabricPackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private Entries entries = new Entries();

    protected FabricDynamicRegistryProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
        this.registries = registries;
    }

    protected abstract void configure(HolderLookup.Provider registries, Entries entries);

    @Override
    public CompletableFuture<?> run(CachedOutput cachedOutput) {
        return registries.thenAccept(lookup -> {
            entries = new Entries();
            configure(lookup, entries);
            entries.byRegistry.forEach((registry, values) -> values.forEach((id, value) -> GeneratedJson.save(cachedOutput,
                    output.getOutputFolder(), "data", RegistryDataLoader.elementsDirPath(registry), id, value)));
        });
    }

    /** The entries configure() added. */
    public Entries entries() {
        return entries;
    }

    public static final class Entries {
        private final Map<ResourceKey<? extends Registry<?>>, Map<Identifier, Object>> byRegistry = new LinkedHashMap<>();

        private Entries() {}

        /** Every entry of the registry. */
        public <T> void addAll(HolderLookup.RegistryLookup<T> registry) {
            registry.listElements().forEach(this::add);
        }

        /**
         * Entries can be added here only as registry references; Fabric API's Entries can also add
         * a value under a key, or a key looked up in a given registry.
         */
        public <T> void add(Holder.Reference<T> entry) {
            ResourceKey<? extends Registry<?>> registryKey = ResourceKey.createRegistryKey(entry.key().registry());
            Map<Identifier, Object> values = byRegistry.computeIfAbsent(registryKey, key -> new LinkedHashMap<>());
            if (values.putIfAbsent(entry.key().identifier(), entry.value()) != null) {
                throw new IllegalArgumentException("Duplicate entry " + entry.key());
            }
        }

        /** Registry key to the entries added to it, by id, in order. */
        public Map<ResourceKey<? extends Registry<?>>, Map<Identifier, Object>> byRegistry() {
            return Collections.unmodifiableMap(byRegistry);
        }
    }
}
