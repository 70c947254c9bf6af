/*
 * Drives the soil features through a HostLauncher world with seed 6, using farmland at (2, 63, 2)
 * with the crop spot above it. Each test uses a held item on either block and then reads back the
 * block states, the SoilManager record, the chat lines and the dropped items. It covers compost,
 * mulch, earthworms and chicken manure, the soil test kit's report, and harvest history with the
 * greenhouse and grow room guide triggers. It also covers tilling clover in with a hoe, worm finds
 * when hoeing grass, pruning shears, mulch wearing off and trampling. The helpers at the end set
 * blocks, put a stack in the main hand, and collect messages or drops.
 */
package io.github.dralanex.regenerativeagriculture.soil;

import static io.github.dralanex.regenerativeagriculture.crop.PlantFamily.LEGUMES;
import static io.github.dralanex.regenerativeagriculture.crop.PlantFamily.NIGHTSHADES;
import static org.junit.jupiter.api.Assertions.*;

import io.github.dralanex.regenerativeagriculture.guide.Guide;
import io.github.dralanex.regenerativeagriculture.registry.ModBlocks;
import io.github.dralanex.regenerativeagriculture.registry.ModCrops;
import io.github.dralanex.regenerativeagriculture.registry.ModItems;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FarmlandBlock;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class SoilJobsTest {
    private final HostLauncher host = new HostLauncher(6, "minecraft:plains");
    private final BlockPos soil = new BlockPos(2, 63, 2);
    /**
     * Amendments used on the crop must reach the farmland one block below.
     */
    private final BlockPos crop = soil.above();

    @Test
    void amendmentsChangeTheSoil() {
        farmland(5);
        // The returned stack is the one in the player's hand, so its count afterwards shows what a
        // use consumed.
        ItemStack compost = hold(ModItems.COMPOST, 2);
        assertEquals(InteractionResult.SUCCESS, host.useOn(soil, Direction.UP));
        assertEquals(1, compost.getCount());
        ItemStack mulch = hold(ModItems.STRAW_MULCH, 2);
        host.useOn(soil, Direction.UP);
        // Mulch swaps the block for mulched farmland and keeps moisture 5.
        assertEquals(mulched(5), host.overworld.getBlockState(soil));
        // A second mulch fails, prints the already-mulched line read below and uses no item.
        assertEquals(InteractionResult.FAIL, host.useOn(soil, Direction.UP));
        assertEquals(1, mulch.getCount());
        hold(ModItems.EARTHWORMS, 2);
        // The first worm use succeeds quietly, since the lines read next come only from the mulch
        // failure; the second fails because worms are already there.
        host.useOn(soil, Direction.UP);
        assertEquals(List.of("[action bar] This soil is already mulched"), host.newMessages());
        assertEquals(InteractionResult.FAIL, host.useOn(soil, Direction.UP));
        assertEquals(List.of("[action bar] Worms can't live here: they already do, or there is too little organic matter"),
                host.newMessages());
        // The default 60 nitrogen and 30 organic plus compost's 15 and 25 give 75 and 55; mulch
        // stands at its full 4 harvests and worms are set.
        assertEquals(new SoilData(75, 55, List.of(), 4, true), SoilManager.get(host.overworld, soil));
        // Breaking mulched farmland drops a single dirt.
        host.breakBlock(soil);
        assertEquals(List.of("minecraft:dirt×1"), drops());
    }

    @Test
    void amendmentsReachTheFarmlandUnderACropOnly() {
        farmland(0);
        host.overworld.setBlock(crop, ModCrops.TOMATO.block().defaultBlockState(), 3);
        ItemStack manure = hold(ModItems.CHICKEN_MANURE, 2);
        host.useOn(crop, Direction.UP);
        // Chicken manure takes nitrogen from 60 to 85 and organic from 30 to 35, leaving the
        // history empty.
        assertEquals(new SoilData(85, 35, List.of(), 0), SoilManager.get(host.overworld, soil));
        // The ground at (5, 63, 5) is neither farmland nor a crop, so the use passes and the
        // second manure stays in hand.
        assertEquals(InteractionResult.PASS, host.useOn(new BlockPos(5, 63, 5), Direction.UP));
        assertEquals(1, manure.getCount());
    }

    @Test
    void soilTestKitReportsTheSoil() {
        farmland(0);
        // Untouched farmland reports the default 60 and 30, no mulch and no harvests.
        assertEquals(List.of("── Soil test ──", "Nitrogen 60 · Organic matter 30 · Fertility 104%", "No mulch",
                "Last harvests: none"), test());
        hold(ModItems.COMPOST, 1);
        host.useOn(soil, Direction.UP);
        // After compost the soil reads 75 and 55, and fertility rises to 108%.
        assertEquals("Nitrogen 75 · Organic matter 55 · Fertility 108%", test().get(1));
    }

    @Test
    void soilTestKitWeighsTheCropAbove() {
        farmland(0);
        host.overworld.setBlock(crop, ModCrops.TOMATO.block().defaultBlockState(), 3);
        // Basil to the east counts as a companion and potatoes to the west as an antagonist, and
        // the report counts three species around the tomato.
        host.overworld.setBlock(crop.east(), ModCrops.BASIL.block().defaultBlockState(), 3);
        host.overworld.setBlock(crop.west(), Blocks.POTATOES.defaultBlockState(), 3);
        // Three nightshade harvests in a row produce the monoculture line, and mulch 2 produces
        // the wear line.
        SoilManager.update(host.overworld, soil, s -> new SoilData(60, 30, List.of(NIGHTSHADES, NIGHTSHADES, NIGHTSHADES), 2));
        assertEquals(List.of("Mulch: 2 harvests left", "Last harvests: Nightshades ← Nightshades ← Nightshades",
                "Monoculture of Nightshades: -50% growth", "Companion plants nearby: +15% growth",
                "Antagonist plants nearby: -25% growth", "3 species around: +10% growth", "Growth from the soil: 50%"),
                test().subList(2, 9));
        SoilManager.update(host.overworld, soil, s -> new SoilData(60, 30, List.of(NIGHTSHADES), 0));
        // With one nightshade harvest, the same-family line at -30% takes the place of the
        // monoculture line.
        assertEquals("Same family as last harvest (Nightshades): -30% growth", test().get(4));
        hold(ModItems.SOIL_TEST_KIT, 1);
        assertEquals(InteractionResult.PASS, host.useOn(new BlockPos(5, 63, 5), Direction.UP));
    }

    @Test
    void breakingARipeCropRecordsTheHarvest() {
        farmland(0);
        // Glass two blocks out on all four sides and two blocks above the ripe crop is enough to
        // fire the greenhouse trigger.
        ripe(ModCrops.TOMATO.block());
        for (Direction side : Direction.Plane.HORIZONTAL) {
            glass(crop.relative(side, 2));
        }
        glass(crop.above(2));
        host.breakBlock(crop);
        assertEquals("Last harvests: Nightshades", test().get(3));
        assertTrue(Guide.GREENHOUSE_HARVEST.fired().contains(host.player));
    }

    @Test
    void onlyRipeHarvestsCountAndGrowRoomsFireTheirTrigger() {
        farmland(0);
        host.overworld.setBlock(crop, ModCrops.TOMATO.block().defaultBlockState(), 3);
        host.breakBlock(crop);
        // An unripe tomato leaves the soil at DEFAULT and drops only a seed.
        assertEquals(SoilData.DEFAULT, SoilManager.get(host.overworld, soil));
        assertEquals(List.of("regenerative_agriculture:tomato_seeds×1"), drops());
        ripe(ModCrops.TOMATO.block());
        // A grow light two blocks above and an extractor three blocks east, with no glass, count
        // as a grow room.
        host.overworld.setBlock(crop.above(2), ModBlocks.GROW_LIGHT.defaultBlockState(), 3);
        host.overworld.setBlock(crop.relative(Direction.EAST, 3), ModBlocks.EXTRACTOR.defaultBlockState(), 3);
        host.breakBlock(crop);
        assertEquals(List.of(NIGHTSHADES), SoilManager.get(host.overworld, soil).history());
        List<String> ripe = drops();
        // A ripe tomato drops one tomato first and then one to four seeds.
        assertEquals("regenerative_agriculture:tomato×1", ripe.getFirst());
        assertTrue(ripe.get(1).matches("regenerative_agriculture:tomato_seeds×[1-4]"), ripe.toString());
        // Vanilla wheat records its harvest and drops the same way, produce first.
        ripe((CropBlock) Blocks.WHEAT);
        host.breakBlock(crop);
        assertTrue(drops().toString().matches("\\[minecraft:wheat×1, minecraft:wheat_seeds×[1-4]]"));
        assertTrue(Guide.GROW_ROOM_HARVEST.fired().contains(host.player));
        // Without glass the greenhouse trigger stays unfired.
        assertFalse(Guide.GREENHOUSE_HARVEST.fired().contains(host.player));
    }

    @Test
    void hoeingRipeCloverTillsItIn() {
        farmland(0);
        ripe(ModCrops.CLOVER.block());
        ItemStack hoe = hold(Items.WOODEN_HOE, 1);
        // Hoeing ripe clover removes it, takes the soil from 60 and 30 to 85 and 45, records
        // LEGUMES and costs one point of hoe damage.
        assertEquals(InteractionResult.SUCCESS, host.useOn(crop, Direction.UP));
        assertTrue(host.overworld.getBlockState(crop).isAir());
        assertEquals(new SoilData(85, 45, List.of(LEGUMES), 0), SoilManager.get(host.overworld, soil));
        assertEquals(1, hoe.getDamageValue());
        assertTrue(Guide.GREEN_MANURE.fired().contains(host.player));
    }

    @Test
    void hoeScalesManureByGrowthAndLeavesOtherCrops() {
        farmland(0);
        host.overworld.setBlock(crop, ModCrops.CLOVER.block().defaultBlockState(), 3);
        hold(Items.WOODEN_HOE, 1);
        host.useOn(crop, Direction.UP);
        // Clover at age 0 adds no nitrogen or organic matter, yet the harvest still records
        // LEGUMES.
        assertEquals(new SoilData(60, 30, List.of(LEGUMES), 0), SoilManager.get(host.overworld, soil));
        ripe(ModCrops.TOMATO.block());
        // A hoe on a ripe tomato passes and leaves the plant standing.
        assertEquals(InteractionResult.PASS, host.useOn(crop, Direction.UP));
        assertTrue(host.overworld.getBlockState(crop).is(ModCrops.TOMATO.block()));
    }

    @Test
    void hoeOnBareGroundRollsForAWormAndStillTills() {
        // Four hundred hoed grass blocks yield 10 to 60 worms in dry weather and 65 to 140 in
        // rain; the wide bounds absorb the random spread.
        int dry = worms(400);
        host.overworld.setWeather(true, false);
        int wet = worms(400);
        assertTrue(dry > 10 && dry < 60, "dry " + dry);
        assertTrue(wet > 65 && wet < 140, "wet " + wet);
    }

    @Test
    void shearsCutARegrowingCrop() {
        farmland(0);
        ripe(ModCrops.TOMATO.block());
        ItemStack shears = hold(ModItems.PRUNING_SHEARS, 1);
        // Pruning a ripe tomato sets it back to age 5, records NIGHTSHADES and costs one point of
        // shear damage.
        assertEquals(InteractionResult.SUCCESS, host.useOn(crop, Direction.UP));
        assertEquals(ModCrops.TOMATO.block().getStateForAge(5), host.overworld.getBlockState(crop));
        assertEquals(List.of(NIGHTSHADES), SoilManager.get(host.overworld, soil).history());
        assertEquals(1, shears.getDamageValue());
        // The newest entity is the produce drop, one or two tomatoes.
        ItemStack produce = ((ItemEntity) host.overworld.getAllEntities().getLast()).getItem();
        assertTrue(produce.is(ModCrops.TOMATO.produce()) && produce.getCount() >= 1 && produce.getCount() <= 2);
    }

    @Test
    void shearsHintAtSingleHarvestAndUnripeCrops() {
        farmland(0);
        // Age 5 is not ripe, so the shears fail with the not-ripe hint.
        host.overworld.setBlock(crop, ModCrops.TOMATO.block().getStateForAge(5), 3);
        hold(ModItems.PRUNING_SHEARS, 1);
        assertEquals(InteractionResult.FAIL, host.useOn(crop, Direction.UP));
        // Ripe corn gets the single-harvest hint instead, and both hints arrive as action bar
        // messages.
        ripe(ModCrops.CORN.block());
        host.useOn(crop, Direction.UP);
        assertEquals(List.of("[action bar] Not ripe yet",
                "[action bar] This crop is harvested only once; pruning won't help"), host.newMessages());
    }

    @Test
    void mulchWearsOffAndRevertsWithTheBlock() {
        farmland(6);
        hold(ModItems.STRAW_MULCH, 1);
        host.useOn(soil, Direction.UP);
        // Each ripe harvest wears off one level of mulch; the block stays mulched until the last
        // of MULCH_HARVESTS harvests turns it back into farmland with moisture 6.
        for (int i = 0; i < SoilRules.MULCH_HARVESTS; i++) {
            assertTrue(host.overworld.getBlockState(soil).is(ModBlocks.MULCHED_FARMLAND));
            ripe(ModCrops.TOMATO.block());
            host.breakBlock(crop);
        }
        assertEquals(Blocks.FARMLAND.defaultBlockState().setValue(FarmlandBlock.MOISTURE, 6), host.overworld.getBlockState(soil));
        hold(ModItems.STRAW_MULCH, 1);
        host.useOn(soil, Direction.UP);
        // Seven random ticks, one more than the moisture of 6, turn the freshly mulched farmland
        // with nothing above it into dirt, and the SoilManager record loses its mulch.
        for (int i = 0; i <= 6; i++) {
            host.overworld.randomTick(soil);
        }
        assertTrue(host.overworld.getBlockState(soil).is(Blocks.DIRT));
        assertEquals(0, SoilManager.get(host.overworld, soil).mulch());
    }

    @Test
    void landingTramplesOnlyBareFarmland() {
        farmland(3);
        hold(ModItems.STRAW_MULCH, 1);
        host.useOn(soil, Direction.UP);
        BlockPos bare = soil.east();
        host.overworld.setBlock(bare, Blocks.FARMLAND.defaultBlockState(), 3);
        for (BlockPos pos : List.of(soil, bare)) {
            BlockState state = host.overworld.getBlockState(pos);
            // A fall of 10 blocks onto each block turns bare farmland to dirt, while mulched
            // farmland keeps its state.
            state.getBlock().fallOn(host.overworld, state, pos, host.player, 10);
        }
        assertEquals(mulched(3), host.overworld.getBlockState(soil));
        assertTrue(host.overworld.getBlockState(bare).is(Blocks.DIRT));
    }

    /**
     * Each try resets the block to grass and hoes it with a fresh hoe, asserting that it tilled
     * and took one point of damage; the earthworm items are then counted and discarded, so the
     * next call starts at zero.
     */
    private int worms(int tries) {
        int found = 0;
        for (int i = 0; i < tries; i++) {
            host.overworld.setBlock(soil, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
            ItemStack hoe = hold(Items.WOODEN_HOE, 1);
            host.useOn(soil, Direction.UP);
            assertTrue(host.overworld.getBlockState(soil).is(Blocks.FARMLAND));
            assertEquals(1, hoe.getDamageValue());
        }
        for (var entity : host.overworld.getAllEntities()) {
            if (entity instanceof ItemEntity item && item.getItem().is(ModItems.EARTHWORMS)) {
                found++;
                entity.discard();
            }
        }
        return found;
    }

    /** What the broken blocks dropped since the last call, as id×count; the drops are taken away. */
    private List<String> drops() {
        List<String> drops = new ArrayList<>();
        for (var entity : host.overworld.getAllEntities()) {
            if (entity instanceof ItemEntity item) {
                drops.add(BuiltInRegistries.ITEM.getKey(item.getItem().getItem()) + "×" + item.getItem().getCount());
                entity.discard();
            }
        }
        return drops;
    }

    /**
     * Drains older messages first, so only the kit's report is returned.
     */
    private List<String> test() {
        hold(ModItems.SOIL_TEST_KIT, 1);
        host.newMessages();
        host.useOn(soil, Direction.UP);
        return host.newMessages();
    }

    private BlockState mulched(int moisture) {
        return ModBlocks.MULCHED_FARMLAND.defaultBlockState().setValue(FarmlandBlock.MOISTURE, moisture);
    }

    private void farmland(int moisture) {
        // Flag 3 updates neighbours and clients, as in every other placement here.
        host.overworld.setBlock(soil, Blocks.FARMLAND.defaultBlockState().setValue(FarmlandBlock.MOISTURE, moisture), 3);
    }

    /**
     * getMaxAge is the ripe age, so this places a fully grown crop.
     */
    private void ripe(CropBlock block) {
        host.overworld.setBlock(crop, block.getStateForAge(block.getMaxAge()), 3);
    }

    private void glass(BlockPos pos) {
        host.overworld.setBlock(pos, Blocks.GLASS.defaultBlockState(), 3);
    }

    /**
     * setItemInHand keeps this stack object, so callers can check its count and damage after a
     * use.
     */
    private ItemStack hold(ItemLike item, int count) {
        ItemStack stack = new ItemStack(item, count);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }
}
