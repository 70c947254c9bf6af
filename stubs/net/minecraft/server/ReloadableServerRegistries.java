// Stand-in for Minecraft's ReloadableServerRegistries: the server's data-driven entries that reload, here its loot tables.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;

public final class ReloadableServerRegistries {
    private ReloadableServerRegistries() {}

    /** The loaded loot tables by key, starting with the built-in tables the stand-in holds. */
    public static class Holder {
        private final Map<ResourceKey<LootTable>, LootTable> lootTables = new LinkedHashMap<>();
        private final Map<ResourceKey<LootTable>, LootTable.Builder> builtIn = new LinkedHashMap<>();
        private final Supplier<HolderLookup.Provider> registries;

        /** Leaves drop sticks (2 %), oak leaves apples too (0.5 %); the vine drops only to shears, here none. */
        public Holder(Supplier<HolderLookup.Provider> registries) {
            this.registries = registries;
            builtIn.put(BuiltInLootTables.CHICKEN_LAY, LootTable.lootTable()
                    .withPool(LootPool.lootPool().add(LootItem.lootTableItem(Items.EGG))));
            for (Block leaves : List.of(Blocks.OAK_LEAVES, Blocks.JUNGLE_LEAVES, Blocks.ACACIA_LEAVES, Blocks.CHERRY_LEAVES)) {
                LootTable.Builder table = LootTable.lootTable().withPool(LootPool.lootPool()
                        .add(LootItem.lootTableItem(Items.STICK).apply(SetItemCountFunction.setCount(1, 2)))
                        .when(LootItemRandomChanceCondition.randomChance(0.02F)));
                if (leaves == Blocks.OAK_LEAVES) {
                    table.withPool(LootPool.lootPool().add(LootItem.lootTableItem(Items.APPLE))
                            .when(LootItemRandomChanceCondition.randomChance(0.005F)));
                }
                builtIn.put(leaves.getLootTable().orElseThrow(), table);
            }
            builtIn.put(Blocks.VINE.getLootTable().orElseThrow(), LootTable.lootTable());
        }

        /** Loads the built-in tables once, each builder passed through LootTableEvents.MODIFY first. */
        private void load() {
            builtIn.forEach((key, table) -> {
                LootTableEvents.MODIFY.invoker().modifyLootTable(key, table, LootTableSource.VANILLA, registries.get());
                lootTables.put(key, table.build());
            });
            builtIn.clear();
        }

        /** The table under the key; the empty table for a key with none. */
        public LootTable getLootTable(ResourceKey<LootTable> key) {
            load();
            return lootTables.getOrDefault(key, LootTable.EMPTY);
        }

        /** Sets (or replaces) the table under the key. */
        public void setLootTable(ResourceKey<LootTable> key, LootTable table) {
            load();
            lootTables.put(key, table);
        }

        public Map<ResourceKey<LootTable>, LootTable> lootTables() {
            load();
            return lootTables;
        }
    }
}
