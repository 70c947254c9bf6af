// Stand-in for Fabric API's FabricAdvancementProvider: collects the advancements generateAdvancement hands over.
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.GeneratedJson;
import net.minecraft.resources.Identifier;

public abstract class FabricAdvancementProvider implements DataProvider {
    protected final FabricPackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final Map<Identifier, AdvancementHolder> advancements = new LinkedHashMap<>();

    protected FabricAdvancementProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
        this.registries = registries;
    }

    public abstract void generateAdvancement(HolderLookup.Provider registries, Consumer<AdvancementHolder> consumer);

    @Override
    public CompletableFuture<?> run(CachedOutput cachedOutput) {
        return registries.thenAccept(lookup -> {
            advancements.clear();
            generateAdvancement(lookup, holder -> {
                if (advancements.putIfAbsent(holder.id(), holder) != null) {
                    throw new IllegalStateException("Duplicate advancement " + holder.id());
                }
                GeneratedJson.save(cachedOutput, output.getOutputFolder(), "data", "advancement", holder.id(), holder.value());
            });
        });
    }

    @Override
    public String getName() {
        return "Advancements";
    }

    /** The generated advancements by id, in order. */
    public Map<Identifier, AdvancementHolder> advancements() {
        // Fabric API's provider has no such accessor. Here it exposes, read-only, the advancements
        // handed over in the latest run, which run clears first.
        return Collections.unmodifiableMap(advancements);
    }
}
