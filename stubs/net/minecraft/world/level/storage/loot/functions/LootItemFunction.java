// Stand-in for Minecraft's LootItemFunction: changes the stack a loot entry drops.
package net.minecraft.world.level.storage.loot.functions;

import java.util.function.BiFunction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemFunction extends BiFunction<ItemStack, LootContext, ItemStack> {

    @FunctionalInterface
    interface Builder {
        LootItemFunction build();
    }
}
