// Stand-in for Minecraft's SmeltingRecipe: a cooking recipe for the furnace.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public class SmeltingRecipe extends AbstractCookingRecipe {
    public SmeltingRecipe(String group, CookingBookCategory category, Ingredient input, ItemStack result, float experience,
                      int cookingTime) {
        super(group, category, input, result, experience, cookingTime);
    }
}
