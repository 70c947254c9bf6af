// Stand-in for Minecraft's SimpleCookingRecipeBuilder: builds a furnace, smoker or campfire recipe.
package net.minecraft.data.recipes;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.CookingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.ItemLike;

public class SimpleCookingRecipeBuilder extends RecipeBuilder<SimpleCookingRecipeBuilder> {
    private final CookingBookCategory bookCategory;
    private final Ingredient ingredient;
    private final float experience;
    private final int cookingTime;
    private final AbstractCookingRecipe.Factory<?> factory;

    private SimpleCookingRecipeBuilder(RecipeCategory category, CookingBookCategory bookCategory, ItemLike result,
                                       Ingredient ingredient, float experience, int cookingTime,
                                       AbstractCookingRecipe.Factory<?> factory) {
        super(category, result, 1);
        this.bookCategory = bookCategory;
        this.ingredient = ingredient;
        this.experience = experience;
        this.cookingTime = cookingTime;
        this.factory = factory;
    }

    public static <T extends AbstractCookingRecipe> SimpleCookingRecipeBuilder generic(
            Ingredient ingredient, RecipeCategory category, CookingBookCategory bookCategory, ItemLike result,
            float experience, int cookingTime, AbstractCookingRecipe.Factory<T> factory) {
        return new SimpleCookingRecipeBuilder(category, bookCategory, result, ingredient, experience, cookingTime, factory);
    }

    public static SimpleCookingRecipeBuilder smelting(Ingredient ingredient, RecipeCategory category,
                                                      CookingBookCategory bookCategory, ItemLike result,
                                                      float experience, int cookingTime) {
        return generic(ingredient, category, bookCategory, result, experience, cookingTime, SmeltingRecipe::new);
    }

    @Override
    protected Recipe<?> build(ResourceKey<Recipe<?>> id) {
        return factory.create(group, bookCategory, ingredient, new ItemStack(result, count), experience, cookingTime);
    }
}
