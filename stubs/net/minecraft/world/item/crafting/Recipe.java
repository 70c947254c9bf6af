// Stand-in for Minecraft's Recipe: a recipe registered under Registries.RECIPE; each kind holds its own data.
package net.minecraft.world.item.crafting;

public interface Recipe<T> {
    String group();
}
