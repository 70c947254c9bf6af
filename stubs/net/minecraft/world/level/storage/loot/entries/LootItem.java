// Stand-in for Minecraft's LootItem: a loot entry that drops one of an item.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class LootItem extends LootPoolEntryContainer {
    private final Item item;
    private final List<LootItemFunction> functions;

    private LootItem(Item item, List<LootItemCondition> conditions) {
        this(item, conditions, List.of());
    }

    private LootItem(Item item, List<LootItemCondition> conditions, List<LootItemFunction> functions) {
        super(conditions);
        this.item = item;
        this.functions = List.copyOf(functions);
    }

    public static Builder lootTableItem(ItemLike item) {
        return new Builder(item.asItem());
    }

    public Item item() {
        return item;
    }

    public List<LootItemFunction> functions() {
        return functions;
    }

    @Override
    public void createItemStack(LootContext context, Consumer<ItemStack> output) {
        ItemStack stack = new ItemStack(item);
        for (LootItemFunction function : functions) stack = function.apply(stack, context);
        output.accept(stack);
    }

    /**
     * This builder has no weight or quality setting; Minecraft's LootItem builder has setWeight
     * and setQuality, which the pool uses when picking entries.
     */
    public static class Builder extends LootPoolEntryContainer.Builder<Builder> {
        private final Item item;

        private final List<LootItemFunction> functions = new ArrayList<>();

        Builder(Item item) {
            this.item = item;
        }

        public Builder apply(LootItemFunction.Builder function) {
            functions.add(function.build());
            return this;
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public LootItem build() {
            return new LootItem(item, conditions, functions);
        }
    }
}
