/*
 * Tests the worm bin and the compost bin. Each bin is placed by hand in a chosen biome and season,
 * then fed item stacks. Time is advanced by ticking or by calling the worm bin's work step
 * directly. Tests read block properties, block entity counters, inventory counts and action bar
 * text. `bin` builds the host, so it must run first in every test; `use` returns only the messages
 * its own clicks produced.
 */
package io.github.dralanex.regenerativeagriculture.block;

import static org.junit.jupiter.api.Assertions.*;

import io.github.dralanex.regenerativeagriculture.block.entity.WormBinBlockEntity;
import io.github.dralanex.regenerativeagriculture.registry.ModBlocks;
import io.github.dralanex.regenerativeagriculture.registry.ModItems;

import java.util.List;

import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

import org.junit.jupiter.api.Test;

class BinJobsTest {
    private static final BlockPos BIN = new BlockPos(1, 64, 1);

    /**
     * Stays null until `bin` creates it, because each test picks its own biome.
     */
    private HostLauncher host;

    /** A bin placed by hand in the biome and season given. */
    private void bin(String biome, String season, ItemLike block) {
        host = new HostLauncher(1, biome);
        host.command("season set " + season);
        // Drops the season command's feedback so later message lists hold only bin replies.
        host.newMessages();
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(block));
        host.useOn(BIN.below(), Direction.UP);
    }

    private List<String> use(ItemLike item, int times) {
        // Each call refills the hand with 64, so the count left shows how many items the bin took.
        // `Items.AIR` means an empty hand.
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item, 64));
        for (int i = 0; i < times; i++) host.useOn(BIN, Direction.UP);
        return host.newMessages();
    }

    private WormBinBlockEntity worms() {
        return (WormBinBlockEntity) host.overworld.getBlockEntity(BIN);
    }

    private int level() {
        // Reads `CompostBinBlock.LEVEL`, so it only applies to the compost bin.
        return host.overworld.getBlockState(BIN).getValue(CompostBinBlock.LEVEL);
    }

    @Test
    void wormsTurnSpentGrainIntoHumus() {
        bin("minecraft:plains", "summer", ModBlocks.WORM_BIN);
        use(ModItems.EARTHWORMS, 2);
        use(ModItems.SPENT_GRAIN, 6);
        assertTrue(host.overworld.getBlockState(BIN).getValue(WormBinBlock.WORMS));
        // The budget is 6 × `WORK_PER_FOOD` / 2 plus a 20-tick margin for two worms to finish six
        // foods.
        host.tick(6 * WormBinBlockEntity.WORK_PER_FOOD / 2 + 20);
        assertTrue(host.overworld.getBlockState(BIN).getValue(WormBinBlock.READY));
        // Six foods give 3 humus.
        use(Items.AIR, 1);
        assertEquals(3, host.player.getInventory().countItem(ModItems.HUMUS));
        // Sneaking with an empty hand takes out one worm as an item.
        host.player.setShiftKeyDown(true);
        int worms = worms().worms();
        use(Items.AIR, 1);
        assertEquals(worms - 1, worms().worms());
        assertEquals(1, host.player.getInventory().countItem(ModItems.EARTHWORMS));
    }

    @Test
    void wellFedWormsBreed() {
        bin("minecraft:plains", "summer", ModBlocks.WORM_BIN);
        use(ModItems.EARTHWORMS, 1);
        use(ModItems.SPENT_GRAIN, 5);
        // One food's worth of work steps lets a single well-fed worm become two.
        for (int i = 0; i < WormBinBlockEntity.WORK_PER_FOOD; i++) worms().work(0);
        assertEquals(2, worms().worms());
        // Half a food's worth more leaves the count at 2, with food down from 5 to 3.
        for (int i = 0; i < WormBinBlockEntity.WORK_PER_FOOD / 2; i++) worms().work(0);
        assertEquals(2, worms().worms());
        assertEquals(3, worms().food());
    }

    @Test
    void hungryWormsStarveOneByOne() {
        bin("minecraft:plains", "summer", ModBlocks.WORM_BIN);
        use(ModItems.EARTHWORMS, 2);
        // One tick before `STARVE_TICKS` both worms live; the next tick kills one.
        host.tick(WormBinBlockEntity.STARVE_TICKS - 1);
        assertEquals(2, worms().worms());
        host.tick(1);
        assertEquals(1, worms().worms());
        host.player.setShiftKeyDown(true);
        assertEquals(List.of("[action bar] Worms 1/8 · Food 0/16 · Humus 0 · Hungry: add compostables"), use(Items.AIR, 1));
        // Another full `STARVE_TICKS` kills the last worm and clears `WORMS`.
        host.tick(WormBinBlockEntity.STARVE_TICKS);
        assertFalse(host.overworld.getBlockState(BIN).getValue(WormBinBlock.WORMS));
        assertEquals(List.of("[action bar] No worms: add earthworms"), use(Items.AIR, 1));
    }

    @Test
    void freezingWinterStopsTheWorms() {
        bin("minecraft:snowy_plains", "winter", ModBlocks.WORM_BIN);
        use(ModItems.EARTHWORMS, 8);
        use(ModItems.SPENT_GRAIN, 6);
        // In a snowy winter nothing is eaten and no worm starves over a full starve period.
        host.tick(WormBinBlockEntity.STARVE_TICKS);
        assertEquals(6, worms().food());
        assertEquals(8, worms().worms());
        String status = use(Items.AIR, 1).getFirst();
        assertTrue(status.contains("Too cold"), status);
    }

    @Test
    void compostablesFeedTheWormsOtherItemsPassOn() {
        bin("minecraft:plains", "summer", ModBlocks.WORM_BIN);
        use(Items.APPLE, 1);
        assertEquals(1, worms().food());
        // Sticks are not taken; the click only shows the status.
        assertEquals(List.of("[action bar] No worms: add earthworms"), use(Items.STICK, 1));
        assertEquals(64, host.player.getMainHandItem().getCount());
        // With one apple already in, 15 of the 16 clicks are taken (64 to 49) and the last is
        // refused.
        assertEquals(List.of("[action bar] The bin is full of food"), use(Items.APPLE, WormBinBlockEntity.MAX_FOOD));
        assertEquals(49, host.player.getMainHandItem().getCount());
        // Eight of nine clicks are taken (64 to 56), matching the cap of 8 in "Worms 1/8".
        assertEquals(List.of("[action bar] The bin can't hold more worms"), use(ModItems.EARTHWORMS, 9));
        assertEquals(56, host.player.getMainHandItem().getCount());
    }

    @Test
    void fullCompostBinGivesCompost() {
        bin("minecraft:plains", "summer", ModBlocks.COMPOST_BIN);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SPENT_GRAIN, 64));
        while (level() < CompostBinBlock.FULL) host.useOn(BIN, Direction.UP);
        int left = host.player.getMainHandItem().getCount();
        // A full bin takes nothing more.
        host.useOn(BIN, Direction.UP);
        assertEquals(left, host.player.getMainHandItem().getCount());
        // After `SETTLE_TICKS` the level jumps to `READY`, and an empty-hand click gives one
        // compost and resets the level to 0.
        host.tick(CompostBinBlock.SETTLE_TICKS);
        assertEquals(CompostBinBlock.READY, level());
        use(Items.AIR, 1);
        assertEquals(1, host.player.getInventory().countItem(ModItems.COMPOST));
        assertEquals(0, level());
    }

    @Test
    void compostBinRefusesWhatDoesNotCompost() {
        bin("minecraft:plains", "summer", ModBlocks.COMPOST_BIN);
        // The stick stays in hand, and an empty-hand click on the empty bin yields no compost.
        use(Items.STICK, 1);
        assertEquals(64, host.player.getMainHandItem().getCount());
        use(Items.AIR, 1);
        assertEquals(0, level());
        assertEquals(0, host.player.getInventory().countItem(ModItems.COMPOST));
    }
}
