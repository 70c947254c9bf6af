// Stand-in for Minecraft's UseRemainder: what is left in the hand once an item is used up, such as a bowl.
package net.minecraft.world.item.component;

import net.minecraft.world.item.ItemStack;

public record UseRemainder(ItemStack convertInto) {
}
