// Stand-in for Minecraft's DataProvider: one generator of data files, run by the data generator.
package net.minecraft.data;

import java.util.concurrent.CompletableFuture;

public interface DataProvider {
    /** Generates this provider's entries; the stand-in keeps them on the provider for the host to write. */
    CompletableFuture<?> run(CachedOutput output);

    String getName();
}
