// Stand-in for Minecraft's ShapelessRecipeBuilder: collects the ingredients of a shapeless recipe.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.ItemLike;

public class ShapelessRecipeBuilder extends RecipeBuilder<ShapelessRecipeBuilder> {
    private final List<Ingredient> ingredients = new ArrayList<>();

    public ShapelessRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        super(category, result, count);
    }

    public static ShapelessRecipeBuilder shapeless(RecipeCategory category, ItemLike result, int count) {
        return new ShapelessRecipeBuilder(category, result, count);
    }

    public ShapelessRecipeBuilder requires(ItemLike item) {
        return requires(item, 1);
    }

    public ShapelessRecipeBuilder requires(ItemLike item, int quantity) {
        for (int i = 0; i < quantity; i++) ingredients.add(Ingredient.of(item));
        return this;
    }

    public ShapelessRecipeBuilder requires(TagKey<Item> tag) {
        ingredients.add(Ingredient.of(tag));
        return this;
    }

    @Override
    protected Recipe<?> build(ResourceKey<Recipe<?>> id) {
        if (ingredients.isEmpty() || ingredients.size() > 9) {
            throw new IllegalStateException("Shapeless recipe " + id.identifier() + " needs 1 to 9 ingredients, has " + ingredients.size());
        }
        // Only TOOLS maps to EQUIPMENT here and every other category to MISC, whereas the game
        // also maps COMBAT to EQUIPMENT, BUILDING_BLOCKS to BUILDING and REDSTONE to REDSTONE.
        return new ShapelessRecipe(group, category == RecipeCategory.TOOLS ? CraftingBookCategory.EQUIPMENT : CraftingBookCategory.MISC,
                new ItemStack(result, count), List.copyOf(ingredients));
    }
}
