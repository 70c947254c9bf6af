// Stand-in for Minecraft's ApplyBonusCount: adds a binomial bonus to the count, more rounds with the named enchantment.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

/**
 * Rolls {@code extraRounds} (plus the tool's level of the enchantment) times, each adding one with
 * the given probability. The stand-in's loot context carries no tool, so the level counts as 0.
 */
public record ApplyBonusCount(Identifier enchantment, int extraRounds, float probability) implements LootItemFunction {

    public static LootItemFunction.Builder addBonusBinomialDistributionCount(Identifier enchantment, float probability, int extraRounds) {
        return () -> new ApplyBonusCount(enchantment, extraRounds, probability);
    }

    @Override
    public ItemStack apply(ItemStack stack, LootContext context) {
        int bonus = 0;
        for (int i = 0; i < extraRounds; i++) {
            if (context.getRandom().nextFloat() < probability) bonus++;
        }
        stack.setCount(stack.getCount() + bonus);
        return stack;
    }
}
