// Stand-in for Fabric API's FabricRecipeProvider: runs a recipe provider, keeping its recipes and unlock advancements under the mod's namespace.
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.advancements.Advancement;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.GeneratedJson;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.Recipe;

public abstract class FabricRecipeProvider implements DataProvider {
    protected final FabricPackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private Registry<Recipe<?>> recipes = new Registry<>(Registries.RECIPE);
    private Registry<Advancement> advancements = new Registry<>(Registries.ADVANCEMENT);

    protected FabricRecipeProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
        this.registries = registries;
    }

    /**
     * Here the provider gets one BootstrapContext for recipes and one for advancements; Fabric API
     * passes a RecipeOutput instead.
     */
    protected abstract RecipeProvider createRecipeProvider(HolderLookup.Provider registries,
                                                           BootstrapContext<Recipe<?>> recipes,
                                                           BootstrapContext<Advancement> advancements);

    @Override
    public CompletableFuture<?> run(CachedOutput cachedOutput) {
        return registries.thenAccept(lookup -> {
            recipes = new Registry<>(Registries.RECIPE);
            advancements = new Registry<>(Registries.ADVANCEMENT);
            createRecipeProvider(lookup, context(recipes, lookup), context(advancements, lookup)).buildRecipes();
            for (Registry<?> registry : List.of(recipes, advancements)) {
                registry.listElements().forEach(entry -> GeneratedJson.save(cachedOutput, output.getOutputFolder(), "data",
                        registry.key().identifier().getPath(), entry.key().identifier(), entry.value()));
            }
        });
    }

    /** Registers into the registry, moving each id into the mod's namespace; a repeated id fails. */
    private <T> BootstrapContext<T> context(Registry<T> registry, HolderLookup.Provider lookup) {
        return new BootstrapContext<>() {
            @Override
            public Holder.Reference<T> register(ResourceKey<T> key, T value) {
                Identifier id = Identifier.fromNamespaceAndPath(output.getModId(), key.identifier().getPath());
                return registry.add(ResourceKey.create(registry.key(), id), value);
            }

            @Override
            public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<S>> registryKey) {
                return lookup.lookupOrThrow(registryKey);
            }
        };
    }

    /** The generated recipes. */
    public Registry<Recipe<?>> recipes() {
        return recipes;
    }

    /** The generated unlock advancements. */
    public Registry<Advancement> advancements() {
        return advancements;
    }
}
