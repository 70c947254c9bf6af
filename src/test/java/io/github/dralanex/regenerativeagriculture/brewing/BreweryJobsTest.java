/*
 * Tests a brewery made of a mash tun, brew kettle and fermenter standing in a row. Malt mashes in
 * the tun, whose wort moves to the kettle to boil with hops. The boiled wort then moves to the
 * fermenter, whose gravity falls day by day until glass bottles draw the drink. Grapes go straight
 * into the fermenter. Tests read each vessel's `STAGE`, its empty-hand status line, hydrometer
 * readings and the inventory. `brewery` builds the host, so it runs first.
 */
package io.github.dralanex.regenerativeagriculture.brewing;

import static org.junit.jupiter.api.Assertions.*;

import io.github.dralanex.regenerativeagriculture.block.BreweryBlock;
import io.github.dralanex.regenerativeagriculture.registry.ModBlocks;
import io.github.dralanex.regenerativeagriculture.registry.ModComponents;
import io.github.dralanex.regenerativeagriculture.registry.ModFoods;
import io.github.dralanex.regenerativeagriculture.registry.ModItems;
import io.github.dralanex.regenerativeagriculture.registry.ModSounds;
import io.github.dralanex.regenerativeagriculture.registry.ModTrees;

import java.util.List;

import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;

import org.junit.jupiter.api.Test;

class BreweryJobsTest {
    /**
     * Each vessel is one block east of the last. Adjacency matters: a tun moved one block west no
     * longer counts.
     */
    private static final BlockPos TUN = new BlockPos(2, 64, 0), KETTLE = TUN.east(), FERMENTER = KETTLE.east();
    /**
     * One day in ticks, used to sample gravity daily.
     */
    private static final int DAY = 24000;

    private HostLauncher host;

    /** The three vessels placed by hand side by side, the kettle over a lit campfire. */
    private void brewery(String biome) {
        host = new HostLauncher(1, biome);
        // A campfire's default state is lit, so the kettle has heat from the start.
        host.overworld.setBlock(KETTLE.below(), Blocks.CAMPFIRE.defaultBlockState(), 3);
        use(ModBlocks.MASH_TUN, 1, TUN.below());
        use(ModBlocks.BREW_KETTLE, 1, KETTLE.below());
        use(ModBlocks.FERMENTER, 1, FERMENTER.below());
    }

