// Stand-in for Fabric API's DataGeneratorEntrypoint: the "fabric-datagen" entrypoint that adds a mod's data providers.
package net.fabricmc.fabric.api.datagen.v1;

import net.minecraft.core.RegistrySetBuilder;

public interface DataGeneratorEntrypoint {
    void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator);

    /** Adds the registries whose bootstraps the providers read; called before onInitializeDataGenerator. */
    default void buildRegistry(RegistrySetBuilder registryBuilder) {}
}
