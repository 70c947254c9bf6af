// Stand-in for Minecraft's AbstractCookingRecipe: one input cooked into a result, with experience and cooking time.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

/**
 * Stub holding a cooking recipe's group, book tab, input, result, experience and cooking time as
 * plain fields; it matches and cooks nothing.
 */
public abstract class AbstractCookingRecipe implements Recipe<Object> {
    private final String group;
    private final CookingBookCategory category;
    private final Ingredient input;
    private final ItemStack result;
    private final float experience;
    private final int cookingTime;

    protected AbstractCookingRecipe(String group, CookingBookCategory category, Ingredient input, ItemStack result,
                                    float experience, int cookingTime) {
        this.group = group;
        this.category = category;
        this.input = input;
        this.result = result;
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    @FunctionalInterface
    public interface Factory<T extends AbstractCookingRecipe> {
        T create(String group, CookingBookCategory category, Ingredient input, ItemStack result, float experience,
                 int cookingTime);
    }

    @Override
    public String group() {
        return group;
    }

    public CookingBookCategory category() {
        return category;
    }

    public Ingredient input() {
        return input;
    }

    public ItemStack result() {
        return result;
    }

    public float experience() {
        return experience;
    }

    public int cookingTime() {
        return cookingTime;
    }
}
