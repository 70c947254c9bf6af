// Stand-in for Minecraft's SmokingRecipe: a cooking recipe for the smoker.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public class SmokingRecipe extends AbstractCookingRecipe {
    public SmokingRecipe(String group, CookingBookCategory category, Ingredient input, ItemStack result, float experience,
                      int cookingTime) {
        super(group, category, input, result, experience, cookingTime);
    }
}
