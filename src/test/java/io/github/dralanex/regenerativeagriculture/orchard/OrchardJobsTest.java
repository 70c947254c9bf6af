/*
 * Grows and harvests the mod's fruit trees and grapevines in hosted worlds, each made by start
 * with a chosen biome and season, by forcing random ticks and reading block properties. tickWhile
 * records the sequence of values a growth property passes through, dropped totals the item
 * entities lying in the world, and fruitingLeaf grows a tree and picks a leaf that bears fruit.
 * Assertions compare value sequences and drop counts rather than tick numbers, and use ranges
 * where the count is random.
 */
package io.github.dralanex.regenerativeagriculture.orchard;

import static org.junit.jupiter.api.Assertions.*;

import io.github.dralanex.regenerativeagriculture.registry.ModTrees;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootTable;

import org.junit.jupiter.api.Test;

class OrchardJobsTest {
    /**
     * ROOT holds saplings, trees and broken blocks; VINE is a second spot eight blocks east of it.
     */
    private static final BlockPos ROOT = new BlockPos(4, 64, 4), VINE = new BlockPos(12, 64, 4);

    private HostLauncher host;

    /**
     * Replaces the host, so a later call discards the earlier world along with its drops.
     */
    private void start(String biome, String season) {
        host = new HostLauncher(7, biome);
        host.command("season set " + season);
    }

    private BlockState at(BlockPos pos) {
        return host.overworld.getBlockState(pos);
    }

    /** Random ticks while the property holds one of the values; the values it passed through. */
    private List<Integer> tickWhile(BlockPos pos, IntegerProperty property, int... values) {
        // Capped at 50000 ticks so a stalled block cannot hang the run; the loop also ends when
        // the block loses the property, as when a sapling becomes a log.
        List<Integer> seen = new ArrayList<>();
        for (int i = 0; i < 50000 && at(pos).hasProperty(property); i++) {
            int value = at(pos).getValue(property);
            // Only changes are recorded, and the first value outside the list is added before the
            // break, so ripening leaves ticked while at 0, 1 or 2 report 0, 1, 2, 3.
            if (seen.isEmpty() || seen.getLast() != value) seen.add(value);
            if (IntStream.of(values).noneMatch(v -> v == value)) break;
            host.overworld.randomTick(pos);
        }
        return seen;
    }

    private int dropped(ItemLike item) {
        // Sums stack counts rather than entities, since one entity may hold several items.
        return host.overworld.getAllEntities().stream().filter(e -> e instanceof ItemEntity drop && drop.getItem().is(item.asItem()))
                .mapToInt(e -> ((ItemEntity) e).getItem().getCount()).sum();
    }

    private InteractionResult use(ItemLike item, BlockPos pos) {
        // A null item means an empty hand; the click hits the top face of pos, so planting on
        // ROOT.below puts the plant at ROOT.
        host.player.setItemInHand(InteractionHand.MAIN_HAND, item == null ? ItemStack.EMPTY : new ItemStack(item));
        return host.useOn(pos, Direction.UP);
    }

    /** A crown leaf of a grown tree at ROOT whose position bears fruit. */
    private BlockPos fruitingLeaf(FruitTree tree) {
        // orElseThrow fails the run if no crown position both holds this tree's leaves and bears
        // fruit for its seed.
        assertTrue(FruitTreeGrower.grow(host.overworld, ROOT, tree));
        return FruitTreeGrower.crown().stream().map(ROOT::offset)
                .filter(p -> at(p).is(tree.leaves()) && FruitGrowth.bearsFruit(Mth.getSeed(p))).findFirst().orElseThrow();
    }

    @Test
    void orangeSaplingGrowsIntoTree() {
        start("minecraft:plains", "summer");
        use(ModTrees.ORANGE_TREE.sapling(), ROOT.below());
        assertTrue(at(ROOT).is(ModTrees.ORANGE_TREE.sapling()));
        // Stage 3 is the last recorded because growth replaces the sapling with a log, which has
        // no stage.
        assertEquals(List.of(0, 1, 2, 3), tickWhile(ROOT, FruitSaplingBlock.STAGE, 0, 1, 2, 3));
        for (int dy = 0; dy < FruitTreeGrower.TRUNK; dy++) {
            assertEquals(Direction.Axis.Y, at(ROOT.above(dy)).getValue(RotatedPillarBlock.AXIS));
            assertTrue(at(ROOT.above(dy)).is(Blocks.JUNGLE_LOG));
        }
        // Leaves are placed non-persistent with a distance counting steps to a log: 2 one block
        // above the trunk top, 1 directly beside the trunk.
        BlockState top = at(ROOT.above(FruitTreeGrower.TRUNK + 1));
        assertTrue(top.is(ModTrees.ORANGE_TREE.leaves()));
        assertFalse(top.getValue(LeavesBlock.PERSISTENT));
        assertEquals(2, top.getValue(LeavesBlock.DISTANCE));
        assertEquals(1, at(ROOT.above(3).east()).getValue(LeavesBlock.DISTANCE));
    }

