// Stand-in for Minecraft's RegistrySetBuilder: registries filled by bootstrap functions, built on top of existing ones.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;

public class RegistrySetBuilder {
    private final List<Entry<?>> entries = new ArrayList<>();

    @FunctionalInterface
    public interface RegistryBootstrap<T> {
        void run(BootstrapContext<T> context);
    }

    private record Entry<T>(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {}

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        entries.add(new Entry<>(key, bootstrap));
        return this;
    }

    /** The keys of the registries this builder fills, in the order they were added. */
    public List<ResourceKey<? extends Registry<?>>> getEntryKeys() {
        List<ResourceKey<? extends Registry<?>>> keys = new ArrayList<>();
        for (Entry<?> entry : entries) keys.add(entry.key());
        return keys;
    }

    /**
     * Runs the bootstraps in the order they were added, each into a fresh registry. A bootstrap
     * looks up the registries built before it, then those of {@code base}.
     */
    public HolderLookup.Provider build(HolderLookup.Provider base) {
        Map<ResourceKey<?>, Registry<?>> built = new LinkedHashMap<>();
        HolderLookup.Provider lookups = new HolderLookup.Provider() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> Optional<? extends HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<T>> registryKey) {
                Registry<T> registry = (Registry<T>) built.get(registryKey);
                return registry != null ? Optional.of(registry) : base.lookup(registryKey);
            }
        };
        for (Entry<?> entry : entries) {
            built.put(entry.key(), run(entry, lookups));
        }
        return lookups;
    }

    private static <T> Registry<T> run(Entry<T> entry, HolderLookup.Provider lookups) {
        Registry<T> registry = new Registry<>(entry.key());
        entry.bootstrap().run(new BootstrapContext<>() {
            @Override
            public Holder.Reference<T> register(ResourceKey<T> key, T value) {
                return registry.add(key, value);
            }

            @Override
            public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<S>> registryKey) {
                return lookups.lookupOrThrow(registryKey);
            }
        });
        return registry;
    }
}
