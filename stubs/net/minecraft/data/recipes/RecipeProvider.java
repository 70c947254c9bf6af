// Stand-in for Minecraft's RecipeProvider: the recipe helpers a provider's buildRecipes calls, saving into bootstrap contexts.
package net.minecraft.data.recipes;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.predicates.ItemPredicate;
import net.minecraft.advancements.triggers.Criterion;
import net.minecraft.advancements.triggers.InventoryChangeTrigger;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.CookingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.ItemLike;

public abstract class RecipeProvider {
    /** The parent of every recipe unlock advancement. */
    private static final Identifier RECIPES_ROOT = Identifier.withDefaultNamespace("recipes/root");

    protected final HolderGetter<Item> items;
    protected final RecipeOutput output;

    protected RecipeProvider(BootstrapContext<Recipe<?>> recipes, BootstrapContext<Advancement> advancements) {
        this.items = recipes.lookup(Registries.ITEM);
        this.output = new RecipeOutput() {
            @Override
            public void accept(ResourceKey<Recipe<?>> key, Recipe<?> recipe, AdvancementHolder advancement) {
                // Recipes and their unlock advancements are registered into the two bootstrap
                // contexts, so they exist in the registries at run time, whereas the game's
                // RecipeOutput writes them out as JSON data files.
                recipes.register(key, recipe);
                advancements.register(ResourceKey.create(Registries.ADVANCEMENT, advancement.id()), advancement.value());
            }

            @Override
            public Advancement.Builder advancement() {
                return Advancement.Builder.advancement().parent(RECIPES_ROOT);
            }
        };
    }

    /** Saves every recipe of this provider to {@link #output}. */
    public abstract void buildRecipes();

    protected ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result) {
        return shaped(category, result, 1);
    }

    protected ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result, int count) {
        return ShapedRecipeBuilder.shaped(category, result, count);
    }

    protected ShapelessRecipeBuilder shapeless(RecipeCategory category, ItemLike result) {
        return shapeless(category, result, 1);
    }

    protected ShapelessRecipeBuilder shapeless(RecipeCategory category, ItemLike result, int count) {
        return ShapelessRecipeBuilder.shapeless(category, result, count);
    }

    /** A cooking recipe of the given kind, saved as {@code <result>_from_<type>}. */
    protected <T extends AbstractCookingRecipe> void simpleCookingRecipe(String type, AbstractCookingRecipe.Factory<T> factory,
                                                                        int cookingTime, ItemLike input, ItemLike result,
                                                                        float experience) {
        SimpleCookingRecipeBuilder.generic(Ingredient.of(input), RecipeCategory.FOOD, CookingBookCategory.FOOD, result,
                        experience, cookingTime, factory)
                .unlockedBy(getHasName(input), has(input))
                .save(output, getItemName(result) + "_from_" + type);
    }

    /** Met once the player holds the item. */
    protected Criterion<InventoryChangeTrigger.TriggerInstance> has(ItemLike item) {
        return InventoryChangeTrigger.TriggerInstance.hasItems(ItemPredicate.Builder.item().of(items, item));
    }

    protected static String getHasName(ItemLike item) {
        return "has_" + getItemName(item);
    }

    protected static String getItemName(ItemLike item) {
        return BuiltInRegistries.ITEM.getKey(item.asItem()).getPath();
    }
}
