// Stand-in for Minecraft's ItemUtils: helpers for items that turn into others, such as filling a container.
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

public final class ItemUtils {
    private ItemUtils() {}

    /**
     * One of the held stack becomes the filled item. A single item is swapped for it; from a
     * larger stack one is used and the filled item goes to the inventory (or drops). Creative
     * players keep the empty item and get the filled one only if they have none yet.
     */
    public static ItemStack createFilledResult(ItemStack emptyStack, Player player, ItemStack filledStack) {
        if (player.getAbilities().instabuild) {
            if (!player.getInventory().contains(filledStack)) {
                player.getInventory().add(filledStack);
            }
            return emptyStack;
        }
        emptyStack.consume(1, player);
        if (emptyStack.isEmpty()) {
            return filledStack;
        }
        if (!player.getInventory().add(filledStack)) {
            player.drop(filledStack, false);
        }
        return emptyStack;
    }
}
