// Stand-in for Minecraft's RegistryAccess: the registries a level or server holds, looked up by registry key.
package net.minecraft.core;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    /** No registries at all. */
    RegistryAccess EMPTY = new ImmutableRegistryAccess(java.util.List.of());

    @Override
    <T> Optional<Registry<T>> lookup(ResourceKey<? extends Registry<T>> registryKey);

    @Override
    default <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<T>> registryKey) {
        return lookup(registryKey).orElseThrow(() -> new IllegalStateException("Missing registry: " + registryKey.identifier()));
    }

    Stream<Registry<?>> registries();

    /** A registry access over a fixed set of registries. */
    final class ImmutableRegistryAccess implements RegistryAccess {
        private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();

        public ImmutableRegistryAccess(Collection<? extends Registry<?>> registries) {
            // A repeated registry key keeps the first registry, while Minecraft's
            // ImmutableRegistryAccess collects into an unmodifiable map, which throws on a
            // repeated key.
            for (Registry<?> registry : registries) this.registries.putIfAbsent(registry.key(), registry);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> Optional<Registry<T>> lookup(ResourceKey<? extends Registry<T>> registryKey) {
            return Optional.ofNullable((Registry<T>) registries.get(registryKey));
        }

        @Override
        public Stream<Registry<?>> registries() {
            return registries.values().stream();
        }
    }
}
