// Stand-in for Minecraft's LootPool: entries rolled a fixed number of times when all the pool's conditions hold.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class LootPool {
    private final List<LootPoolEntryContainer> entries;
    private final List<LootItemCondition> conditions;
    private final int rolls;

    private LootPool(List<LootPoolEntryContainer> entries, List<LootItemCondition> conditions, int rolls) {
        this.entries = List.copyOf(entries);
        this.conditions = List.copyOf(conditions);
        this.rolls = rolls;
    }

    public static Builder lootPool() {
        return new Builder();
    }

    public List<LootPoolEntryContainer> entries() {
        return entries;
    }

    public List<LootItemCondition> conditions() {
        return conditions;
    }

    public int rolls() {
        return rolls;
    }

    /** When every condition holds, each roll: one of the entries whose own conditions hold gives its drop. */
    public void addRandomItems(LootContext context, Consumer<ItemStack> output) {
        for (LootItemCondition condition : conditions) {
            if (!condition.test(context)) {
                return;
            }
        }
        for (int roll = 0; roll < rolls; roll++) {
            List<LootPoolEntryContainer> usable = entries.stream().filter(entry -> entry.canRun(context)).toList();
            if (!usable.isEmpty()) {
                // Every usable entry is equally likely here; Minecraft's LootPool weighs entries
                // by weight and quality, and its roll count is a number provider rather than a
                // fixed int.
                usable.get(context.getRandom().nextInt(usable.size())).createItemStack(context, output);
            }
        }
    }

    public static class Builder {
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();
        private final List<LootItemCondition> conditions = new ArrayList<>();
        private int rolls = 1;

        public Builder setRolls(int rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder add(LootPoolEntryContainer.Builder<?> entry) {
            entries.add(entry.build());
            return this;
        }

        public Builder when(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return this;
        }

        public LootPool build() {
            return new LootPool(entries, conditions, rolls);
        }
    }
}