    @Test
    void blockedSaplingWaitsUntilItsTrunkIsFree() {
        start("minecraft:plains", "summer");
        host.overworld.setBlock(ROOT, ModTrees.ORANGE_TREE.sapling().defaultBlockState()
                .setValue(FruitSaplingBlock.STAGE, FruitSaplingBlock.MAX_STAGE), Block.UPDATE_ALL);
        // Dirt just above where the trunk would end blocks growth: 3000 ticks change neither the
        // stage nor the air above the sapling.
        BlockPos roof = ROOT.above(FruitTreeGrower.TRUNK);
        host.overworld.setBlock(roof, Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL);
        for (int i = 0; i < 3000; i++) host.overworld.randomTick(ROOT);
        assertEquals(FruitSaplingBlock.MAX_STAGE, at(ROOT).getValue(FruitSaplingBlock.STAGE));
        assertTrue(at(ROOT.above()).isAir());
        host.overworld.removeBlock(roof, false);
        // Once the roof is gone, the next growth turns the sapling into a log with no further
        // stage.
        assertEquals(List.of(3), tickWhile(ROOT, FruitSaplingBlock.STAGE, 3));
        assertTrue(at(ROOT).is(Blocks.JUNGLE_LOG));
    }

    @Test
    void frostStallsASapling() {
        // In snowy plains in winter, 3000 ticks leave the sapling at stage 0.
        start("minecraft:snowy_plains", "winter");
        host.overworld.setBlock(ROOT, ModTrees.ORANGE_TREE.sapling().defaultBlockState(), Block.UPDATE_ALL);
        for (int i = 0; i < 3000; i++) host.overworld.randomTick(ROOT);
        assertEquals(0, at(ROOT).getValue(FruitSaplingBlock.STAGE));
    }

    @Test
    void orangesRipenAndArePicked() {
        start("minecraft:plains", "summer");
        BlockPos leaf = fruitingLeaf(ModTrees.ORANGE_TREE);
        // Unripe fruit cannot be picked, so the empty-hand use passes.
        assertEquals(InteractionResult.PASS, use(null, leaf));
        assertEquals(List.of(0, 1, 2, 3), tickWhile(leaf, FruitLeavesBlock.AGE, 0, 1, 2));
        assertEquals(InteractionResult.SUCCESS, use(null, leaf));
        int oranges = dropped(ModTrees.ORANGE);
        // Picking drops one or two oranges and resets age to 0.
        assertTrue(oranges >= 1 && oranges <= 2, "oranges " + oranges);
        assertEquals(0, at(leaf).getValue(FruitLeavesBlock.AGE));
        // Breaking a ripe leaf with an empty hand yields exactly one more orange and no leaf
        // block.
        host.overworld.setBlock(leaf, at(leaf).setValue(FruitLeavesBlock.AGE, FruitLeavesBlock.RIPE), Block.UPDATE_CLIENTS);
        host.breakBlock(leaf);
        assertEquals(oranges + 1, dropped(ModTrees.ORANGE));
        assertEquals(0, dropped(ModTrees.ORANGE_TREE.leaves()));
    }

