// Stand-in for Minecraft's SetItemCountFunction: sets the dropped count to a uniform roll between two bounds.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public record SetItemCountFunction(int min, int max) implements LootItemFunction {

    public static LootItemFunction.Builder setCount(int min, int max) {
        return () -> new SetItemCountFunction(min, max);
    }

    @Override
    public ItemStack apply(ItemStack stack, LootContext context) {
        stack.setCount(min + context.getRandom().nextInt(max - min + 1));
        return stack;
    }
}
