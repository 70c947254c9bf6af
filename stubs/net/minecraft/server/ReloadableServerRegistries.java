// Stand-in for Minecraft's ReloadableServerRegistries: the server's data-driven entries that reload, here its loot tables.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricBlockLootSubProvider;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.advancements.predicates.StatePropertiesPredicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.AlternativesEntry;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.ApplyBonusCount;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.BonusLevelTableCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.predicates.MatchBlock;

public final class ReloadableServerRegistries {
    private ReloadableServerRegistries() {}

    /** The loaded loot tables by key: the built-in tables the stand-in holds, then those of the data files. */
    public static class Holder {
        private final Map<ResourceKey<LootTable>, LootTable> lootTables = new LinkedHashMap<>();
        private final Map<ResourceKey<LootTable>, LootTable.Builder> builtIn = new LinkedHashMap<>();
        private final Supplier<HolderLookup.Provider> registries;
        private final Map<String, String> errors;
        private boolean loaded;

        /**
         * Leaves drop sticks (2 %), oak leaves apples too (0.5 %); the vine drops only to shears, here none.
         * Wheat and beetroots drop their produce and seeds when ripe, else seeds; carrots and potatoes
         * one of their own, more when ripe. A data file that does not decode goes into errors.
         */
        public Holder(Supplier<HolderLookup.Provider> registries, Map<String, String> errors) {
            this.registries = registries;
            this.errors = errors;
            builtIn.put(BuiltInLootTables.CHICKEN_LAY, LootTable.lootTable()
                    .withPool(LootPool.lootPool().add(LootItem.lootTableItem(Items.EGG))));
            for (Block leaves : List.of(Blocks.OAK_LEAVES, Blocks.JUNGLE_LEAVES, Blocks.ACACIA_LEAVES, Blocks.CHERRY_LEAVES)) {
                // Sticks here fall at a flat 2% for any tool, with no saplings; Minecraft's leaves
                // tables add saplings, drop the leaves to shears or silk touch and scale chances
                // with Fortune.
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
            for (Block crop : List.of(Blocks.WHEAT, Blocks.CARROTS, Blocks.POTATOES, Blocks.BEETROOTS)) {
                Item seeds = crop.asItem();
                Item produce = crop == Blocks.WHEAT ? Items.WHEAT : crop == Blocks.BEETROOTS ? Items.BEETROOT : seeds;
                LootItemCondition.Builder ripe = MatchBlock.blockMatches(BuiltInRegistries.BLOCK, crop,
                        StatePropertiesPredicate.Builder.properties().hasProperty(CropBlock.AGE, CropBlock.MAX_AGE));
                // Potatoes get no poisonous potato pool here, unlike Minecraft's potatoes table.
                builtIn.put(crop.getLootTable().orElseThrow(), FabricBlockLootSubProvider.createCropDrops(crop, produce, seeds, ripe));
            }
        }

        /**
         * Loads the tables once: the built-in ones, then every {@code data/<namespace>/loot_table/**.json}
         * on the class path; each builder passes through LootTableEvents.MODIFY first.
         */
        private void load() {
            if (loaded) {
                return;
            }
            loaded = true;
            builtIn.forEach((key, table) -> modify(key, table, LootTableSource.VANILLA));
            // Here every file counts as MOD, REPLACE never fires, and a key also built in passes
            // MODIFY twice before the file's table wins; Fabric fires MODIFY once per table with
            // the table's true source.
            RegistryDataLoader.listJson(Holder.class.getClassLoader(), "loot_table", errors).forEach((id, json) -> {
                try {
                    modify(ResourceKey.create(Registries.LOOT_TABLE, id), table(json.getAsJsonObject()), LootTableSource.MOD);
                } catch (RuntimeException e) {
                    errors.put("loot_table/" + id, String.valueOf(e.getMessage()));
                }
            });
        }

        private void modify(ResourceKey<LootTable> key, LootTable.Builder table, LootTableSource source) {
            LootTableEvents.MODIFY.invoker().modifyLootTable(key, table, source, registries.get());
            lootTables.put(key, table.build());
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

    /**
     * A loot table file in the stand-in's loot classes, as far as the block tables use them: pools
     * with rolls and conditions, item and alternatives entries, the block_state_property and
     * table_bonus conditions, set_count (constant or uniform) and apply_bonus.
     */
    private static LootTable.Builder table(JsonObject json) {
        LootTable.Builder table = LootTable.lootTable();
        for (JsonObject pool : objects(json, "pools")) {
            // Rolls must be a plain number here; Minecraft also takes number providers such as
            // uniform, plus bonus_rolls and pool functions, which this reader skips.
            LootPool.Builder builder = LootPool.lootPool().setRolls(pool.get("rolls").getAsInt());
            objects(pool, "entries").forEach(entry -> builder.add(entry(entry)));
            objects(pool, "conditions").forEach(condition -> builder.when(condition(condition)));
            table.withPool(builder);
        }
        return table;
    }

    private static LootPoolEntryContainer.Builder<?> entry(JsonObject json) {
        LootPoolEntryContainer.Builder<?> entry = switch (json.get("type").getAsString()) {
            case "minecraft:item" -> {
                LootItem.Builder item = LootItem.lootTableItem(BuiltInRegistries.ITEM.get(id(json, "name")).orElseThrow(
                        () -> new IllegalArgumentException("Unknown item " + json.get("name"))).value());
                objects(json, "functions").forEach(function -> item.apply(function(function)));
                yield item;
            }
            case "minecraft:alternatives" -> AlternativesEntry.alternatives(objects(json, "children").stream()
                    .map(ReloadableServerRegistries::entry).toArray(LootPoolEntryContainer.Builder[]::new));
            case String type -> throw new IllegalArgumentException("Unknown entry type " + type);
        };
        objects(json, "conditions").forEach(condition -> entry.when(condition(condition)));
        return entry;
    }

    private static LootItemCondition.Builder condition(JsonObject json) {
        LootItemCondition condition = switch (json.get("condition").getAsString()) {
            case "minecraft:block_state_property" -> {
                Map<String, String> properties = new LinkedHashMap<>();
                // Each property must be an exact string here and the properties object must exist;
                // Minecraft also takes min/max ranges and allows it absent.
                json.getAsJsonObject("properties").entrySet().forEach(p -> properties.put(p.getKey(), p.getValue().getAsString()));
                yield new MatchBlock(BuiltInRegistries.BLOCK.get(id(json, "block")).orElseThrow(
                        () -> new IllegalArgumentException("Unknown block " + json.get("block"))), new StatePropertiesPredicate(properties));
            }
            case "minecraft:table_bonus" -> new BonusLevelTableCondition(id(json, "enchantment"),
                    json.getAsJsonArray("chances").asList().stream().map(JsonElement::getAsFloat).toList());
            case String type -> throw new IllegalArgumentException("Unknown condition " + type);
        };
        return () -> condition;
    }

    private static LootItemFunction.Builder function(JsonObject json) {
        LootItemFunction function = switch (json.get("function").getAsString()) {
            case "minecraft:set_count" -> {
                JsonElement count = json.get("count");
                // Any object is read as min and max, so a binomial count fails and add is ignored;
                // Minecraft reads the count by its provider type.
                yield count.isJsonPrimitive() ? new SetItemCountFunction(count.getAsInt(), count.getAsInt())
                        : new SetItemCountFunction(count.getAsJsonObject().get("min").getAsInt(), count.getAsJsonObject().get("max").getAsInt());
            }
            // The formula is not read, so only binomial parameters fit; Minecraft also has
            // ore_drops and uniform_bonus_count.
            case "minecraft:apply_bonus" -> new ApplyBonusCount(id(json, "enchantment"),
                    json.getAsJsonObject("parameters").get("extra").getAsInt(),
                    json.getAsJsonObject("parameters").get("probability").getAsFloat());
            case String type -> throw new IllegalArgumentException("Unknown function " + type);
        };
        return () -> function;
    }

    private static Identifier id(JsonObject json, String field) {
        return Identifier.parse(json.get(field).getAsString());
    }

    /** The objects in the array under the field; none where it is absent. */
    private static List<JsonObject> objects(JsonObject json, String field) {
        List<JsonObject> objects = new ArrayList<>();
        if (json.has(field)) {
            json.getAsJsonArray(field).forEach(element -> objects.add(element.getAsJsonObject()));
        }
        return objects;
    }
}
