// Stand-in for Minecraft's BonusLevelTableCondition: passes with the chance the table gives for the tool's enchantment level.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.List;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.loot.LootContext;

/** The stand-in's loot context carries no tool, so the chance is the table's first (level 0) value. */
public record BonusLevelTableCondition(Identifier enchantment, List<Float> values) implements LootItemCondition {

    public static LootItemCondition.Builder bonusLevelFlatChance(Identifier enchantment, float... values) {
        Float[] boxed = new Float[values.length];
        for (int i = 0; i < values.length; i++) boxed[i] = values[i];
        return () -> new BonusLevelTableCondition(enchantment, List.of(boxed));
    }

    @Override
    public boolean test(LootContext context) {
        return context.getRandom().nextFloat() < values.getFirst();
    }
}
