/*
 * Generates block loot tables during data generation. generate first gives each registered block a
 * self-drop. It then sets special tables for mulched farmland, every crop and its wild plant,
 * every fruit tree's sapling and leaves, and the grapevine. Drops that depend on ripeness go
 * through ripe, which builds a block-state condition on one exact age value.
 */
package io.github.dralanex.regenerativeagriculture.client.datagen;

import io.github.dralanex.regenerativeagriculture.orchard.FruitLeavesBlock;
import io.github.dralanex.regenerativeagriculture.orchard.FruitTree;
import io.github.dralanex.regenerativeagriculture.orchard.GrapevineBlock;
import io.github.dralanex.regenerativeagriculture.registry.ModBlocks;
import io.github.dralanex.regenerativeagriculture.registry.ModCrops;
import io.github.dralanex.regenerativeagriculture.registry.ModTrees;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricBlockLootSubProvider;
import net.minecraft.advancements.predicates.StatePropertiesPredicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.MatchBlock;

public class ModBlockLootProvider extends FabricBlockLootSubProvider {
    public ModBlockLootProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    @Override
    public void generate() {
        // This runs first because a later add for the same block replaces its table, so any block
        // in ModBlocks.ALL that also gets a table below ends up with that later table.
        for (Block block : ModBlocks.ALL) dropSelf(block);

        // mulched farmland drops plain dirt
        dropOther(ModBlocks.MULCHED_FARMLAND, Blocks.DIRT);

        // createCropDrops follows the vanilla crop pattern: while the age condition holds, the
        // block drops the produce plus a bonus roll of seeds; otherwise it drops a single seed, so
        // a broken crop can always be replanted.
        for (var crop : ModCrops.ALL) {
            // produce drops only at full age (7)
            add(crop.block(), createCropDrops(crop.block(), crop.produce(), crop.seeds(),
                    MatchBlock.blockMatches(blocks, crop.block(),
                            StatePropertiesPredicate.Builder.properties().hasProperty(CropBlock.AGE, CropBlock.MAX_AGE))));
            // wild plants drop the crop's seeds
            dropOther(crop.wildPlant(), crop.seeds());
        }

        for (var tree : ModTrees.ALL) {
            dropSelf(tree.sapling());
            // Leaves keep the normal vanilla leaves drops, with the tree's sapling as the sapling
            // item, plus one extra pool that yields a single fruit only when AGE equals RIPE
            // exactly; a leaves block at any other age drops no fruit.
            add(tree.leaves(), createLeavesDrops(tree.leaves(), tree.sapling(), NORMAL_LEAVES_SAPLING_CHANCES)
                    .withPool(LootPool.lootPool()
                            .add(LootItem.lootTableItem(tree.fruit()))
                            .when(ripe(tree.leaves(), FruitLeavesBlock.AGE, FruitLeavesBlock.RIPE))));
        }

        // grapevines always drop a cutting, plus two grape bunches when ripe (age 6)
        var grapes = LootTable.lootTable()
                .withPool(LootPool.lootPool().add(LootItem.lootTableItem(ModTrees.GRAPEVINE_CUTTING)));
        // Two identical pools each roll once, so a ripe vine drops the cutting plus two grapes
        // (three items), while an unripe one drops only the cutting; h only counts the pools.
        for (int h = 0; h < 2; h++) {
            grapes.withPool(LootPool.lootPool()
                    .add(LootItem.lootTableItem(ModTrees.GRAPES))
                    .when(ripe(ModTrees.GRAPEVINE, GrapevineBlock.AGE, GrapevineBlock.RIPE)));
        }
        add(ModTrees.GRAPEVINE, grapes);
    }

    /**
     * The condition passes only when the broken block is this block and its age property holds
     * exactly the given value.
     */
    private LootItemCondition.Builder ripe(Block block, IntegerProperty age, int ripe) {
        return MatchBlock.blockMatches(blocks, block,
                StatePropertiesPredicate.Builder.properties().hasProperty(age, ripe));
    }
}
