// Stand-in for Minecraft's LootTable: pools of entries, each rolled on its own to make the drops.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());

    private final List<LootPool> pools;

    private LootTable(List<LootPool> pools) {
        this.pools = List.copyOf(pools);
    }

    public static Builder lootTable() {
        return new Builder();
    }

    public List<LootPool> pools() {
        return pools;
    }

    /** Rolls every pool in order, handing each stack made to the consumer. */
    public void getRandomItems(LootContext context, Consumer<ItemStack> output) {
        for (LootPool pool : pools) {
            pool.addRandomItems(context, output);
        }
    }

    public List<ItemStack> getRandomItems(LootContext context) {
        List<ItemStack> items = new ArrayList<>();
        getRandomItems(context, items::add);
        return items;
    }

    public static class Builder {
        private final List<LootPool> pools = new ArrayList<>();

        public Builder withPool(LootPool.Builder pool) {
            pools.add(pool.build());
            return this;
        }

        public List<LootPool> pools() {
            return pools;
        }

        public LootTable build() {
            return new LootTable(pools);
        }
    }
}
