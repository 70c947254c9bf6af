// Stand-in for Minecraft's CommandBuildContext: the registries command arguments may look things up in.
package net.minecraft.commands;

import java.util.Optional;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public interface CommandBuildContext extends HolderLookup.Provider {
    static CommandBuildContext simple(HolderLookup.Provider registries) {
        return new CommandBuildContext() {
            @Override
            public <T> Optional<? extends HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<T>> registryKey) {
                return registries.lookup(registryKey);
            }
        };
    }
}
