// Stand-in for Minecraft's ShapelessRecipe: crafting ingredients in any slots of the grid.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public record ShapelessRecipe(String group, CraftingBookCategory category, ItemStack result, List<Ingredient> ingredients)
        implements Recipe<Object> {}
