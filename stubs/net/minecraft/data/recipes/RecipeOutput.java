// Stand-in for Minecraft's RecipeOutput: where recipe builders save a recipe and its unlock advancement.
package net.minecraft.data.recipes;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.Recipe;

public interface RecipeOutput {
    void accept(ResourceKey<Recipe<?>> key, Recipe<?> recipe, AdvancementHolder advancement);

    /** A fresh builder for a recipe's unlock advancement. */
    Advancement.Builder advancement();
}
