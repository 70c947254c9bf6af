// Stand-in for Minecraft's ShapedRecipe: a crafting grid pattern whose symbols stand for ingredients.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Map;
import net.minecraft.world.item.ItemStack;

public record ShapedRecipe(String group, CraftingBookCategory category, List<String> pattern,
                           Map<Character, Ingredient> key, ItemStack result, boolean showNotification)
        implements Recipe<Object> {}
