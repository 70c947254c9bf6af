// Stand-in for Minecraft's RecipeBuilder: what recipe builders share: unlock criteria, group, and saving under an id.
package net.minecraft.data.recipes;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.triggers.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.ItemLike;

public abstract class RecipeBuilder<B extends RecipeBuilder<B>> {
    protected final RecipeCategory category;
    protected final Item result;
    protected final int count;
    protected final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
    protected String group = "";

    protected RecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        this.category = category;
        this.result = result.asItem();
        this.count = count;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B unlockedBy(String name, Criterion<?> criterion) {
        criteria.put(name, criterion);
        return self();
    }

    public B group(String group) {
        this.group = group == null ? "" : group;
        return self();
    }

    /** Saves under the result item's id. */
    public void save(RecipeOutput output) {
        save(output, ResourceKey.create(Registries.RECIPE, BuiltInRegistries.ITEM.getKey(result)));
    }

    /** Saves under the given id (a bare name takes the default namespace). */
    public void save(RecipeOutput output, String name) {
        save(output, ResourceKey.create(Registries.RECIPE, Identifier.parse(name)));
    }

    public void save(RecipeOutput output, ResourceKey<Recipe<?>> key) {
        if (criteria.isEmpty()) {
            throw new IllegalStateException("No way of obtaining recipe " + key.identifier());
        }
        Recipe<?> recipe = build(key);
        // The unlock advancement: met by any one of the criteria.
        Identifier advancementId = key.identifier().withPrefix("recipes/" + category.getFolderName() + "/");
        var advancement = output.advancement();
        criteria.forEach(advancement::addCriterion);
        advancement.requirements(List.of(List.copyOf(criteria.keySet())));
        AdvancementHolder holder = advancement.build(advancementId);
        output.accept(key, recipe, holder);
    }

    /** The recipe, after checking the builder is complete. */
    protected abstract Recipe<?> build(ResourceKey<Recipe<?>> key);
}
