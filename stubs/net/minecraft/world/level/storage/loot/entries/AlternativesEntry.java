// Stand-in for Minecraft's AlternativesEntry: the first of its children whose conditions hold gives the drop.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * Uses the first child whose conditions hold; Minecraft's version reports a non-last child without
 * conditions as unreachable, but this stub never checks the order of its children.
 */
public class AlternativesEntry extends LootPoolEntryContainer {
    private final List<LootPoolEntryContainer> children;

    private AlternativesEntry(List<LootPoolEntryContainer> children, List<LootItemCondition> conditions) {
        super(conditions);
        this.children = List.copyOf(children);
    }

    public static Builder alternatives(LootPoolEntryContainer.Builder<?>... children) {
        return new Builder(children);
    }

    public List<LootPoolEntryContainer> children() {
        return children;
    }

    @Override
    public boolean canRun(LootContext context) {
        return super.canRun(context) && children.stream().anyMatch(child -> child.canRun(context));
    }

    @Override
    public void createItemStack(LootContext context, Consumer<ItemStack> output) {
        for (LootPoolEntryContainer child : children) {
            if (child.canRun(context)) {
                child.createItemStack(context, output);
                return;
            }
        }
    }

    public static class Builder extends LootPoolEntryContainer.Builder<Builder> {
        private final List<LootPoolEntryContainer> children = new ArrayList<>();

        Builder(LootPoolEntryContainer.Builder<?>... children) {
            for (LootPoolEntryContainer.Builder<?> child : children) this.children.add(child.build());
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public AlternativesEntry build() {
            return new AlternativesEntry(children, conditions);
        }
    }
}