    private List<String> use(ItemLike item, int count, BlockPos pos) {
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item, count));
        host.useOn(pos, Direction.UP);
        return host.newMessages();
    }

    private String status(BlockPos pos) {
        // Strips the action bar prefix. It throws if the click produced no message.
        return use(Items.AIR, 1, pos).getFirst().substring("[action bar] ".length());
    }

    private BrewStage stage(BlockPos pos) {
        return host.overworld.getBlockState(pos).getValue(BreweryBlock.STAGE);
    }

    private double gravity() {
        // Parses the fourth space-separated token of the first hydrometer message as a double. The
        // two prefix tokens count toward that position.
        return Double.parseDouble(use(ModItems.HYDROMETER, 1, FERMENTER).getFirst().split(" ")[3]);
    }

    private ItemStack drawn(Item drink, int bottles) {
        use(Items.GLASS_BOTTLE, bottles, FERMENTER);
        // Fails the test through `orElseThrow` if no stack of the drink was drawn.
        return host.player.getInventory().getNonEquipmentItems().stream().filter(s -> s.is(drink)).findFirst().orElseThrow();
    }

    @Test
    void maltAndHopsBrewBeer() {
        brewery("minecraft:plains");
        use(ModItems.MALT, 4, TUN);
        use(ModItems.DRIED_HOPS, 2, KETTLE);
        assertEquals(BrewStage.FILLED, stage(TUN));
        host.tick(BrewingRules.MASH_TICKS + 20);
        assertEquals(BrewStage.EMPTY, stage(TUN));
        assertEquals(BrewStage.WORKING, stage(KETTLE));
        // Mashing 4 malt leaves 4 spent grain as dropped items.
        assertEquals(4, host.overworld.getAllEntities().stream()
                .mapToInt(e -> e instanceof ItemEntity drop && drop.getItem().is(ModItems.SPENT_GRAIN) ? drop.getItem().getCount() : 0).sum());
        host.tick(BrewingRules.BOIL_TICKS);
        assertEquals(BrewStage.EMPTY, stage(KETTLE));
        assertEquals(BrewStage.WORKING, stage(FERMENTER));
        double first = gravity();
        host.tick(DAY);
        double second = gravity();
        host.tick(DAY);
        // Gravity sampled at the start, after one day and after two must fall strictly each time.
        assertTrue(first > second && second > gravity(), first + " " + second);
        // Two days have already passed, so this tick count finishes `BEER.ticks` of fermenting.
        host.tick(BrewingRules.Ferment.BEER.ticks - 2 * DAY);
        assertEquals(BrewStage.DONE, stage(FERMENTER));
        assertTrue(status(FERMENTER).startsWith("Beer is ready"));
        ItemStack beer = drawn(ModFoods.BEER.item(), 8);
        assertEquals(8, beer.getCount());
        assertNotNull(beer.get(ModComponents.QUALITY));
        assertEquals(BrewStage.EMPTY, stage(FERMENTER));
        List<SoundEvent> sounds = host.overworld.playedSounds().stream().map(Level.PlayedSound::sound).toList();
        assertTrue(sounds.contains(ModSounds.KETTLE_BOIL.value()) && sounds.contains(ModSounds.FERMENTER_BUBBLE.value()));
    }

    @Test
    void grapesMakeWineAndTheColdCostsStars() {
        brewery("minecraft:snowy_plains");
        host.command("season set winter");
        // The first 5 grapes show 5/8.
        use(ModTrees.GRAPES, 5, FERMENTER);
        assertEquals("Grapes 5/8", status(FERMENTER));
        // Only 3 of the next 5 grapes fit, which fills the batch and starts fermenting.
        use(ModTrees.GRAPES, 5, FERMENTER);
        assertEquals(2, host.player.getMainHandItem().getCount());
        assertEquals(BrewStage.WORKING, stage(FERMENTER));
        host.tick(BrewingRules.Ferment.WINE.ticks + 20);
        ItemStack wine = drawn(ModFoods.WINE.item(), 8);
        // Eight bottles in hand draw 6 wine, leaving 2 bottles; the cold batch rates quality 1.
        assertEquals(6, wine.getCount());
        assertEquals(2, host.player.getMainHandItem().getCount());
        assertEquals(1, wine.get(ModComponents.QUALITY));
    }

    @Test
    void boilPausesWhileTheFireIsOut() {
        brewery("minecraft:plains");
        use(ModItems.MALT, 4, TUN);
        use(ModItems.DRIED_HOPS, 2, KETTLE);
        host.tick(BrewingRules.MASH_TICKS + 20);
        // An unlit campfire gives no heat, so the boil's status and stage freeze over 200 ticks.
        host.overworld.setBlock(KETTLE.below(), Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, false), 3);
        String paused = status(KETTLE);
        assertTrue(paused.startsWith("Wort: yes · Hops 2/2 · Fire: no"), paused);
        host.tick(200);
        assertEquals(paused, status(KETTLE));
        assertEquals(BrewStage.FILLED, stage(KETTLE));
        // Plain fire also heats the kettle, so the status moves again.
        host.overworld.setBlock(KETTLE.below(), Blocks.FIRE.defaultBlockState(), 3);
        host.tick(200);
        assertNotEquals(paused, status(KETTLE));
        host.overworld.setBlock(KETTLE.below(), Blocks.DIRT.defaultBlockState(), 3);
        assertTrue(status(KETTLE).contains("Fire: no"));
    }

    @Test
    void brokenMashTunLeavesTheBreweryIncomplete() {
        brewery("minecraft:plains");
        // Without a tun beside it, the kettle reports the brewery incomplete.
        host.breakBlock(TUN);
        String incomplete = "Incomplete brewery: the brew kettle needs a mash tun and a fermenter beside it";
        assertEquals(incomplete, status(KETTLE));
        // A tun one block further west sits two blocks from the kettle. Its malt never mashes and
        // it reports incomplete too.
        use(ModBlocks.MASH_TUN, 1, TUN.west().below());
        use(ModItems.MALT, 4, TUN.west());
        host.tick(BrewingRules.MASH_TICKS + 20);
        assertEquals(BrewStage.FILLED, stage(TUN.west()));
        assertEquals(incomplete, status(TUN.west()));
    }

    @Test
    void vesselsTakeOnlyWhatTheBatchNeeds() {
        brewery("minecraft:plains");
        // Only 4 of 6 malt and 2 of 3 hops are taken.
        use(ModItems.MALT, 6, TUN);
        assertEquals(2, host.player.getMainHandItem().getCount());
        assertEquals("Malt 4/4 · Mash 0%", status(TUN));
        use(ModItems.DRIED_HOPS, 3, KETTLE);
        assertEquals(1, host.player.getMainHandItem().getCount());
        // A stick on the tun and a hydrometer on the kettle produce no message.
        assertEquals(List.of(), use(Items.STICK, 1, TUN));
        assertEquals(List.of(), use(ModItems.HYDROMETER, 1, KETTLE));
        assertEquals(List.of("[action bar] Empty: waiting for wort from the kettle, or add grapes"),
                use(ModItems.HYDROMETER, 1, FERMENTER));
        // With `instabuild` on, the hand keeps all 3 grapes.
        host.player.getAbilities().instabuild = true;
        use(ModTrees.GRAPES, 3, FERMENTER);
        assertEquals(3, host.player.getMainHandItem().getCount());
        host.tick(BrewingRules.MASH_TICKS + BrewingRules.BOIL_TICKS + 40);
        // After mash and boil, the kettle holds its wort and waits.
        assertEquals("Boiled: waiting for the fermenter", status(KETTLE));
        use(Items.GLASS_BOTTLE, 1, FERMENTER);
        // A bottle on a fermenter that is not done is not used.
        assertEquals(1, host.player.getMainHandItem().getCount());
    }
}