    @Test
    void fruitFallsWhenOverripeOrOutOfSeasonAndFrostSetsItBack() {
        start("minecraft:plains", "summer");
        BlockPos leaf = fruitingLeaf(ModTrees.ORANGE_TREE);
        host.overworld.setBlock(leaf, at(leaf).setValue(FruitLeavesBlock.AGE, FruitLeavesBlock.RIPE), Block.UPDATE_CLIENTS);
        // Left ripe in summer, the orange falls: age resets to 0 and one orange drops.
        assertEquals(List.of(3, 0), tickWhile(leaf, FruitLeavesBlock.AGE, 3));
        assertEquals(1, dropped(ModTrees.ORANGE));

        // Winter on plains: an apple at age 2 resets with no drop, while a ripe grapevine falls
        // back to age 3 and drops one grape item.
        start("minecraft:plains", "winter");
        BlockPos apple = fruitingLeaf(ModTrees.APPLE_TREE);
        host.overworld.setBlock(apple, at(apple).setValue(FruitLeavesBlock.AGE, 2), Block.UPDATE_CLIENTS);
        host.overworld.setBlock(VINE, ModTrees.GRAPEVINE.defaultBlockState().setValue(GrapevineBlock.AGE, GrapevineBlock.RIPE), Block.UPDATE_ALL);
        assertEquals(List.of(2, 0), tickWhile(apple, FruitLeavesBlock.AGE, 2));
        assertEquals(List.of(6, 3), tickWhile(VINE, GrapevineBlock.AGE, 6));
        assertEquals(0, dropped(Items.APPLE));
        assertEquals(1, dropped(ModTrees.GRAPES));

        // Winter frost in snowy plains resets an unripe orange with no drop.
        start("minecraft:snowy_plains", "winter");
        BlockPos frozen = fruitingLeaf(ModTrees.ORANGE_TREE);
        host.overworld.setBlock(frozen, at(frozen).setValue(FruitLeavesBlock.AGE, 2), Block.UPDATE_CLIENTS);
        assertEquals(List.of(2, 0), tickWhile(frozen, FruitLeavesBlock.AGE, 2));
        assertEquals(0, dropped(ModTrees.ORANGE));
    }

    @Test
    void grapevineGrowsRipensAndIsPicked() {
        start("minecraft:plains", "summer");
        use(ModTrees.GRAPEVINE_CUTTING, ROOT.below());
        // Ages 0 to 6 in order; 6 is the ripe age.
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6), tickWhile(ROOT, GrapevineBlock.AGE, 0, 1, 2, 3, 4, 5));
        assertEquals(InteractionResult.SUCCESS, use(null, ROOT));
        int grapes = dropped(ModTrees.GRAPES);
        // Picking gives two to four grapes and returns the vine to MATURE, which cannot be picked
        // again.
        assertTrue(grapes >= 2 && grapes <= 4, "grapes " + grapes);
        assertEquals(GrapevineBlock.MATURE, at(ROOT).getValue(GrapevineBlock.AGE));
        assertEquals(InteractionResult.PASS, use(null, ROOT));
    }

    /** Breaks the block n times at ROOT, each time set again. */
    private void breakMany(Block block, int n) {
        for (int i = 0; i < n; i++) {
            // The block is set again before each break so every break hits a new block at ROOT.
            host.overworld.setBlock(ROOT, block.defaultBlockState(), Block.UPDATE_ALL);
            assertTrue(host.breakBlock(ROOT));
        }
    }

    @Test
    void oakLeavesNowAndThenDropAnAppleSapling() {
        start("minecraft:plains", "summer");
        // Out of 1000 empty-hand breaks, between 6 and 49 apple saplings must drop, and no oak
        // leaves.
        breakMany(Blocks.OAK_LEAVES, 1000);
        int saplings = dropped(ModTrees.APPLE_TREE.sapling());
        assertTrue(saplings > 5 && saplings < 50, "saplings " + saplings);
        assertEquals(0, dropped(Blocks.OAK_LEAVES));
    }

    @Test
    void vinesGiveCuttingsAndOnlyBuiltInTablesGetFinds() {
        start("minecraft:plains", "summer");
        // 500 vines should give 16 to 74 cuttings, and 1000 cherry leaves more than 5 peach
        // saplings.
        breakMany(Blocks.VINE, 500);
        int cuttings = dropped(ModTrees.GRAPEVINE_CUTTING);
        assertTrue(cuttings > 15 && cuttings < 75, "cuttings " + cuttings);
        breakMany(Blocks.CHERRY_LEAVES, 1000);
        assertTrue(dropped(ModTrees.PEACH_TREE.sapling()) > 5);

        // Firing the modify event with a data-pack source on an empty builder must add no pools,
        // so only built-in tables gain the finds.
        LootTable.Builder pack = LootTable.lootTable();
        LootTableEvents.MODIFY.invoker().modifyLootTable(Blocks.VINE.getLootTable().orElseThrow(), pack,
                LootTableSource.DATA_PACK, host.server.registryAccess());
        assertTrue(pack.pools().isEmpty());
    }
}
