// Stand-in for Minecraft's CampfireCookingRecipe: a cooking recipe for the campfire.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public class CampfireCookingRecipe extends AbstractCookingRecipe {
    public CampfireCookingRecipe(String group, CookingBookCategory category, Ingredient input, ItemStack result, float experience,
                      int cookingTime) {
        super(group, category, input, result, experience, cookingTime);
    }
}
