// Stand-in for Minecraft's HolderLookup: holders of a registry that can be listed, and a provider of such lookups.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> extends HolderGetter<T> {
    Stream<Holder.Reference<T>> listElements();

    default Stream<ResourceKey<T>> listElementIds() {
        return listElements().map(Holder.Reference::key);
    }

    interface RegistryLookup<T> extends HolderLookup<T> {
        ResourceKey<? extends Registry<T>> key();
    }

    interface Provider {
        <T> Optional<? extends RegistryLookup<T>> lookup(ResourceKey<? extends Registry<T>> registryKey);

        default <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<T>> registryKey) {
            return lookup(registryKey).orElseThrow(() -> new IllegalStateException("Registry " + registryKey.identifier() + " not found"));
        }

        /** The holder under a key, looked up in the registry the key belongs to. */
        default <T> Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
            ResourceKey<Registry<T>> registry = ResourceKey.createRegistryKey(key.registry());
            return lookupOrThrow(registry).getOrThrow(key);
        }

        /** A provider over the given lookups; a registry named twice takes the first. */
        static Provider create(Stream<? extends RegistryLookup<?>> lookups) {
            Map<ResourceKey<?>, RegistryLookup<?>> byKey = new LinkedHashMap<>();
            lookups.forEach(lookup -> byKey.putIfAbsent(lookup.key(), lookup));
            List<RegistryLookup<?>> all = List.copyOf(byKey.values());
            return new Provider() {
                @Override
                @SuppressWarnings("unchecked")
                public <T> Optional<RegistryLookup<T>> lookup(ResourceKey<? extends Registry<T>> registryKey) {
                    return Optional.ofNullable((RegistryLookup<T>) byKey.get(registryKey));
                }

                @Override
                public String toString() {
                    return "HolderLookup.Provider" + all.stream().map(RegistryLookup::key).toList();
                }
            };
        }
    }
}
