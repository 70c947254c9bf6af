// Stand-in for Minecraft's LootPoolEntryContainer: one choice in a loot pool, with its own conditions.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootPoolEntryContainer {
    protected final List<LootItemCondition> conditions;

    protected LootPoolEntryContainer(List<LootItemCondition> conditions) {
        this.conditions = List.copyOf(conditions);
    }

    public List<LootItemCondition> conditions() {
        return conditions;
    }

    public boolean canRun(LootContext context) {
        return conditions.stream().allMatch(condition -> condition.test(context));
    }

    /** Hands the entry's drop to the output. */
    public abstract void createItemStack(LootContext context, Consumer<ItemStack> output);

    public abstract static class Builder<T extends Builder<T>> {
        protected final List<LootItemCondition> conditions = new ArrayList<>();

        protected abstract T getThis();

        public T when(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return getThis();
        }

        public abstract LootPoolEntryContainer build();
    }
}
