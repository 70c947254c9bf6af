// Stand-in for Minecraft's ReloadableServerRegistries: the server's data-driven entries that reload, here its loot tables.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;

public final class ReloadableServerRegistries {
    private ReloadableServerRegistries() {}

    /** The loaded loot tables by key, starting with the built-in tables the stand-in holds. */
    public static class Holder {
        private final Map<ResourceKey<LootTable>, LootTable> lootTables = new LinkedHashMap<>();

        public Holder() {
            lootTables.put(BuiltInLootTables.CHICKEN_LAY, LootTable.lootTable()
                    .withPool(LootPool.lootPool().add(LootItem.lootTableItem(Items.EGG))).build());
        }

        /** The table under the key; the empty table for a key with none. */
        public LootTable getLootTable(ResourceKey<LootTable> key) {
            return lootTables.getOrDefault(key, LootTable.EMPTY);
        }

        /** Sets (or replaces) the table under the key. */
        public void setLootTable(ResourceKey<LootTable> key, LootTable table) {
            lootTables.put(key, table);
        }

        public Map<ResourceKey<LootTable>, LootTable> lootTables() {
            return lootTables;
        }
    }
}
