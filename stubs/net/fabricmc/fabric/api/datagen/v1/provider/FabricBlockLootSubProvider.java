// Stand-in for Fabric API's FabricBlockLootSubProvider: block loot tables made by generate() with the vanilla helpers.
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.GeneratedJson;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.AlternativesEntry;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.ApplyBonusCount;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.BonusLevelTableCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class FabricBlockLootSubProvider implements DataProvider {
    /** The chance of a sapling from leaves, by fortune level. */
    protected static final float[] NORMAL_LEAVES_SAPLING_CHANCES = {0.05F, 0.0625F, 0.083333336F, 0.1F};
    /** The chance of sticks from leaves, by fortune level. */
    private static final float[] NORMAL_LEAVES_STICK_CHANCES = {0.02F, 0.022222223F, 0.025F, 0.033333335F, 0.1F};
    private static final Identifier FORTUNE = Identifier.withDefaultNamespace("fortune");

    protected final FabricPackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registriesFuture;
    /** Set when the provider runs, before generate(). */
    protected HolderLookup.Provider registries;
    protected HolderGetter<Block> blocks;
    private final Map<ResourceKey<LootTable>, LootTable.Builder> tables = new LinkedHashMap<>();

    protected FabricBlockLootSubProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
        this.registriesFuture = registries;
    }

    /** Adds every block's table through the helpers below. */
    public abstract void generate();

    @Override
    public CompletableFuture<?> run(CachedOutput cachedOutput) {
        return registriesFuture.thenAccept(lookup -> {
            registries = lookup;
            blocks = lookup.lookupOrThrow(Registries.BLOCK);
            tables.clear();
            generate();
            tables().forEach((key, table) -> GeneratedJson.save(cachedOutput, output.getOutputFolder(), "data", "loot_table",
                    key.identifier(), GeneratedJson.obj("type", "minecraft:block", "pools", table.pools())));
        });
    }

    @Override
    public String getName() {
        return "Block Loot Tables";
    }

    /** The generated tables by key (blocks/<name>), built now. */
    public Map<ResourceKey<LootTable>, LootTable> tables() {
        Map<ResourceKey<LootTable>, LootTable> built = new LinkedHashMap<>();
        tables.forEach((key, builder) -> built.put(key, builder.build()));
        return Collections.unmodifiableMap(built);
    }

    /** The block's table; a later call for the same block replaces an earlier one. */
    protected void add(Block block, LootTable.Builder table) {
        tables.put(lootTable(block), table);
    }

    protected void dropSelf(Block block) {
        dropOther(block, block);
    }

    protected void dropOther(Block block, ItemLike drop) {
        add(block, createSingleItemTable(drop));
    }

    protected LootTable.Builder createSingleItemTable(ItemLike drop) {
        return LootTable.lootTable().withPool(LootPool.lootPool().add(LootItem.lootTableItem(drop)));
    }

    /**
     * When ripe: the produce, and the seeds with a binomial bonus (3 tries). Otherwise: the seeds
     * alone. The server's built-in vanilla crop tables are made with it too.
     */
    public static LootTable.Builder createCropDrops(Block crop, Item produce, Item seeds, LootItemCondition.Builder ripe) {
        return LootTable.lootTable()
                .withPool(LootPool.lootPool().add(AlternativesEntry.alternatives(
                        LootItem.lootTableItem(produce).when(ripe), LootItem.lootTableItem(seeds))))
                .withPool(LootPool.lootPool().when(ripe).add(LootItem.lootTableItem(seeds)
                        .apply(ApplyBonusCount.addBonusBinomialDistributionCount(FORTUNE, 0.5714286F, 3))));
    }

    /** A sapling at the given chances by fortune level, and now and then one or two sticks. */
    protected LootTable.Builder createLeavesDrops(Block leaves, Block sapling, float... saplingChances) {
        return LootTable.lootTable()
                .withPool(LootPool.lootPool().add(LootItem.lootTableItem(sapling)
                        .when(BonusLevelTableCondition.bonusLevelFlatChance(FORTUNE, saplingChances))))
                .withPool(LootPool.lootPool().add(LootItem.lootTableItem(Items.STICK)
                        .apply(SetItemCountFunction.setCount(1, 2))
                        .when(BonusLevelTableCondition.bonusLevelFlatChance(FORTUNE, NORMAL_LEAVES_STICK_CHANCES))));
    }

    private static ResourceKey<LootTable> lootTable(Block block) {
        return block.getLootTable().orElseThrow(() -> new IllegalStateException(block + " has no loot table"));
    }
}
