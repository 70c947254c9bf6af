// Stand-in for Fabric API's DynamicRegistries: declares a mod's data-driven registry, loaded from data files when a server starts.
package net.fabricmc.fabric.api.event.registry;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;

public final class DynamicRegistries {
    private DynamicRegistries() {
    }

    public static <T> void register(ResourceKey<? extends Registry<T>> key, Codec<T> codec) {
        for (RegistryDataLoader.RegistryData<?> data : RegistryDataLoader.WORLDGEN_REGISTRIES) {
            if (data.key().equals(key)) {
                throw new IllegalArgumentException("Dynamic registry " + key.identifier() + " is already registered");
            }
        }
        RegistryDataLoader.WORLDGEN_REGISTRIES.add(new RegistryDataLoader.RegistryData<>(key, codec));
    }

    /** Also sent to clients; in the in-process host the client reads the server's registries. */
    public static <T> void registerSynced(ResourceKey<? extends Registry<T>> key, Codec<T> codec, SyncOption... options) {
        register(key, codec);
    }

    public static <T> void registerSynced(ResourceKey<? extends Registry<T>> key, Codec<T> dataCodec, Codec<T> networkCodec,
                                          SyncOption... options) {
        register(key, dataCodec);
    }

    public enum SyncOption {
        SKIP_WHEN_EMPTY
    }
}
